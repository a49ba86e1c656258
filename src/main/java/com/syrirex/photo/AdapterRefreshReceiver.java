/*
 * Refreshes the photo grid of a ShowAllPhoto screen whenever a broadcast arrives, by telling its
 * gridAdapter that its data changed.
 */
package com.syrirex.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdapterRefreshReceiver extends BroadcastReceiver
{
	final ShowAllPhoto photo;

	
	AdapterRefreshReceiver(ShowAllPhoto showAllPhoto)
	{
		photo = showAllPhoto;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		photo.gridAdapter.notifyDataSetChanged();
	}
}
