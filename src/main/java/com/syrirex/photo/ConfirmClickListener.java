/*
 * Only finishes the album screen; the picks stay in SelectedImages for the id-card screen to read.
 */
package com.syrirex.photo;

import android.view.View;

import com.common.ActivityNavigator;

/**
 * 相册完成：带着已选图片回到身份证照片界面
 */
class ConfirmClickListener implements View.OnClickListener
{
	final AlbumActivity album;

	ConfirmClickListener(AlbumActivity albumActivity)
	{
		album = albumActivity;
	}

	@Override
	public void onClick(View view)
	{
		ActivityNavigator.finishRight(album.activity);
	}
}
