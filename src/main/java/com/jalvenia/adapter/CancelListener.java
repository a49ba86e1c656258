/*
 * Dismisses the delete prompt without deleting anything, whatever button index is passed.
 */
package com.jalvenia.adapter;

import android.content.DialogInterface;

class CancelListener implements android.content.DialogInterface.OnClickListener {
    final PersonalOrderAdapter adapter;
    CancelListener(PersonalOrderAdapter orderAdapter) {
        adapter = orderAdapter;
    }
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
