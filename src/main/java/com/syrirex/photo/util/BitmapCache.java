/*
 * Decodes an image scaled down toward 256 pixels, keeps it in a per-instance map of soft
 * references keyed by path, and hands it to the callback at once on the calling thread.
 */
package com.syrirex.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 缩略图缓存：有缩略图用缩略图，否则按比例缩小原图
 */
public class BitmapCache {
	private static final int SIZE = 256;
	private HashMap cache = new HashMap();

	public void displayBitmap(ImageView imageView, String thumbPath, String sourcePath, ImageLoadListener callback) {
		// An empty or null thumbnail path falls back to the source image.
		String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		SoftReference ref = (SoftReference) cache.get(path);
		Bitmap bitmap = ref == null ? null : (Bitmap) ref.get();
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = 1;
			// Doubles the sample size while both halved sides stay at least 256: a 4000x3000 image
			// goes 2, 4, then 8, stops since 4000/16 is 250, and decodes at about 500x375.
			while (options.outWidth / (options.inSampleSize * 2) >= SIZE
					&& options.outHeight / (options.inSampleSize * 2) >= SIZE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(path, options);
			// A failed decode is not cached and the callback gets null; an unreadable file leaves
			// the bounds negative, so the loop is skipped.
			if (bitmap != null) {
				cache.put(path, new SoftReference(bitmap));
			}
		}
		// The source path, not the path decoded, is passed as the extra parameter.
		callback.onImageLoaded(imageView, bitmap, sourcePath);
	}
}
