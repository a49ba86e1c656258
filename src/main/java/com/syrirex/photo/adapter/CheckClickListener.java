/*
 * Forwards a toggle click in the photo grid to the adapter's ToggleListener, along with the cell's
 * position, its new checked state and that cell's check button.
 */
package com.syrirex.photo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

class CheckClickListener implements android.view.View.OnClickListener
{
    Button button;
    final PhotoGridAdapter adapter;

    public CheckClickListener(PhotoGridAdapter photoGridAdapter, Button checkButton)
    {
        adapter = photoGridAdapter;
        button = checkButton;
    }

    @Override
    public void onClick(View view)
    {
        if (view instanceof ToggleButton)
        {
            ToggleButton toggleButton = (ToggleButton)view;
            int position = (Integer)toggleButton.getTag();
            // The position comes from the tag set in getView; if items has shrunk since then, the
            // click is dropped.
            if (adapter.items != null && adapter.listener != null && position < adapter.items.size())
            {
                adapter.listener.onToggle(toggleButton, position, toggleButton.isChecked(), button);
            }
        }
    }
}
