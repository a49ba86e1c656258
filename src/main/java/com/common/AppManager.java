/*
 * A process-wide singleton that keeps a stack of the activities registered through addActivity.
 * exitApp uses it to finish them all, top first, and then kill the process.
 */
package com.common;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 界面栈管理，用于退出程序
 */
public class AppManager {
	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishActivity(Activity activity) {
		// Removing before finishing makes the stack shrink on every pass of the exitApp loop, so
		// the loop ends.
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	public void finishActivity(Context context) {
		if (context instanceof Activity) {
			finishActivity((Activity) context);
		}
	}

	public void exitApp(Context context) {
		while (!activities.isEmpty()) {
			finishActivity(activities.peek());
		}
		// The process is killed only after every stacked activity has been told to finish.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
