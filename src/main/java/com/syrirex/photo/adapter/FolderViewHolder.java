/*
 * Holds the views of one folder row so a recycled row can be bound again without looking its views
 * up.
 */
package com.syrirex.photo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder
{
    public ImageView badge;
    public ImageView checkMark;
    public ImageView thumbnail;
    public TextView title;
    public TextView count;
	final FolderAdapter owner;

    
	FolderViewHolder(FolderAdapter folderAdapter)
	{
		owner = folderAdapter;
	}
}
