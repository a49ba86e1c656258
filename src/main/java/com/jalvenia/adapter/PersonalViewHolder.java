/*
 * Holds the views found in one personal row, stored as the view's tag so they are not searched
 * again.
 */
package com.jalvenia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PersonalViewHolder {
    final PersonalAdapter adapter;
    TextView status;
    TextView time;
    TextView evaluateButton;
    TextView deleteButton;
    ImageView picture;

    PersonalViewHolder(PersonalAdapter adapter) {
        this.adapter = adapter;
    }
}
