/*
 * Looks up string and drawable resources by name in the app's package; init must run first and
 * keeps the application context.
 */
package com.syrirex.photo.util;

import android.content.Context;

/**
 * 按名称取资源
 */
public class ResourceHelper {
	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	public static String getString(String name) {
		// An unknown name gives id 0, and getString then throws.
		return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
	}

	public static int getDrawableId(String name) {
		// Returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
