/*
 * Click handler that dismisses the dialog held in NewClothes1's dialog field, which must be set
 * before the view is clicked.
 */
package com.jalvenia;

import android.view.View;

class CloseSetsDialogClickListener implements View.OnClickListener {
    final NewClothes1 activity;

    CloseSetsDialogClickListener(NewClothes1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.dialog.dismiss();
    }
}
