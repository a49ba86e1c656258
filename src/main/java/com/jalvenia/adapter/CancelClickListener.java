/*
 * Negative button of the delete dialog built by PersonalAdapter.confirmDelete; a tap only
 * dismisses the dialog and deletes nothing.
 */
package com.jalvenia.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PersonalAdapter adapter;

    CancelClickListener(PersonalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
