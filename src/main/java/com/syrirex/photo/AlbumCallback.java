/*
 * Tick handler for the album grid that keeps SelectedImages.selectedItems and each cell's check
 * mark in step.
 */
package com.syrirex.photo;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.syrirex.photo.adapter.ToggleListener;
import com.syrirex.photo.util.PhotoConfig;
import com.syrirex.photo.util.PhotoItem;
import com.syrirex.photo.util.SelectedImages;

/**
 * 勾选或取消一张图片，最多 PhotoConfig.maxCount 张
 */
class AlbumCallback implements ToggleListener
{
	final AlbumActivity album;

	AlbumCallback(AlbumActivity albumActivity)
	{
		album = albumActivity;
	}

	@Override
	public void onToggle(ToggleButton toggleButton, int position, boolean checked, Button checkButton)
	{
		PhotoItem item = (PhotoItem)album.images.get(position);
		// A tick is accepted only below the limit. With maxCount 3 and three items already chosen,
		// a fourth tick falls to the else branch and is undone. The buttons refresh either way.
		if (checked && SelectedImages.selectedItems.size() < PhotoConfig.maxCount)
		{
			checkButton.setVisibility(View.VISIBLE);
			SelectedImages.selectedItems.add(item);
		} else
		{
			// Unticked, or full: only taking an item out is allowed.
			toggleButton.setChecked(false);
			checkButton.setVisibility(View.GONE);
			album.unselect(item);
		}
		album.updateButtons();
	}
}
