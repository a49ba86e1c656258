/*
 * On pull-down, reloads repair records from page 1 with loadMode 1, so the reply replaces the rows
 * and finishes the refresh indicator.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.autoview.OnRefreshListener;
import com.autoview.PullToRefreshLayout;

class MaintenanceRefreshListener implements OnRefreshListener {
	final MaintenanceFragment owner;
	MaintenanceRefreshListener(MaintenanceFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {           
		// 当用户刷新时调用此方法 
		owner.loadMode =1;
		owner.pageIndex =1;
		if (owner.loadTask == null) {
			owner.loadTask = new MaintenanceLoadTask(owner);
			owner.loadTask.execute(new String[]{""});
		} else if (owner.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			owner.loadTask = new MaintenanceLoadTask(owner);
			owner.loadTask.execute(new String[]{""});
		} else {
			// A cancelled AsyncTask never reaches onPostExecute, so only the new request's reply
			// is parsed.
			owner.loadTask.cancel(true);
			owner.loadTask = new MaintenanceLoadTask(owner);
			owner.loadTask.execute(new String[]{""});
		}
	}
}
