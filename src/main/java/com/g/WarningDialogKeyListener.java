/*
 * Consumes the first back press on the download warning dialog, so the user has to choose one of
 * its two buttons.
 */
package com.g;

import android.content.DialogInterface;
import android.view.KeyEvent;

class WarningDialogKeyListener implements DialogInterface.OnKeyListener {
	final AppUpdater updater;
	
	WarningDialogKeyListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// 捕获返回键无法关闭dialog
			return true;
		}
		return false;
	}
}
