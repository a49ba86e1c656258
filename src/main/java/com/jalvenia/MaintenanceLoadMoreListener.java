/*
 * On pull-up, asks MaintenanceFragment for the next repair page, or only closes the indicator
 * while noMoreData is set.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.autoview.OnLoadListener;
import com.autoview.PullableListView;

class MaintenanceLoadMoreListener implements OnLoadListener {	
	final MaintenanceFragment owner;
	
	MaintenanceLoadMoreListener(MaintenanceFragment fragment) {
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
			// Incremented before execute because the task reads pageIndex in the background;
			// parseMaintenanceInfos rolls it back on an empty or failed page.
			owner.pageIndex += 1;				
			if (owner.loadTask == null) {
				owner.loadTask = new MaintenanceLoadTask(owner);
				owner.loadTask.execute(new String[]{""});
			} else if (owner.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				owner.loadTask = new MaintenanceLoadTask(owner);
				owner.loadTask.execute(new String[]{""});			 
			} else {
				owner.loadTask.cancel(true);
				owner.loadTask = new MaintenanceLoadTask(owner);
				owner.loadTask.execute(new String[]{""});
			}
		}	   
	  }  
}
