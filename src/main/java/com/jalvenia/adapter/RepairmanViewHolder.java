/*
 * Holds the name, task and building views of one repairman row, kept as the view's tag.
 */
package com.jalvenia.adapter;

import android.widget.TextView;

class RepairmanViewHolder {
    final RepairmanAdapter adapter;
    TextView name;
    TextView task;
    TextView building;

    RepairmanViewHolder(RepairmanAdapter adapter) {
        this.adapter = adapter;
    }
}
