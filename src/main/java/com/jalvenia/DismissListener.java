/*
 * Closes the dialog whose button was clicked, whatever button index is passed, and does nothing
 * more.
 */
package com.jalvenia;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener {
    final MaintenanceRepairMan owner;
    DismissListener(MaintenanceRepairMan man) {
        owner = man;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
