/*
 * Downloads an APK over HTTP GET into a fixed file in a DownLoad folder on external storage and
 * returns that file, updating the given ProgressDialog as bytes arrive. The dialog's max and
 * progress are both counted in kilobytes. Its number label shows both sizes formatted by
 * formatSize. If external storage is not mounted it returns null without any network access.
 */
package com.g;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class ApkDownloader {
	public static File download(String apkUrl, ProgressDialog progressDialog)
			throws IOException {
		// The check runs before any connection is opened, so an unmounted card returns null rather
		// than throwing.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return null;
		}
		URL url = new URL(apkUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(50000);
		conn.setRequestMethod("GET");

		// The content length is in bytes and integer division gives whole KB, e.g. 2,560,000 bytes
		// gives 2500. An unknown length (-1) gives 0.
		int max = conn.getContentLength() / 1024;// 总大小
		progressDialog.setMax(max);

		InputStream inputStream = conn.getInputStream();

		File file;
		FileOutputStream outputStream;
		BufferedInputStream bufferedInputStream;
		file = Environment.getExternalStorageDirectory();
		file = new File(file, "DownLoad");
		if (!file.exists()) {
			file.mkdir();
		}
		// Every call uses the same name, so a new download overwrites the previous file.
		file = new File(file, "colonelnet.apk");
		outputStream = new FileOutputStream(file);

		bufferedInputStream = new BufferedInputStream(inputStream);
		byte[] bytes = new byte[1024];
		int read = 0;
		int progress = 0;
		try {
			while ((read = bufferedInputStream.read(bytes)) != -1) {
				outputStream.write(bytes, 0, read);
				progress += read;// 获取当前下载量
				// Progress is divided by 1024 to match the KB units passed to setMax.
				progressDialog.setProgress(progress / 1024);// 更新程序
				// 显示下载到多少k
				long total = conn.getContentLength();
				// The label reads like "1.5 MB/3 MB". An unknown length of -1 shows as "-1
				// Byte(s)".
				StringBuilder text = new StringBuilder(formatSize(progress));
				text.append("/");
				text.append(formatSize(total));
				progressDialog.setProgressNumberFormat(text.toString());
			}
		} finally {
			outputStream.close();
			bufferedInputStream.close();
			inputStream.close();
			conn.disconnect();
		}
		return file;
	}

	/**
	 * 转换文件大小
	 */
	public static String formatSize(long size) {
		// Picks the largest power-of-1024 unit below which size falls, with at most two decimals:
		// 500 gives "500 Byte(s)" and 1536 gives "1.5 KB".
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		String fileSizeString = "";
		try {
			if (size < 1024) {
				fileSizeString = df.format((double) size) + " Byte(s)";
			} else if (size < 1048576) {
				fileSizeString = df.format((double) size / 1024) + " KB";
			} else if (size < 1073741824) {
				fileSizeString = df.format((double) size / 1048576) + " MB";
			} else if (size < 1099511627776.0) {
				fileSizeString = df.format((double) size / 1073741824) + " GB";
			} else {
				fileSizeString = df.format((double) size / 1099511627776.0)
						+ " TB";
			}
		} catch (Exception e) {
			// If formatting throws, it falls back to the raw byte count.
			fileSizeString = size + " Byte(s)";
		}
		return fileSizeString;

	}

}
