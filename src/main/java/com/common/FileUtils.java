/*
 * Small static file helpers: an existence check, recursive deletion, and the image cache path on
 * external storage.
 */
package com.common;

import android.content.Context;
import android.os.Environment;

import com.landerex.AppConfig2;

import java.io.File;

public class FileUtils {

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	/**
	 * 删除文件或整个目录
	 */
	public static void deleteFile(File file) {
		// listFiles returns null for a plain file, so a file is deleted directly, while a
		// directory is emptied depth-first before it is removed.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/**
	 * 发帖图片缓存目录
	 */
	public static String getCacheDir(Context context) {
		// The path is the external storage root followed by AppConfig2.postDir.
		return Environment.getExternalStorageDirectory() + AppConfig2.postDir;
	}
}
