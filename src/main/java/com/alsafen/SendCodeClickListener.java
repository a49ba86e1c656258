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
        if (AppConfig.phoneValid) {
            ((TimeButtonReset) v).startCountdown(v);


            if (page.dataHelper != null && page.dataHelper.getStatus() != AsyncTask.Status.FINISHED) {
                page.dataHelper.cancel(true);
                page.dataHelper = new VerifyCodeTask(page);
                page.dataHelper.execute("");
            } else {
                page.dataHelper = new VerifyCodeTask(page);
                page.dataHelper.execute("");

            }
        }
    }
}
