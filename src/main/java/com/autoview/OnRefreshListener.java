/*
 * Callback fired by PullToRefreshLayout when a pull past the refresh distance is released.
 */
package com.autoview;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
	void onRefresh(PullToRefreshLayout pullToRefreshLayout);
}
