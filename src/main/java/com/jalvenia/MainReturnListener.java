/*
 * Dismisses the success dialog that SubmitRepairTask stored in its owner, then opens MainActivity
 * through ActivityNavigator.startLeft with no extras.
 */
package com.jalvenia;

import android.view.View;

import com.common.ActivityNavigator;
import com.main.MainActivity;

class MainReturnListener implements View.OnClickListener {
    final SubmitRepairTask task;
    MainReturnListener(SubmitRepairTask submitTask) {
        task = submitTask;
    }
    public void onClick(View v) {
        task.owner.dialog.dismiss();
        ActivityNavigator.startLeft(task.owner.activity, MainActivity.class,null, true);
    }
}
