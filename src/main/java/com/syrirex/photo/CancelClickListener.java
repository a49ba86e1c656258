/*
 * Clears the shared selection, resetting both the list and the count so they agree, then finishes
 * the album screen.
 */
package com.syrirex.photo;

import android.view.View;

import com.common.ActivityNavigator;
import com.syrirex.photo.util.SelectedImages;

/**
 * 相册取消：清空已选图片并回到身份证照片界面
 */
class CancelClickListener implements View.OnClickListener
{
	final AlbumActivity album;

	CancelClickListener(AlbumActivity albumActivity)
	{
		album = albumActivity;
	}

	@Override
	public void onClick(View view)
	{
		SelectedImages.selectedItems.clear();
		SelectedImages.count = 0;
		ActivityNavigator.finishRight(album.activity);
	}
}
