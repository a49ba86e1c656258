/*
 * Feeds the id-card photo grid from the shared SelectedImages list. Each chosen photo gets a cell
 * whose thumbnail BitmapCache loads and passes back through onImageLoaded. One extra add cell
 * follows while the limit is not reached.
 */
package com.syrirex.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syrirex.photo.util.BitmapCache;
import com.syrirex.photo.util.ImageLoadListener;
import com.syrirex.photo.util.PhotoConfig;
import com.syrirex.photo.util.PhotoItem;
import com.syrirex.photo.util.SelectedImages;

/**
 * 身份证照片网格：已选照片，未满时最后一格为添加按钮
 */
class IdCardPhotoAdapter extends BaseAdapter implements ImageLoadListener
{
	final IdCardActivity activity;
	private Context context;
	private BitmapCache bitmapCache = new BitmapCache();

	IdCardPhotoAdapter(Context context, IdCardActivity idCardActivity)
	{
		this.context = context;
		activity = idCardActivity;
	}

	void refresh()
	{
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		int size = SelectedImages.selectedItems.size();
		// With maxCount 3, one picked photo gives two cells, and three picked photos give three
		// cells with no add cell.
		return size < PhotoConfig.maxCount ? size + 1 : size;
	}

	@Override
	public Object getItem(int position)
	{
		// The add cell has no item, so it returns null.
		return position < SelectedImages.selectedItems.size() ? SelectedImages.selectedItems.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		// The recycled view is ignored and a new ImageView is built every time.
		ImageView imageView = new ImageView(context);
		// Converts 80 dp to pixels: at density 2, each cell is 160 px square.
		int size = (int)(80 * context.getResources().getDisplayMetrics().density);
		imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (position < SelectedImages.selectedItems.size())
		{
			PhotoItem item = (PhotoItem)SelectedImages.selectedItems.get(position);
			bitmapCache.displayBitmap(imageView, item.thumbnailPath, item.imagePath, this);
		} else
		{
			imageView.setImageBitmap(IdCardActivity.addPicBitmap);
		}
		return imageView;
	}

	@Override
	public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params)
	{
		imageView.setImageBitmap(bitmap);
	}
}
