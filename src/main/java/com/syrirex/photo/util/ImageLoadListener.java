/*
 * Receives a decoded bitmap for an image view; the bitmap may be null when decoding failed.
 */
package com.syrirex.photo.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 图片加载完成回调，第一个附加参数为原图路径
 */
public interface ImageLoadListener {
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
}
