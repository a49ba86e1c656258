/*
 * Focus listener on the id card field. The first time the field gains focus while idCardEditable
 * is true, it clears that flag and stores a reminder dialog in alertDialog.
 */
package com.jalvenia;

import android.view.View;

import com.landerex.DialogHelper;

/**
 * Shows the id card reminder on the first focus of the id card field of NewClothes only.
 */
class IdFocusListener implements View.OnFocusChangeListener {
    final NewClothes activity;

    IdFocusListener(NewClothes activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.idCardEditable) {
            // Clearing the flag before showing the dialog keeps later focus changes from showing
            // it again.
            activity.idCardEditable = false;
            activity.alertDialog = new DialogHelper().showConfirmDialog(
                    activity.context, "同学，请务必准确的输入您的身份证号！", "好的", "", new DismissClickListener2(activity), new DismissClickListener2(activity)
            );
        }
    }
}
