/*
 * Binds the photo grid: each cell shows a thumbnail, a toggle and a check button. Thumbnails load
 * through BitmapCache and land through ImageViewCallback, which matches them against the path
 * tagged on the view. Each toggle carries its position as a tag and a CheckClickListener that
 * forwards clicks to the ToggleListener set with setToggleListener. A cell is drawn as checked
 * when the selected list contains its item.
 */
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

public class PhotoGridAdapter extends BaseAdapter
{
    /**
     * Null until setToggleListener is called; until then CheckClickListener ignores clicks.
     */
    ToggleListener listener;
    final String tag = getClass().getSimpleName();
    BitmapCache bitmapCache;
    ArrayList items;
    private Context context;
    private DisplayMetrics metrics;
    /**
     * Membership is tested with ArrayList.contains, so it relies on PhotoItem equality.
     */
    private ArrayList selected;
    ImageLoadListener callback;

    /**
     * The constructor casts context to Activity to read the display metrics, so any other Context
     * fails with ClassCastException.
     */
    public PhotoGridAdapter(Context context, ArrayList items, ArrayList selected)
    {
        callback = new ImageViewCallback(this);
        this.context = context;
        bitmapCache = new BitmapCache();
        this.items = items;
        this.selected = selected;
        metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public void setToggleListener(ToggleListener toggleListener)
    {
        listener = toggleListener;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every position gets id 0, so ids cannot tell items apart.
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ImageViewHolder holder;
        // A cell that scrolled out of sight comes back as view and is bound to position again.
        if (view == null)
        {
            holder = new ImageViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.idcard_camera_select_imageview, parent, false);
            holder.thumbnail = (ImageView)view.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton)view.findViewById(R.id.toggle_button);
            holder.checkButton = (Button)view.findViewById(R.id.choosedbt);
            view.setTag(holder);
        } else
        {
            holder = (ImageViewHolder)view.getTag();
        }
        // Used when items is null or has no item at position, which shows the placeholder drawable.
        String path = "camera_default";
        if (items != null && items.size() > position)
        {
            path = ((PhotoItem)items.get(position)).imagePath;
        }
        // Any path containing "camera_default", including the fallback above, shows the
        // placeholder instead of loading a bitmap.
        if (path.contains("camera_default"))
        {
            holder.thumbnail.setImageResource(ResourceHelper.getDrawableId("plugin_camera_no_pictures"));
        } else
        {
            PhotoItem item = (PhotoItem)items.get(position);
            // The tag is set before the load starts so ImageViewCallback can tell whether the view
            // still wants this image.
            holder.thumbnail.setTag(item.imagePath);
            bitmapCache.displayBitmap(holder.thumbnail, item.thumbnailPath, item.imagePath, callback);
        }
        // Positions are tagged again on each bind, because a recycled view still holds the
        // position it had before.
        holder.toggleButton.setTag(position);
        holder.checkButton.setTag(position);
        // A new listener is attached on each bind so the click goes to this cell's check button.
        holder.toggleButton.setOnClickListener(new CheckClickListener(this, holder.checkButton));
        // The checked state and check button are set in both branches, so a recycled cell never
        // keeps the state of its old item.
        if (selected.contains(items.get(position)))
        {
            holder.toggleButton.setChecked(true);
            holder.checkButton.setVisibility(View.VISIBLE);
        } else
        {
            holder.toggleButton.setChecked(false);
            holder.checkButton.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        // A null observer is ignored here, not passed to BaseAdapter.
        if (observer != null)
        {
            super.unregisterDataSetObserver(observer);
        }
    }

}
