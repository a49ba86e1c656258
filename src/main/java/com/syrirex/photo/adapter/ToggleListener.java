/*
 * Callback that PhotoGridAdapter's cells use to report a toggle click with the cell's position,
 * new checked state and check button.
 */
package com.syrirex.photo.adapter;

import android.widget.Button;
import android.widget.ToggleButton;

public interface ToggleListener
{
    public abstract void onToggle(ToggleButton toggleButton, int position, boolean checked, Button checkButton);
}
