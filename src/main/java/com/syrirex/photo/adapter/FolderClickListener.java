package com.syrirex.photo.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.syrirex.photo.AlbumActivity;
import com.syrirex.photo.ShowAllPhoto;
import com.syrirex.photo.util.AlbumFolder;
import com.landerex.DialogHelper;

import java.util.ArrayList;

/**
 * Opens ShowAllPhoto for the album at a position fixed when the listener is built.
 */
class FolderClickListener implements android.view.View.OnClickListener
{
	final FolderAdapter owner;
    private int position;
    private Intent intent;
    private ImageView imageView;
    
    public FolderClickListener(FolderAdapter folderadapter, int i, Intent intent1, ImageView imageview)
    {
		owner = folderadapter;
        position = i;
        intent = intent1;
        imageView = imageview;
    }

    @Override
    public void onClick(View view)
    {
        // The folder's images travel through the static ShowAllPhoto.dataList, set before the
        // activity starts. Only the folder name goes in the intent.
        ShowAllPhoto.dataList = (ArrayList)((AlbumFolder)AlbumActivity.albums.get(position)).images;
        Intent folderIntent = new Intent();
        String s = ((AlbumFolder)AlbumActivity.albums.get(position)).folderName;
        (new DialogHelper()).logDebug((new StringBuilder("folderName=")).append(s).toString());
        folderIntent.putExtra("folderName", s);
        folderIntent.setClass(owner.context, ShowAllPhoto.class);
        owner.context.startActivity(folderIntent);
        // After the launch, the given ImageView is made visible (0 is View.VISIBLE).
        imageView.setVisibility(0);
    }
}
