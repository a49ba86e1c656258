package com.syrirex.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.colonelnet.R;
import com.syrirex.photo.util.BitmapCache;
import com.syrirex.photo.util.ImageLoadListener;
import com.syrirex.photo.util.PhotoItem;
import com.syrirex.photo.util.ResourceHelper;

import java.util.ArrayList;

/**
 * Grid of PhotoItem thumbnails with a toggle per cell. Items found in the selected list start
 * checked, with their check button shown.
 */
public class PhotoGridAdapter extends BaseAdapter
{
    ToggleListener listener;
    final String tag = getClass().getSimpleName();
    BitmapCache bitmapCache;
    ArrayList items;
    private Context context;
    private DisplayMetrics metrics;
    private ArrayList selected;
    ImageLoadListener callback;

    public PhotoGridAdapter(Context context1, ArrayList arraylist, ArrayList arraylist1)
    {
        // One callback serves all cells; it matches each loaded bitmap against the ImageView tag.
        callback = new ImageViewCallback(this);
        context = context1;
        bitmapCache = new BitmapCache();
        items = arraylist;
        selected = arraylist1;
        metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public void setToggleListener(ToggleListener togglelistener)
    {
        listener = togglelistener;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return items.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Every item reports id 0.
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        Object obj;
        // A cell that scrolled out of sight comes back as view and is bound to position i again.
        if (view == null)
        {
            obj = new ImageViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.idcard_camera_select_imageview, viewgroup, false);
            ((ImageViewHolder) (obj)).thumbnail = (ImageView)view.findViewById(R.id.image_view);
            ((ImageViewHolder) (obj)).toggleButton = (ToggleButton)view.findViewById(R.id.toggle_button);
            ((ImageViewHolder) (obj)).checkButton = (Button)view.findViewById(R.id.choosedbt);
            view.setTag(obj);
        } else
        {
            obj = (ImageViewHolder)view.getTag();
        }
        // Used when items is null or shorter than i, which shows the placeholder drawable.
        String path = "camera_default";
        if (items != null && items.size() > i)
        {
            path = ((PhotoItem)items.get(i)).imagePath;
        }
        // Any path containing "camera_default" also gets the placeholder.
        if (path.contains("camera_default"))
        {
            ((ImageViewHolder) (obj)).thumbnail.setImageResource(ResourceHelper.getDrawableId("plugin_camera_no_pictures"));
        } else
        {
            PhotoItem item = (PhotoItem)items.get(i);
            ((ImageViewHolder) (obj)).thumbnail.setTag(item.imagePath);
            bitmapCache.displayBitmap(((ImageViewHolder) (obj)).thumbnail, item.thumbnailPath, item.imagePath, callback);
        }
        ((ImageViewHolder) (obj)).toggleButton.setTag(Integer.valueOf(i));
        ((ImageViewHolder) (obj)).checkButton.setTag(Integer.valueOf(i));
        ((ImageViewHolder) (obj)).toggleButton.setOnClickListener(new CheckClickListener(this, ((ImageViewHolder) (obj)).checkButton));
        // Membership is decided by PhotoItem.equals.
        if (selected.contains(items.get(i)))
        {
            ((ImageViewHolder) (obj)).toggleButton.setChecked(true);
            ((ImageViewHolder) (obj)).checkButton.setVisibility(0);
        } else
        {
            ((ImageViewHolder) (obj)).toggleButton.setChecked(false);
            ((ImageViewHolder) (obj)).checkButton.setVisibility(8);
        }
        return view;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver datasetobserver)
    {
        // A null observer is ignored instead of being passed to the base class.
        if (datasetobserver != null)
        {
            super.unregisterDataSetObserver(datasetobserver);
        }
    }

}
