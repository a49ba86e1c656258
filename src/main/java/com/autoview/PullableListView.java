/*
 * A ListView with a footer TextView that starts a load when the finger lifts after an upward swipe
 * longer than the touch slop. The swipe counts only while the list cannot scroll further down and
 * holds at least one real row. The loading flag blocks further triggers until finishLoadMore,
 * which restores the label and the visibility chosen with setLoadmoreVisible.
 */
package com.autoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可上拉加载的列表：滑到底部后继续上拉即加载更多，加载完成后调用 finishLoadMore
 */
public class PullableListView extends ListView {
	private OnLoadListener listener;
	private TextView footer;
	private boolean loading;
	/**
	 * Remembered so finishLoadMore can restore the footer visibility last chosen by
	 * setLoadmoreVisible.
	 */
	private boolean loadmoreVisible = true;
	private float downY;
	private final int touchSlop;

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 24, 0, 24);
		footer.setText("上拉加载更多");
		// Added as a non-selectable footer in the constructor, so getFooterViewsCount includes it
		// from the start.
		addFooterView(footer, null, false);
	}

	public void setOnLoadListener(OnLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * 是否显示“加载更多”底栏
	 */
	public void setLoadmoreVisible(boolean visible) {
		loadmoreVisible = visible;
		footer.setVisibility(visible ? VISIBLE : GONE);
	}

	public void finishLoadMore() {
		loading = false;
		footer.setText("上拉加载更多");
		footer.setVisibility(loadmoreVisible ? VISIBLE : GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && downY - ev.getY() > touchSlop && !loading
				&& listener != null && getCount() > getFooterViewsCount() && !canScrollVertically(1)) {
			// getCount includes the footer, so the count must exceed the footer count for the list
			// to hold a real row. For example, one footer and no rows gives 1 > 1, which is false.
			loading = true;
			footer.setText("正在加载...");
			footer.setVisibility(VISIBLE);
			listener.onLoadMore(this);
		}
		// Every event still goes on to ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}
}
