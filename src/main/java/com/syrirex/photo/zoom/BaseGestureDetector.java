/*
 * Turns touch events into drag deltas for a GestureListener once the finger has moved past the
 * system touch slop. newInstance returns a ScaleGestureTouchDetector with the listener set;
 * getActiveX, getActiveY and isScaling are the hooks it can override, and drags are withheld while
 * isScaling is true.
 */
package com.syrirex.photo.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 单指拖动检测，子类加上多指跟踪与缩放
 */
public class BaseGestureDetector {
	/**
	 * Set by newInstance after construction; ScaleListener reads it too.
	 */
	GestureListener listener;
	float lastTouchX;
	float lastTouchY;
	private final float touchSlop;
	private boolean dragging;

	public BaseGestureDetector(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** 拖动并可双指缩放的检测器 **/
	public static BaseGestureDetector newInstance(Context context, GestureListener listener) {
		// The constructor alone would leave listener null, so detectors are made through
		// newInstance.
		BaseGestureDetector detector = new ScaleGestureTouchDetector(context);
		detector.listener = listener;
		return detector;
	}

	float getActiveX(MotionEvent e) {
		return e.getX();
	}

	float getActiveY(MotionEvent e) {
		return e.getY();
	}

	public boolean isScaling() {
		return false;
	}

	/**
	 * Always returns true so the view keeps getting the rest of the gesture.
	 */
	public boolean handleTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = getActiveX(event);
			lastTouchY = getActiveY(event);
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float x = getActiveX(event);
			float y = getActiveY(event);
			float dx = x - lastTouchX;
			float dy = y - lastTouchY;
			if (!dragging) {
				// With a slop of 8, a move of 3 by 4 is 5 away and starts no drag; the start point
				// is kept, so the distance builds up from the down point until it reaches the
				// slop.
				dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			}
			if (dragging) {
				if (!isScaling()) {
					listener.onDrag(dx, dy);
				}
				// The last point moves only while dragging, so the first onDrag carries the whole
				// distance from the down point.
				lastTouchX = x;
				lastTouchY = y;
			}
			break;
		}
		return true;
	}
}
