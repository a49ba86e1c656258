/*
 * Holds the views found in one maintenance row, stored as the view's tag so they are not searched
 * again.
 */
package com.jalvenia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MaintenanceViewHolder {
    final MaintenanceAdapter adapter;
    TextView status;
    TextView time;
    TextView evaluateButton;
    TextView deleteButton;
    ImageView picture;

    MaintenanceViewHolder(MaintenanceAdapter adapter) {
        this.adapter = adapter;
    }
}
