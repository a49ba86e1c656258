/*
 * Holds a row's text view; StringListAdapter.getView stores the holder as the row's tag so the row
 * can be reused.
 */
package com.alsafen;

import android.widget.TextView;

class ViewHolder
{

    final StringListAdapter adapter;
    TextView textView;

    ViewHolder(StringListAdapter stringlistadapter)
    {
        super();
        adapter = stringlistadapter;
    }
}
