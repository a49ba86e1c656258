package com.jalvenia.adapter;

import android.content.DialogInterface;

/**
 * Confirm button of the delete dialog. The position goes to the task as a string, which the task
 * parses back.
 */
class MaintenanceDeleteClickListener implements DialogInterface.OnClickListener {
    private final int position;
    final MaintenanceAdapter adapter;

    MaintenanceDeleteClickListener(MaintenanceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭
        dialog.dismiss();
        MaintenanceDeleteTask task = new MaintenanceDeleteTask(adapter);
        task.execute(new String[]{String.valueOf(position)});
    }
}
