/*
 * Callback fired by PullableListView when an upward pull at the end of the list starts a load.
 */
package com.autoview;

/**
 * 上拉加载更多回调
 */
public interface OnLoadListener {
	void onLoadMore(PullableListView pullableListView);
}
