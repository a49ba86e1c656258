package com.jalvenia.adapter;

import android.content.DialogInterface;

import java.util.Map;

/**
 * Confirm button of the delete dialog. The row at the position is taken when the dialog is built;
 * the task gets it and its BU_ID.
 */
class MaintenanceDeleteClickListener implements DialogInterface.OnClickListener {
    private final Object item;
    final MaintenanceAdapter adapter;

    MaintenanceDeleteClickListener(MaintenanceAdapter adapter, int position) {
        this.adapter = adapter;
        this.item = adapter.items.get(position);
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 关闭
        dialog.dismiss();
        MaintenanceDeleteTask task = new MaintenanceDeleteTask(adapter, item);
        task.execute(new String[]{(String) ((Map) item).get("BU_ID")});
    }
}
