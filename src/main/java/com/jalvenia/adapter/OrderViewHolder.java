/*
 * Holds the five views of one order row. PersonalOrderAdapter stores it as the row's tag and reads
 * the views back through it while binding.
 */
package com.jalvenia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder {
    TextView dateText;
    TextView statusText;
    TextView payButton;
    TextView deleteButton;
    ImageView picture;
    final PersonalOrderAdapter adapter;

    OrderViewHolder(PersonalOrderAdapter orderAdapter) {
        adapter = orderAdapter;
    }
}
