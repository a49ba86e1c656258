/*
 * Lists the folders in AlbumActivity.albums, each row showing the folder's name, its number of
 * images and a cover decoded from its first image. Covers go through one BitmapCache per adapter,
 * which reports back to ThumbnailCallback, and each row gets a FolderClickListener that knows its
 * position, the hosting activity's intent and its check mark.
 */
package com.syrirex.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.colonelnet.R;
import com.syrirex.photo.AlbumActivity;
import com.syrirex.photo.util.AlbumFolder;
import com.syrirex.photo.util.BitmapCache;
import com.syrirex.photo.util.ImageLoadListener;
import com.syrirex.photo.util.PhotoItem;

/**
 * 相册文件夹列表：封面、名称、张数
 */
public class FolderAdapter extends BaseAdapter
{
    final String tag = getClass().getSimpleName();
    Context context;
    BitmapCache bitmapCache = new BitmapCache();
    /**
     * One callback object serves every row; it gets the view and the image path with each bitmap.
     */
    ImageLoadListener callback = new ThumbnailCallback(this);

    public FolderAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return AlbumActivity.albums.size();
    }

    @Override
    public Object getItem(int position)
    {
        return AlbumActivity.albums.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // A new row is inflated on every call, so the recycled view passed in is never reused.
        FolderViewHolder holder = new FolderViewHolder(this);
        view = LayoutInflater.from(context).inflate(R.layout.idcard_plugin_camera_select_folder, parent, false);
        holder.thumbnail = (ImageView)view.findViewById(R.id.file_image);
        holder.title = (TextView)view.findViewById(R.id.file_name);
        holder.count = (TextView)view.findViewById(R.id.file_count);
        holder.checkMark = (ImageView)view.findViewById(R.id.choose_back);
        AlbumFolder folder = (AlbumFolder)AlbumActivity.albums.get(position);
        holder.title.setText(folder.folderName);
        // A folder with 5 images shows "5".
        holder.count.setText(String.valueOf(folder.images.size()));
        // The cover is the folder's first image, so a folder must hold at least one; folders built
        // by AlbumManager always do.
        PhotoItem item = (PhotoItem)folder.images.get(0);
        // The tag is the same path BitmapCache passes back as the callback's first extra
        // parameter.
        holder.thumbnail.setTag(item.imagePath);
        bitmapCache.displayBitmap(holder.thumbnail, item.thumbnailPath, item.imagePath, callback);
        // The context is cast to Activity, so the adapter must be made with an activity, as
        // ImageFile does.
        view.setOnClickListener(new FolderClickListener(this, position, ((Activity)context).getIntent(), holder.checkMark));
        return view;
    }
}
