/*
 * A single callback that hands implementers the picked value as text.
 */
package com.pickwheel;

/**
 * Receives the text picked on a wheel (the year picker of PersonalfixYear).
 */
public interface OnWheelSelectedListener {

    void onSelected(String result);
}
