/*
 * Puts a loaded bitmap into a folder thumbnail, but only if the view's tag still equals the path
 * the bitmap was requested for; otherwise it logs under FolderAdapter's tag.
 */
package com.syrirex.photo.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.syrirex.photo.util.ImageLoadListener;

class ThumbnailCallback implements ImageLoadListener
{
    final FolderAdapter owner;

    ThumbnailCallback(FolderAdapter folderAdapter)
    {
        owner = folderAdapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params)
    {
        if (imageView != null && bitmap != null)
        {
            String path = (String)params[0];
            // A bitmap for a path the view no longer shows, for example after the row was
            // recycled, is dropped and not drawn.
            if (path != null && path.equals(imageView.getTag()))
            {
                imageView.setImageBitmap(bitmap);
                return;
            } else
            {
                Log.e(owner.tag, "callback, bmp not match");
                return;
            }
        } else
        {
            Log.e(owner.tag, "callback, bmp null");
            return;
        }
    }
}
