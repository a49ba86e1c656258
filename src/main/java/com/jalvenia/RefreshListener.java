/*
 * On pull-to-refresh, switches the fragment to mode 1 and page 1, cancels any unfinished
 * ListLoadTask and runs a new one. parseList then replaces the rows and closes the header.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.autoview.OnRefreshListener;
import com.autoview.PullToRefreshLayout;

class RefreshListener implements OnRefreshListener {
	final BroadbandFragment fragment;

	RefreshListener(BroadbandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		fragment.loadMode = 1;
		fragment.pageIndex = 1;
		if (fragment.loadTask != null
				&& fragment.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			fragment.loadTask.cancel(true);
			fragment.loadTask = new ListLoadTask(fragment);
			fragment.loadTask.execute(new String[]{""});
		} else {
			fragment.loadTask = new ListLoadTask(fragment);
			fragment.loadTask.execute(new String[]{""});
		}
	}
}
