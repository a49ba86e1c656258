/*
 * The later button for level-0 updates. It skips the download and resumes startup through
 * checkFirstLaunch, so the context must be a StartWelcome.
 */
package com.g;

import android.content.DialogInterface;

import com.main.StartWelcome;

class SkipUpdateClickListener implements DialogInterface.OnClickListener {
	final AppUpdater updater;
	
	SkipUpdateClickListener(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 跳过此次更新，直接进入程序
		StartWelcome startWelcome=(StartWelcome)updater.context;
		startWelcome.checkFirstLaunch();
	}
}
