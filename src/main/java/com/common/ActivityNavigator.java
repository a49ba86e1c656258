/*
 * Wraps activity transitions so each one starts or finishes an activity and then applies a
 * horizontal slide animation. Every path that finishes the calling activity also passes it to
 * AppManager's finishActivity. overridePendingTransition is always called after startActivity or
 * finish, because it applies to the transition those calls just requested.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.colonelnet.R;

/**
 * Activity导航工具类
 */
public class ActivityNavigator {

	/**
	 * 向右滑动
	 * 
	 * @param activity
	 */
	public static void finishRight(Activity activity) {
		// Finishes first, then sets the right-slide animation for that exit, then reports the
		// activity to AppManager.
		activity.finish();
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		AppManager.getInstance().finishActivity(activity);
	}

	/**
	 * 从左侧滑出
	 * 
	 * @param activity
	 * @param cls
	 * @param bundle
	 * @param isFinish
	 */
	public static void startLeft(final Activity activity, final Class cls, final Bundle bundle,
			final boolean isFinish) {
		// Differs from startRight only in the left-slide animation pair; a null bundle just adds
		// no extras.
		final Intent intent = new Intent(activity, cls);

		if (bundle != null) {
			intent.putExtras(bundle);
		}

		activity.startActivity(intent);

		// When isFinish is true, the caller is closed after the new activity is launched, so it
		// leaves the back stack.
		if (isFinish) {
			activity.finish();
			AppManager.getInstance().finishActivity(activity);
		}

		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 从右侧滑出
	 * 
	 * @param activity
	 * @param cls
	 * @param bundle
	 * @param isFinish
	 */
	public static void startRight(final Activity activity, final Class cls, final Bundle bundle,
			final boolean isFinish) {
		final Intent intent = new Intent(activity, cls);

		if (bundle != null) {
			intent.putExtras(bundle);
		}

		activity.startActivity(intent);

		if (isFinish) {
			activity.finish();
			AppManager.getInstance().finishActivity(activity);
		}

		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/**
	 * 跳转后回传
	 * 
	 * @param activity
	 * @param intent
	 * @param bundle
	 * @param requestCode
	 * @param finish
	 */
	public static void startForResult(Activity activity, Intent intent, Bundle bundle, int requestCode, boolean finish) {

		// The caller builds the Intent, so extras from the bundle are merged into it, and the
		// left-slide pair is used.
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		activity.startActivityForResult(intent, requestCode);
		if (finish) {
			activity.finish();
			AppManager.getInstance().finishActivity(activity);
		}
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
}
