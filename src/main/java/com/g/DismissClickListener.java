/*
 * The stay button of the exit warning; it only dismisses the warning and leaves the download
 * running.
 */
package com.g;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;
	
	DismissClickListener(AppUpdater updater) {
		this.updater = updater;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 不做任何操作，对话框自动消失
		dialog.dismiss();// 不写也可以，默认就消失了
	}
}
