/*
 * Turns a bitmap or the contents of a file into a single-line Base64 string.
 */
package com.common;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转 Base64 文本，作为表单字段上传
 */
public class ImageEncoder {

	public String encode(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Bitmaps are re-encoded as JPEG at quality 80 before the Base64 step.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public String encode(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// The file is copied byte for byte in 8 KB chunks; on a read error, the bytes read so
			// far are still encoded.
			InputStream in = new FileInputStream(path);
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				out.write(b, 0, n);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// NO_WRAP keeps the output on one line, with no line breaks inside the text.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
