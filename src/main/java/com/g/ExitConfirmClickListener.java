/*
 * Confirms leaving from the download warning: it dismisses the warning, then passes the context to
 * AppManager.exitApp while the download thread may still run.
 */
package com.g;

import android.content.DialogInterface;

import com.common.AppManager;

// 警告框中确认退出
class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;
	
	ExitConfirmClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 退出应用程序
		AppManager.getInstance().exitApp(updater.context);		
	}
}
