/*
 * Shows a reminder dialog the first time NewClothes3's name field gains focus.
 */
package com.jalvenia;

import android.view.View;

import com.landerex.DialogHelper;

class NameFocusListener2 implements View.OnFocusChangeListener {
    final NewClothes3 activity;

    NameFocusListener2(NewClothes3 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // namePending is cleared before the dialog is shown, so later focus gains skip it; both
        // dialog buttons dismiss through DismissClickListener3.
        if (hasFocus && activity.namePending) {
            //会触发并弹出提示信息
            activity.namePending = false;
            activity.alertDialog = new DialogHelper().showConfirmDialog(
                    activity.context, "同学，请务必输入您的真实姓名！", "好的", "", new DismissClickListener3(activity), new DismissClickListener3(activity)
            );
        }
    }
}
