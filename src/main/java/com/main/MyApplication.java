/*
 * Application entry point: onCreate stores the instance and application context in static fields,
 * logs the heap limit, installs the crash handler and creates a DbHelper. showNotification uses
 * the stored context, so it works only after onCreate has run. Each call posts a new notification
 * that reopens MainActivity with the message in its extras.
 */
package com.main;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.colonelnet.R;
import com.obnotix.CrashHandler;
import com.landerex.DbHelper;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;

public class MyApplication extends Application {
	/**
	 * Starts at a random value from 0 to 1023 and is raised before each notification, so every
	 * notification gets its own id.
	 */
	private static int noticeId = (int) (1024 * Math.random());
	/**
	 * 显示Notification
	 * 
	 * @param message 内容
	 */
	public static void showNotification(String message) {
		NotificationManager notificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long when = System.currentTimeMillis();
		Notification notification = new Notification(R.drawable.ic_launcher,
				message, when);
		notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动关闭
		Context context = appContext.getApplicationContext();
		String title = appContext.getResources().getString(R.string.app_name);
		Intent intent = new Intent(appContext, MainActivity.class);
		// NEW_TASK is needed because the activity is started from the application context rather
		// than from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		intent.putExtra("showchat", message);
		AppConfig.notificationFlag = 1;
		// The new id serves as both the notify id and the PendingIntent request code, so an
		// earlier notification is neither replaced nor has its showchat extra overwritten by
		// FLAG_UPDATE_CURRENT.
		noticeId++;
		intent.putExtra("noticeid", noticeId);
		PendingIntent contentIntent = PendingIntent.getActivity(appContext,
				noticeId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, message,
				contentIntent);
		notificationManager.notify(noticeId, notification);
	}

	/**
	 * Bytes are divided down to megabytes with integer division; 268435456 bytes gives 256.
	 */
	private int maxMemoryMb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);

	private static MyApplication instance = null;
	private static Context appContext = null;
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();

		new DialogHelper().logDebug("Application启动");
		new DialogHelper().logDebug("应用程序最大可用内存" + this.maxMemoryMb + "M");

		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.install(getApplicationContext());
		new DbHelper(appContext);

	}



}
