/*
 * Broadcast receiver bound to one AlbumActivity; it exists only to make that activity's grid
 * adapter redraw.
 */
package com.syrirex.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AlbumReceiver extends BroadcastReceiver
{
	final AlbumActivity album;

	AlbumReceiver(AlbumActivity albumActivity)
	{
		album = albumActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Any broadcast redraws the album grid; the intent's contents are not read.
		album.adapter.notifyDataSetChanged();
	}
}
