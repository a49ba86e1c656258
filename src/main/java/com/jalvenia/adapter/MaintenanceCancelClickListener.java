/*
 * Negative button of the dialog from MaintenanceAdapter.confirmDelete; a tap only dismisses the
 * dialog, so nothing is deleted.
 */
package com.jalvenia.adapter;

import android.content.DialogInterface;

class MaintenanceCancelClickListener implements DialogInterface.OnClickListener {
    final MaintenanceAdapter adapter;

    MaintenanceCancelClickListener(MaintenanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
