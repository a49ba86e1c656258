/*
 * Opens the activity's photo source popup at the bottom of its root view when the grid cell after
 * the last selected image is tapped; taps on image cells do nothing here.
 */
package com.syrirex.photo;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.syrirex.photo.util.SelectedImages;

/**
 * 点击照片网格：添加按钮弹出拍照/相册选择框
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener
{
	final IdCardActivity activity;

	PhotoItemClickListener(IdCardActivity idCardActivity)
	{
		activity = idCardActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// With two images selected, cells 0 and 1 hold them and cell 2 is the add cell that opens
		// the popup.
		if (position == SelectedImages.selectedItems.size())
		{
			activity.popupWindow.showAtLocation(activity.rootView, Gravity.BOTTOM, 0, 0);
		}
	}
}
