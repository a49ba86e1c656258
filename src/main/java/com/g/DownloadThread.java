/*
 * Runs the download off the UI thread, waits two seconds, then installs the file. On any exception
 * it dismisses the progress dialog and posts code 3.
 */
package com.g;

import android.app.ProgressDialog;
import android.os.Message;

import java.io.File;

// 下载线程//从服务器下载安装包
class DownloadThread extends Thread {
	private final ProgressDialog dialog;
	final AppUpdater updater;
	
	DownloadThread(AppUpdater updater, ProgressDialog dialog) {
		this.updater = updater;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			// 从服务器下载文件
			File file = ApkDownloader.download(updater.versionInfo.getUrl(), dialog);
			// 延长安装过程
			sleep(2000);
			updater.installApk(file);
			dialog.dismiss(); // 结束掉进度条dialog
		} catch (Exception e) {
			Message msg = new Message();
			// Code 3 makes UpdateHandler show a failure toast and continue startup.
			msg.what = 3;
			dialog.dismiss();
			updater.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
