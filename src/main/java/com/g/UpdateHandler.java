/*
 * Turns result codes from the background threads into UI actions on the handler's thread. Codes 0
 * and 2 continue startup and code 1 shows the update dialog. Code 3 toasts the download failure,
 * then continues startup, and code 4 does nothing.
 */
package com.g;

import android.os.Handler;
import android.os.Message;

import com.main.StartWelcome;
import com.landerex.DialogHelper;

// 弹出tip升级事件处理
class UpdateHandler extends Handler {
	final AppUpdater updater;
	
	UpdateHandler(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void handleMessage(Message msg) {
		// The cast runs for every message, so the context must be a StartWelcome even for codes
		// that never use it.
		StartWelcome startWelcome=(StartWelcome)updater.context;
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			// 本地版本不低于服务器版本。进入程序
			startWelcome.checkFirstLaunch();			
			break;
		case 1:
			// 弹出一个dialog提示有新版本，退出程序或者下载并安装
			updater.showUpdateDialog();
			break;
		case 2:
			// 获取服务器version文件时出错
			DialogHelper dialogHelper = new DialogHelper();
			dialogHelper.logDebug("获取服务器更新信息失败");
			// 获取不到信息时直接进入程序
			startWelcome.checkFirstLaunch();			
			break;
		case 3:

			// 下载apk失败
			DialogHelper dialogHelper1 = new DialogHelper();
			dialogHelper1.showToast(updater.context, "下载新版本失败");
			startWelcome.checkFirstLaunch();				
			break;

		case 4: 
			break;
		}
	}
}
