/*
 * Closes whatever dialog the edit-password page holds in its dialog field at click time.
 */
package com.personal;

import android.view.View;

// 弹出框消除监听器
class EditPassDismissListener implements View.OnClickListener {

	final PersonalEditPass page;

	EditPassDismissListener(PersonalEditPass page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.dialog.dismiss();
	}
}
