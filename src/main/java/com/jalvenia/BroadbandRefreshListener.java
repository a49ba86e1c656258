/*
 * Restarts the broadband list from page 1 on pull-down, with loadMode 1 so the parsed page
 * replaces all rows and closes the refresh indicator.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.autoview.OnRefreshListener;
import com.autoview.PullToRefreshLayout;

class BroadbandRefreshListener implements OnRefreshListener {
	final BroadbandFragment2 owner;
	BroadbandRefreshListener(BroadbandFragment2 fragment) {
		owner = fragment;
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {           
		// 当用户刷新时调用此方法 
		owner.loadMode =1;
		owner.pageIndex =1;
		if (owner.loadTask == null) {
			owner.loadTask = new BroadbandLoadTask(owner);
			owner.loadTask.execute(new String[]{""});
		} else if (owner.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			owner.loadTask = new BroadbandLoadTask(owner);
			owner.loadTask.execute(new String[]{""});
		} else {
			// cancel(true) keeps an older task from delivering its reply, since a cancelled
			// AsyncTask skips onPostExecute.
			owner.loadTask.cancel(true);
			owner.loadTask = new BroadbandLoadTask(owner);
			owner.loadTask.execute(new String[]{""});
		}
	}
}
