/*
 * Handles the album choice in the id-card photo popup: it closes the popup, then opens
 * AlbumActivity.
 */
package com.syrirex.photo;

import android.view.View;

import com.common.ActivityNavigator;

/**
 * 从相册选择
 */
class AlbumClickListener implements View.OnClickListener
{
	final IdCardActivity activity;

	AlbumClickListener(IdCardActivity idCardActivity)
	{
		activity = idCardActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.popupWindow.dismiss();
		ActivityNavigator.startLeft(activity.activity, AlbumActivity.class, null, false);
	}
}
