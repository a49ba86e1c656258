/*
 * Closes the dialog held in the PersonalKDPass page's dialog field when clicked.
 */
package com.personal;

import android.view.View;

// 弹出框消除监听器
class KdPassDismissListener implements View.OnClickListener {

	final PersonalKDPass page;

	KdPassDismissListener(PersonalKDPass page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.dialog.dismiss();
	}
}
