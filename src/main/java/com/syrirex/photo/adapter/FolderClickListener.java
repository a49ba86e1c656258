/*
 * Opens ShowAllPhoto for one album folder. The listener is built with the folder's index into
 * AlbumActivity.albums and an ImageView; on a click it publishes that folder's images and starts
 * the screen.
 */
package com.syrirex.photo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syrirex.photo.AlbumActivity;
import com.syrirex.photo.ShowAllPhoto;
import com.syrirex.photo.util.AlbumFolder;
import com.landerex.DialogHelper;

class FolderClickListener implements android.view.View.OnClickListener
{
	final FolderAdapter owner;
    private int position;
    private Intent intent;
    private ImageView imageView;
    
    public FolderClickListener(FolderAdapter folderAdapter, int position, Intent intent, ImageView imageView)
    {
		owner = folderAdapter;
        this.position = position;
        this.intent = intent;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view)
    {
        // The images are handed over through the static ShowAllPhoto.dataList, while the intent
        // carries only the folder name; position must be a valid index into AlbumActivity.albums.
        ShowAllPhoto.dataList = ((AlbumFolder)AlbumActivity.albums.get(position)).images;
        Intent folderIntent = new Intent();
        String folderName = ((AlbumFolder)AlbumActivity.albums.get(position)).folderName;
        new DialogHelper().logDebug("folderName=" + folderName);
        folderIntent.putExtra("folderName", folderName);
        folderIntent.setClass(owner.context, ShowAllPhoto.class);
        owner.context.startActivity(folderIntent);
        // After the launch, the given ImageView is made visible.
        imageView.setVisibility(View.VISIBLE);
    }
}
