/*
 * Sends a verification code for the entered phone number when the flag set by PhoneTextWatcher
 * says it is valid.
 */
package com.alsafen;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

import com.landerex.AppConfig;
import com.main.TimeButtonReset;

class SendCodeClickListener implements OnClickListener {

    ComplementInfoPage1 page;

    SendCodeClickListener(ComplementInfoPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // An invalid number makes the tap do nothing; otherwise the view must be a
        // TimeButtonReset, since it is cast to start its countdown.
        if (AppConfig.phoneValid) {
            ((TimeButtonReset) v).startCountdown(v);


            // A request still running is cancelled before the new one starts, so one live request
            // remains.
            if (page.codeTask != null && page.codeTask.getStatus() != AsyncTask.Status.FINISHED) {
                page.codeTask.cancel(true);
                page.codeTask = new VerifyCodeTask(page);
                page.codeTask.execute("");
            } else {
                page.codeTask = new VerifyCodeTask(page);
                page.codeTask.execute("");

            }
        }
    }
}
