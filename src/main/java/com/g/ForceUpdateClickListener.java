/*
 * The update button for non-zero-level updates; it starts the same download flow as
 * UpdateNowClickListener.
 */
package com.g;

import android.content.DialogInterface;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;
	
	ForceUpdateClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 下载apk安装包来更新
				updater.startDownload();	
	}
}
