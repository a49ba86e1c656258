package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ignores selection changes. The owner reference is held but never used.
 */
class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MaintenanceNext owner;

    NoOpItemSelectedListener(MaintenanceNext next) {
        owner = next;
    }
    public void onItemSelected(AdapterView adapterview, View view, int i,
            long l) {
    }

    public void onNothingSelected(AdapterView adapterview) {
    }
}
