/*
 * Handles pull-up on the broadband list by asking BroadbandFragment2 for the next page, or only
 * closes the indicator while noMoreData is set.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.autoview.OnLoadListener;
import com.autoview.PullableListView;

class BroadbandLoadMoreListener implements OnLoadListener {	
	final BroadbandFragment2 owner;
	
	BroadbandLoadMoreListener(BroadbandFragment2 fragment) {
		owner = fragment;
	}
	
	@Override
	public void onLoadMore(PullableListView pullableListView) {
		if(owner.noMoreData)
		{
			pullableListView.finishLoadMore();
		}else
		{
			owner.loadMode =2;
			// Advanced before the task runs, because the task reads pageIndex in the background;
			// parseBroadbandInfos takes it back on an empty or failed page.
			owner.pageIndex += 1;				
			if (owner.loadTask == null) {
				owner.loadTask = new BroadbandLoadTask(owner);
				owner.loadTask.execute(new String[]{""});
			} else if (owner.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				owner.loadTask = new BroadbandLoadTask(owner);
				owner.loadTask.execute(new String[]{""});			 
			} else {
				owner.loadTask.cancel(true);
				owner.loadTask = new BroadbandLoadTask(owner);
				owner.loadTask.execute(new String[]{""});
			}
		}	   
	  }  
}
