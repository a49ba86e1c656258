/*
 * The update button for level-0 updates; startDownload shows the progress dialog and launches
 * DownloadThread.
 */
package com.g;

import android.content.DialogInterface;

// dialog点击后async自动更新
class UpdateNowClickListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;
	
	UpdateNowClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 在当前activity中弹出ProgressDialog
		// 用于下载apk
		updater.startDownload();
	}
}
