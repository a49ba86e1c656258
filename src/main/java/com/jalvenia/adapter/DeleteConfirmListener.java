package com.jalvenia.adapter;

import android.content.DialogInterface;

import java.util.Map;

/**
 * Starts deletion of the order whose row was at the position when the dialog was built.
 */
class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PersonalOrderAdapter adapter;
    private final Object item;
    DeleteConfirmListener(PersonalOrderAdapter orderAdapter, int index) {
        adapter = orderAdapter;
        item = orderAdapter.items.get(index);
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The task gets the row and its BU_ID, both read here on the UI thread.
        new DeleteOrderTask(adapter, item).execute(new String[] {
            (String) ((Map) item).get("BU_ID")
        });
    }
}
