/*
 * Static helpers for the avatar flow: a square crop request, a camera feature check and a shared
 * click debounce.
 */
package com.personalpic.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 头像：裁剪、相机检测、防止连续点击
 */
public class ImagePicker {
	private static long lastClickTime = 0;

	/** 裁剪图片，结果写入 getImageDir()+avatarFileName，请求码 2002 **/
	public static void startCrop(Activity activity, Uri uri, boolean scale) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The output is a 300 by 300 PNG written to the file. return-data is false, so no bitmap
		// comes back in the result intent.
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("scale", scale);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(PhotoFileManager.getImageDir() + PhotoFileManager.avatarFileName)));
		activity.startActivityForResult(intent, 2002);
	}

	/** 两次点击间隔太短时返回true **/
	public static boolean isClickBlocked() {
		long now = System.currentTimeMillis();
		// Clicks within 800 ms of the last accepted one are blocked and do not move lastClickTime.
		// For example, a click at 1000 is accepted, one at 1500 is blocked, and one at 1900 is
		// accepted.
		if (now - lastClickTime < 800) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean hasCamera(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}
}
