/*
 * Static helpers for loading, sizing, rotating and shrinking bitmaps. decodeResource and
 * decodeStream decode in two passes: the first reads only the bounds, calculateSampleSize turns
 * those bounds into an inSampleSize, and then the same buffered stream is rewound and decoded for
 * real in RGB_565. readExifRotation and rotate together turn a photo upright, and compressToLimit
 * re-encodes a bitmap until it fits a size budget.
 */
package com.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap工具类
 */
public final class BitmapUtils {

	@SuppressWarnings("unused")
	private static final String TAG = BitmapUtils.class.getSimpleName();

	private BitmapUtils() {
		throw new Error("Do not need instantiate!");
	}

	public static int readExifRotation(String photoName) {
		// Returns 0, 90, 180 or 270; a missing or other orientation tag, or an unreadable file,
		// gives 0.
		int rotation = 0;

		try {
			ExifInterface exif = new ExifInterface(photoName);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			default:
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotation;
	}

	public static Bitmap decodeResource(Resources resources, int id, int maxWidth, int maxHeight) {
		Bitmap bitmap = null;
		final BitmapFactory.Options options = new BitmapFactory.Options();

		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		// The raw stream is closed here after decoding, because decodeStream does not close the
		// stream it is given.
		InputStream inputStream = resources.openRawResource(id);
		bitmap = decodeStream(inputStream, null, maxWidth, maxHeight);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Re-encodes until the integer size in KB is at most 300. For example, 307,999 bytes / 1024 =
	 * 300, so it passes. Each pass encodes JPEG, as PNG ignores quality, and lowers quality by 10;
	 * after quality 0 the loop stops. The last encoding is decoded.
	 */
	public static Bitmap compressToLimit(Bitmap bitmap) {
		int quality = 100;
		int limit = 300;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos);

		try {
			while (baos.toByteArray().length / 1024 > limit && quality >= 0) {
				baos.reset();
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
				quality -= 10;
			}
		} catch (Exception e) {
		}

		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		Bitmap desiredBitmap = BitmapFactory.decodeStream(bais, null, null);

		return desiredBitmap;
	}

	/**
	 * 图片旋转
	 * 
	 * @param source
	 * @param degrees
	 * @return
	 */
	public static Bitmap rotate(Bitmap source, int degrees) {
		Matrix matrix = new Matrix();

		matrix.postRotate(degrees);

		// Rotates about the origin; createBitmap with filtering returns a new bitmap whose width
		// and height swap for 90 or 270 degrees.
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	public static Bitmap decodeStream(InputStream inputStream, Rect outPadding, int maxWidth, int maxHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// Both passes read one buffered stream, which is reset after the first.
		inputStream = new BufferedInputStream(inputStream);
		// Marking with Integer.MAX_VALUE lets the whole header pass be read and still reset to the
		// start.
		inputStream.mark(Integer.MAX_VALUE);

		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		BitmapFactory.decodeStream(inputStream, outPadding, options);

		calculateSampleSize(options, maxWidth, maxHeight);
		try {
			inputStream.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The options now carry inSampleSize and inJustDecodeBounds false, so this call returns
		// the scaled pixels.
		return BitmapFactory.decodeStream(inputStream, outPadding, options);
	}

	public static BitmapFactory.Options calculateSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;

		int inSampleSize = 1;

		// No downsampling happens unless the image is over 400 high or 450 wide and also over one
		// of the given maxima. Example: 1600 high by 1200 wide with a 400x400 maximum gives
		// heightRatio 4 and widthRatio 3. The smaller value, 3, is used, so the result stays at
		// least as large as the target on one side.
		if (height > 400 || width > 450) {
			if (height > maxHeight || width > maxWidth) {

				final int heightRatio = Math.round((float) height / (float) maxHeight);
				final int widthRatio = Math.round((float) width / (float) maxWidth);

				inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
			}
		}

		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;

		return options;
	}

}
