/*
 * Adds pinch scaling on top of pointer tracking. Each event goes to a ScaleGestureDetector that
 * reports to a ScaleListener, and isScaling reflects whether that detector has a scale in
 * progress.
 */
package com.syrirex.photo.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

@TargetApi(8)
class ScaleGestureTouchDetector extends PointerTrackingGestureDetector {

	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);
	private final ScaleGestureDetector scaleDetector;

	public ScaleGestureTouchDetector(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}

	@Override
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public boolean handleTouchEvent(MotionEvent event) {
		// The scale detector sees every event before the superclass runs its drag handling.
		scaleDetector.onTouchEvent(event);
		return super.handleTouchEvent(event);
	}

}
