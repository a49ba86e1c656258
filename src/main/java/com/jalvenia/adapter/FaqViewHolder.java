package com.jalvenia.adapter;

import android.widget.TextView;

/**
 * Holds one FAQ row's question and answer views and is stored as that row's tag.
 */
class FaqViewHolder {
    TextView question;
    TextView answer;
    final FaqAdapter adapter;

    FaqViewHolder(FaqAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
