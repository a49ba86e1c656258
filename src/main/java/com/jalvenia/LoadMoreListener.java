/*
 * Handles the list's load-more gesture. Once noMoreData is set it just closes the footer;
 * otherwise it switches the fragment to mode 2, advances pageIndex and starts a new ListLoadTask,
 * cancelling any unfinished one.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.autoview.OnLoadListener;
import com.autoview.PullableListView;

class LoadMoreListener implements OnLoadListener {
	final BroadbandFragment fragment;

	LoadMoreListener(BroadbandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(PullableListView pullableListView) {
		if (fragment.noMoreData) {
			pullableListView.finishLoadMore();
		} else {
			fragment.loadMode = 2;
			fragment.pageIndex++;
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
}
