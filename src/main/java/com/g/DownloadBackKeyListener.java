/*
 * Keeps the download progress dialog open on back and offers the exit warning instead.
 */
package com.g;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 下载进度条的key捕捉，防止关闭
class DownloadBackKeyListener implements DialogInterface.OnKeyListener {
	final AppUpdater updater;
	
	DownloadBackKeyListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Every first back press is consumed, but the warning opens only if isFastClick found no
		// accepted press in the last 500 ms.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!AppUpdater.isFastClick()) {// 非短时间多击时弹出警告
				updater.showExitWarning();
			}
			return true;
		}
		return false;
	}
}
