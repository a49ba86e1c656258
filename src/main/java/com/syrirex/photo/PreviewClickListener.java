/*
 * Opens a full-screen dialog that lays the selected images side by side and lets each be dragged,
 * pinch-zoomed and rotated. onClick builds one gesture detector shared by all images; onTouch
 * records which image the finger is on and feeds the event to the detector, which calls back
 * onDrag, onScale or onRotate to change that image's matrix. Images come from BitmapCache, which
 * decodes them at once and hands them back through onImageLoaded.
 */
package com.syrirex.photo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrirex.photo.util.BitmapCache;
import com.syrirex.photo.util.ImageLoadListener;
import com.syrirex.photo.util.PhotoItem;
import com.syrirex.photo.util.SelectedImages;
import com.syrirex.photo.zoom.BaseGestureDetector;
import com.syrirex.photo.zoom.GestureListener;

/**
 * 预览已选图片，可拖动、双指缩放
 */
class PreviewClickListener implements View.OnClickListener, View.OnTouchListener, GestureListener, ImageLoadListener
{
	final AlbumActivity album;
	private BaseGestureDetector detector;
	/**
	 * The image the last touch landed on; it is set in onTouch just before the event reaches the
	 * detector, and the gesture callbacks change only this image.
	 */
	private ImageView current;

	PreviewClickListener(AlbumActivity albumActivity)
	{
		album = albumActivity;
	}

	@Override
	public void onClick(View view)
	{
		// A fresh detector per opening, so no gesture state carries over from an earlier preview.
		detector = BaseGestureDetector.newInstance(album.activity, this);
		LinearLayout layout = new LinearLayout(album.activity);
		BitmapCache bitmapCache = new BitmapCache();
		// With nothing selected the dialog opens empty.
		for (int i = 0; i < SelectedImages.selectedItems.size(); i++)
		{
			PhotoItem item = (PhotoItem)SelectedImages.selectedItems.get(i);
			ImageView imageView = new ImageView(album.activity);
			// The MATRIX scale type is needed for setImageMatrix to take effect.
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			imageView.setOnTouchListener(this);
			bitmapCache.displayBitmap(imageView, item.thumbnailPath, item.imagePath, this);
			// Width 0 with weight 1 splits the dialog width evenly: three images get a third each.
			layout.addView(imageView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		Dialog dialog = new Dialog(album.activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(layout);
		dialog.show();
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params)
	{
		imageView.setImageBitmap(bitmap);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		current = (ImageView)view;
		return detector.handleTouchEvent(event);
	}

	@Override
	public void onDrag(float dx, float dy)
	{
		// Each callback copies the current matrix and posts its change onto it, so steps add up:
		// two scale steps of 1.1 give 1.21.
		Matrix matrix = new Matrix(current.getImageMatrix());
		matrix.postTranslate(dx, dy);
		current.setImageMatrix(matrix);
	}

	@Override
	public void onScale(float scaleFactor, float fX, float fY)
	{
		Matrix matrix = new Matrix(current.getImageMatrix());
		matrix.postScale(scaleFactor, scaleFactor, fX, fY);
		current.setImageMatrix(matrix);
	}

	@Override
	public void onRotate(float degrees, float fX, float fY, float pivotY)
	{
		Matrix matrix = new Matrix(current.getImageMatrix());
		matrix.postRotate(degrees, fX, fY);
		current.setImageMatrix(matrix);
	}
}
