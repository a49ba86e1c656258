/*
 * Caches the thumbnail, toggle and check button of one photo-grid cell, and is stored as the cell
 * view's tag.
 */
package com.syrirex.photo.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

class ImageViewHolder
{
    public Button checkButton;
    final PhotoGridAdapter adapter;
    public ImageView thumbnail;
    public ToggleButton toggleButton;

    ImageViewHolder(PhotoGridAdapter photoGridAdapter)
    {
        adapter = photoGridAdapter;
    }
}
