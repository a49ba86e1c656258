/*
 * Closes the owner's dialog when its view is clicked, leaving the MainResetPassword screen open
 * underneath.
 */
package com.main;

import android.view.View;

/**
 * 关闭对话框
 *
 */
class DismissDialogClickListener implements View.OnClickListener {

	public void onClick(View arg0) {
		owner.dialog.dismiss();		
	}

	final MainResetPassword owner;

	DismissDialogClickListener(MainResetPassword mainresetpassword) {
		super();
		owner = mainresetpassword;
	}

}
