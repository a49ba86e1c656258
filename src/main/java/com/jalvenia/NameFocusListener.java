/*
 * Focus listener on the name field. The first time the field gains focus while namePending is
 * true, it clears that flag and stores a real-name reminder dialog in alertDialog.
 */
package com.jalvenia;

import android.view.View;

import com.landerex.DialogHelper;

/**
 * Shows the real-name reminder the first time the name field of NewClothes gains focus.
 */
class NameFocusListener implements View.OnFocusChangeListener {
    final NewClothes activity;

    NameFocusListener(NewClothes activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && activity.namePending) {
            // Clearing the flag first means later focus changes never show the reminder again.
            activity.namePending = false;
            activity.alertDialog = new DialogHelper().showConfirmDialog(
                    activity.context, "同学，请务必输入您的真实姓名！", "好的", "", new DismissClickListener2(activity), new DismissClickListener2(activity)
            );
        }
    }
}
