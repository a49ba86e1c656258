/*
 * Keeps gesture coordinates tied to one finger. handleTouchEvent records which pointer id is
 * active and updates it as fingers go down or lift. It then stores that pointer's index, so
 * getActiveX and getActiveY read its position while the superclass handles the event.
 */
package com.syrirex.photo.zoom;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
class PointerTrackingGestureDetector extends BaseGestureDetector {

    private int activePointerId = -1;
    private int activePointerIndex = 0;

    public PointerTrackingGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            activePointerId = event.getPointerId(0);
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            activePointerId = -1;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Extracts the lifting pointer's index from the action bits; for example, the second
            // finger lifting gives index 1.
            int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            int pointerId = event.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // the tracked pointer went up, continue with the other one
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = event.getPointerId(newPointerIndex);
                lastTouchX = event.getX(newPointerIndex);
                lastTouchY = event.getY(newPointerIndex);
            }
            break;
        }
        // When no pointer is tracked, the index lookup uses id 0; findPointerIndex returns -1 when
        // that id is absent.
        int id = activePointerId != -1 ? activePointerId : 0;
        activePointerIndex = event.findPointerIndex(id);
        return super.handleTouchEvent(event);
    }

    @Override
    float getActiveX(MotionEvent e) {
        // If reading at the stored index throws, the catch falls back to the coordinates of the
        // first pointer.
        try {
            return e.getX(activePointerIndex);
        } catch (Exception e1) {
            return e.getX();
        }
    }

    @Override
    float getActiveY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        } catch (Exception e1) {
            return e.getY();
        }
    }
}
