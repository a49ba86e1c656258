/*
 * Handles the confirm button of the operator-assignment dialog. It dismisses the dialog, logs the
 * chosen row's OPERATOR_NAME with the owner's buCode, and starts an AssignOperatorTask for that
 * row. The row index is fixed when the listener is built.
 */
package com.jalvenia;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.landerex.DialogHelper;

import java.util.Map;

class AssignConfirmListener implements android.content.DialogInterface.OnClickListener {
    final MaintenanceRepairMan owner;
    private final int position;
    AssignConfirmListener(MaintenanceRepairMan man, int index) {
        owner = man;
        position = index;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new DialogHelper()
            .logDebug("已确认指派" + ((Map) owner.repairList.get(position)).get("OPERATOR_NAME") + "单子  " + owner.buCode);
        if (owner.submitTask == null
                || owner.submitTask.getStatus() == AsyncTask.Status.FINISHED) {
            owner.submitTask = new AssignOperatorTask(owner);
            owner.submitTask.execute(new String[] {
                String.valueOf(position)
            });
        } else {
            // A task that is still pending or running is cancelled with interruption and replaced.
            // Either way, owner.submitTask ends up holding the newest request, and the row index
            // reaches the task as a decimal string.
            owner.submitTask.cancel(true);
            owner.submitTask = new AssignOperatorTask(owner);
            owner.submitTask.execute(new String[] {
                String.valueOf(position)
            });
        }
    }
}
