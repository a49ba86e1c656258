/*
 * Return the pixel width, the pixel height and the dpi density from the context's current display
 * metrics; width and height follow the current orientation.
 */
package com.common;

import android.content.Context;

/**
 * 显示工具类
 */
public final class DisplayUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenDensity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}

}
