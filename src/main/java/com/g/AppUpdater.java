/*
 * Runs the startup update check for the StartWelcome activity passed as context. The constructor
 * reads the installed version code and starts VersionCheckTask on a background thread. That task
 * fills versionInfo and posts a result code to handler. UpdateHandler then either continues
 * startup or calls showUpdateDialog, where choosing to update calls startDownload; its
 * DownloadThread downloads the file and then calls installApk. Every listener class holds this
 * object and reaches context, handler, versionInfo and the dialog methods through it.
 */
package com.g;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.main.StartWelcome;
import com.landerex.DialogHelper;

import java.io.File;

public class AppUpdater {

	int versionCode;
	Context context;

	VersionInfo versionInfo;

	/**
	 * Created during construction, so messages from the background threads are handled on the
	 * constructing thread's looper.
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * Shared by all instances and touched only inside the synchronized isFastClick.
	 */
	private static long lastClickTime;

	/**
	 * 读取本地版本号并启动检查更新线程
	 */
	public AppUpdater(Context context) {
		try {
			this.context = context;
			// versionCode must be set before the thread starts because the task compares against
			// it. If this throws, the thread never starts and no handler message is sent.
			this.versionCode = getVersionCode();
			DialogHelper dialogHelper = new DialogHelper();
			dialogHelper.logDebug("本地版本" + versionCode);
			VersionCheckTask runnable = new VersionCheckTask(this);
			Thread thread = new Thread(runnable);
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		// Only accepted calls move lastClickTime: calls at t, t+300 and t+600 ms return false,
		// true, false.
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 返回当前程序版本号
	 */
	private int getVersionCode() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(
				context.getPackageName(), 0);
		int versionCode = packageInfo.versionCode;
		return versionCode;
	}


	/**
	 * 弹出提示是否升级对话框
	 */
	protected void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("版本升级");
		// Level "0" shows the description and allows postponing. Any other level shows the
		// dangerous text and offers only update or exit.
		if (versionInfo.getLevel().equals("0")) {
			builder.setMessage(versionInfo.getDescription());// 设置软件升级描述信息
			builder.setPositiveButton("马上更新", new UpdateNowClickListener(this));
			builder.setNegativeButton("稍后再说",new SkipUpdateClickListener(this));
		} else {
			builder.setMessage(versionInfo.getDangerous());// 设置软件版本风险信息
			builder.setPositiveButton("立即更新", new ForceUpdateClickListener(this));
			builder.setNegativeButton("退出程序",new ExitAppClickListener(this));
		}
		AlertDialog dialog = builder.create();
		// Being non-cancelable and having its back key consumed leaves the two buttons as the only
		// way out.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(new UpdateDialogKeyListener(this));
		dialog.show();
	}

	/**
	 * 安装apk
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);

		// The context must be a StartWelcome, which is finished once the installer is launched.
		StartWelcome startWelcome = (StartWelcome) context;
		startWelcome.finish();
	}

	/**
	 * 在当前activity中弹出ProgressDialog 用于下载apk
	 */
	protected void startDownload() {
		ProgressDialog progressDialog = new ProgressDialog(context);// 实例化进度框
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		progressDialog.setMessage("正在下载更新");
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setOnKeyListener(new DownloadBackKeyListener(this));
		progressDialog.show();
		// 启动线程下载apk
		new DownloadThread(this, progressDialog).start();
	}

	/**
	 * 显示warning
	 */
	public void showExitWarning() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("下载中退出可能会使下载程序错误导致无法安装。");
		builder.setTitle("警告");
		builder.setPositiveButton("我不管，我要退出",new ExitConfirmClickListener(this));
		builder.setNegativeButton("在等等", new DismissClickListener(this));
		AlertDialog dialog = builder.create();
		// 点击空白处无法关闭dialog
		dialog.setCancelable(false);
		// 捕获返回键无法关闭dialog
		dialog.setOnKeyListener(new WarningDialogKeyListener(this));
		dialog.show();
	}
}
