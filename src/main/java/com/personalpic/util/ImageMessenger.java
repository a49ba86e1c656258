/*
 * Shows a message as a short Toast in the given context.
 */
package com.personalpic.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 选图过程中的提示
 */
public class ImageMessenger {

	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
