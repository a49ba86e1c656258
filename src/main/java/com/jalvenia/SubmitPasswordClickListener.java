/*
 * Handles the button_in click on NewClothes2: the password is stored only when validatePasswords
 * returns false, and other view ids are ignored.
 */
package com.jalvenia;

import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;

/**
 * Puts the entered password into AppConfig.registrationData and moves on to NewClothes3.
 */
class SubmitPasswordClickListener implements View.OnClickListener {
    final NewClothes2 activity;

    SubmitPasswordClickListener(NewClothes2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.button_in:
                if (!activity.validatePasswords()) {
                    // The value travels in the shared AppConfig map rather than in the navigation
                    // call, which passes null.
                    AppConfig.registrationData.put("XZ_PWD", activity.passwordEdit.getText().toString());
                    ActivityNavigator.startLeft(activity.activity,
                            NewClothes3.class, null, true);
                    new DialogHelper().logDebug("下一步触发");
                }
                break;

            default:
                break;
        }
    }
}
