/*
 * Shows a reminder dialog the first time NewClothes3's id card field gains focus.
 */
package com.jalvenia;

import android.view.View;

import com.landerex.DialogHelper;

class IdCardFocusListener implements View.OnFocusChangeListener {
    final NewClothes3 activity;

    IdCardFocusListener(NewClothes3 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Clearing idCardEditable before the dialog is shown makes later focus gains skip it; both
        // dialog buttons get a DismissClickListener3 bound to the same activity.
        if (hasFocus && activity.idCardEditable) {
            activity.idCardEditable = false;
            activity.alertDialog = new DialogHelper().showConfirmDialog(
                    activity.context, "同学，请务必准确的输入您的身份证号！", "好的", "", new DismissClickListener3(activity), new DismissClickListener3(activity)
            );
        }
    }
}
