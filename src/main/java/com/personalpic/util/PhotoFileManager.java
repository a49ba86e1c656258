/*
 * Keeps the avatar files in one folder under external storage: the raw camera photo, a rotated
 * temp copy and the crop result. Reading EXIF rotation and rotating bitmaps are delegated to
 * BitmapUtils.
 */
package com.personalpic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.common.BitmapUtils;
import com.landerex.AppConfig2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像图片文件：拍照原图、旋转后的暂存图、裁剪结果
 */
public class PhotoFileManager {
	// 裁剪结果
	public static String avatarFileName = "user_photo.png";

	public static String getImageDir() {
		File dir = new File(Environment.getExternalStorageDirectory() + AppConfig2.updatePicDir);
		// mkdirs runs on every call so the folder exists before any file in it is opened. The
		// returned path ends with a separator so file names can be appended.
		dir.mkdirs();
		return dir.getPath() + File.separator;
	}

	/** 拍照原图 **/
	public static File getPhotoFile() {
		return new File(getImageDir() + "user_photo_raw.png");
	}

	/** 旋转后的暂存图 **/
	public static File getTempFile() {
		return new File(getImageDir() + "user_photo_temp.png");
	}

	public static int readPictureDegree(String path) {
		return BitmapUtils.readExifRotation(path);
	}

	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		return BitmapUtils.rotate(bitmap, degrees);
	}

	public static void saveBitmap(Context context, Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(getTempFile());
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void clearTempFiles() {
		// The crop result named by avatarFileName is left in place.
		getPhotoFile().delete();
		getTempFile().delete();
	}
}
