/*
 * A vertical layout whose first child is a generated header TextView and whose second child is the
 * scrollable content. Touches are intercepted only on a downward move past the touch slop while
 * the content is at its top. onTouchEvent then grows the header to half the finger's travel.
 * Releasing at or beyond refreshDistance locks the header at that height, sets refreshing and
 * calls the listener once. The caller must then call finishRefresh to collapse the header; until
 * it does, drags are ignored.
 */
package com.autoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新布局：内容在顶部时向下拉，超过一定距离松手即刷新，刷新完成后调用 finishRefresh
 */
public class PullToRefreshLayout extends LinearLayout {
	private OnRefreshListener listener;
	private TextView header;
	private float downY;
	/**
	 * The header's current height in pixels, read on release to decide whether to refresh.
	 */
	private int pullHeight;
	private boolean refreshing;
	private final int touchSlop;
	private final int refreshDistance;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Sixty dp converted to pixels, for example 180 px at density 3.0.
		refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		// Inserted at index 0 with height 0, so content added from XML sits at index 1, which is
		// the child contentAtTop checks.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 结束刷新，0 为成功
	 */
	public void finishRefresh(int result) {
		// Clearing refreshing first lets setPull show the idle label and lets new drags through
		// again.
		refreshing = false;
		setPull(0);
	}

	private boolean contentAtTop() {
		// With no content child there is nothing to scroll, so the pull is always allowed;
		// otherwise it is allowed only when the child cannot scroll further up.
		return getChildCount() < 2 || !getChildAt(1).canScrollVertically(-1);
	}

	/**
	 * The single place that keeps pullHeight, the header height, its visibility and its label in
	 * step. The label depends on refreshing, so set that flag before calling.
	 */
	private void setPull(int height) {
		pullHeight = height;
		header.getLayoutParams().height = height;
		header.setVisibility(height > 0 ? VISIBLE : GONE);
		header.setText(refreshing ? "正在刷新..." : height >= refreshDistance ? "释放立即刷新" : "下拉刷新");
		header.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		// Returning true only for such a move takes the gesture away from the content. downY comes
		// from the down event, recorded before the child saw it.
		return ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && ev.getY() - downY > touchSlop
				&& contentAtTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing) {
				// The header follows half the finger distance, so a 120 px drag gives 60 px;
				// upward drags are clamped to 0.
				setPull((int) Math.max(0, (ev.getY() - downY) / 2));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Up and cancel both end the gesture. A pull of at least refreshDistance with a
			// listener set starts a refresh, anything shorter springs back to 0, and an active
			// refresh is left untouched.
			if (!refreshing && pullHeight >= refreshDistance && listener != null) {
				refreshing = true;
				setPull(refreshDistance);
				listener.onRefresh(this);
			} else if (!refreshing) {
				setPull(0);
			}
			return true;
		default:
			return true;
		}
	}
}
