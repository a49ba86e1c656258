/*
 * Puts a loaded bitmap into a photo-grid thumbnail, but only if the view still shows the path the
 * bitmap was loaded for.
 */
package com.syrirex.photo.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.syrirex.photo.util.ImageLoadListener;

class ImageViewCallback implements ImageLoadListener
{
    final PhotoGridAdapter adapter;

    ImageViewCallback(PhotoGridAdapter photoGridAdapter)
    {
        adapter = photoGridAdapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params)
    {
        if (imageView != null && bitmap != null)
        {
            String path = (String)params[0];
            // getView tags the view with imagePath before loading. If the cell was recycled from
            // path A to path B, a late bitmap for A no longer matches the tag and is dropped.
            if (path != null && path.equals(imageView.getTag()))
            {
                imageView.setImageBitmap(bitmap);
                return;
            } else
            {
                Log.e(adapter.tag, "callback, bmp not match");
                return;
            }
        } else
        {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }
    }
}
