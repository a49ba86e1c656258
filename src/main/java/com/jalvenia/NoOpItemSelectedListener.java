/*
 * Both callbacks are empty, so selecting an item or clearing the selection triggers nothing by
 * itself.
 */
package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final MaintenanceNext owner;

    NoOpItemSelectedListener(MaintenanceNext next) {
        owner = next;
    }
    public void onItemSelected(AdapterView parent, View view, int position,
            long id) {
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
