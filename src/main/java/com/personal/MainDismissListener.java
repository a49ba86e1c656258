/*
 * Dialog button handler that only dismisses the dialog; the PersonalMain it holds is never read in
 * onClick.
 */
package com.personal;

import android.content.DialogInterface;

// 取消对话框消除监听器
class MainDismissListener implements DialogInterface.OnClickListener {

	final PersonalMain activity;

	MainDismissListener(PersonalMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
