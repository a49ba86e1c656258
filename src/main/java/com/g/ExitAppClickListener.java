/*
 * The exit button of the non-zero-level update dialog; declining that update passes the updater's
 * context to AppManager.exitApp.
 */
package com.g;

import android.content.DialogInterface;

import com.common.AppManager;

class ExitAppClickListener implements DialogInterface.OnClickListener{
	final AppUpdater updater;
	
	ExitAppClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//退出应用程序
		AppManager.getInstance().exitApp(updater.context);
	}	
}
