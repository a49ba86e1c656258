package com.jalvenia.adapter;

import android.content.DialogInterface;

/**
 * Starts deletion of the order at the position captured when the dialog was built.
 */
class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final PersonalOrderAdapter adapter;
    private final int position;
    DeleteConfirmListener(PersonalOrderAdapter orderAdapter, int index) {
        adapter = orderAdapter;
        position = index;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The index is passed as a string and parsed again in DeleteOrderTask.
        new DeleteOrderTask(adapter).execute(new String[] {
            String.valueOf(position)
        });
    }
}
