/*
 * Back button of the album screen; it opens ImageFile through ActivityNavigator.startRight.
 */
package com.syrirex.photo;

import android.view.View;

import com.common.ActivityNavigator;

/**
 * 相册返回：打开文件夹列表
 */
class BackClickListener implements View.OnClickListener
{
	final AlbumActivity album;

	BackClickListener(AlbumActivity albumActivity)
	{
		album = albumActivity;
	}

	@Override
	public void onClick(View view)
	{
		ActivityNavigator.startRight(album.activity, ImageFile.class, null, false);
	}
}
