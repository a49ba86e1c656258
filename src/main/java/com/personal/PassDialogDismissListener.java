/*
 * Closes the dialog stored in PersonalPassActivity.dialog; the same listener type serves as both
 * buttons of that page's notice dialogs.
 */
package com.personal;

import android.view.View;

// 密码页弹出框关闭监听
class PassDialogDismissListener implements View.OnClickListener {

	final PersonalPassActivity activity;

	PassDialogDismissListener(PersonalPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
