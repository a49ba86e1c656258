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
	private static int noticeId = (int) (1024 * Math.random());
	/**
	 * 显示Notification
	 * 
	 * @param message 内容
	 */
	public static void showNotification(String message) {
		NotificationManager newmnotifymanager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		long bjtime = System.currentTimeMillis();
		Notification newChatNotification = new Notification(R.drawable.ic_launcher,
				message, bjtime);
		newChatNotification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动关闭
		Context context = appContext.getApplicationContext();
		String newtitle = appContext.getResources().getString(R.string.app_name);
		String newcontent = message;
		Intent newinto = new Intent(appContext, MainActivity.class);
		newinto.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newinto.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		newinto.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		newinto.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		newinto.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newChatNotification.defaults |= Notification.DEFAULT_SOUND;
		newChatNotification.defaults |= Notification.DEFAULT_VIBRATE;
		newinto.putExtra("showchat", message);
		AppConfig.notificationFlag = 1;
		noticeId++;
		newinto.putExtra("noticeid", noticeId);
		PendingIntent newcontentIntent = PendingIntent.getActivity(appContext,
				noticeId, newinto, PendingIntent.FLAG_UPDATE_CURRENT);
		newChatNotification.setLatestEventInfo(context, newtitle, newcontent,
				newcontentIntent);
		newmnotifymanager.notify(noticeId, newChatNotification);
	}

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
