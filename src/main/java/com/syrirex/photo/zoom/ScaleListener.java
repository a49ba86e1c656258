/*
 * Forwards each pinch step of an Android ScaleGestureDetector to the listener of the
 * ScaleGestureTouchDetector that owns it.
 */
package com.syrirex.photo.zoom;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final ScaleGestureTouchDetector detector;

	ScaleListener(ScaleGestureTouchDetector scaleGestureTouchDetector) {
		detector = scaleGestureTouchDetector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleDetector) {
		// Returning true makes the next factor relative to this step, so the listener gets
		// per-step factors it can multiply onto the matrix.
		detector.listener.onScale(scaleDetector.getScaleFactor(), scaleDetector.getFocusX(), scaleDetector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleDetector) {
		// True lets the scale gesture start.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleDetector) {
	}
}
