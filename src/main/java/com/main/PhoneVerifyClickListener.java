/*
 * Handles the get-code button: it records the clicked view for the later countdown and, only while
 * AppConfig.phoneValid is true, starts a fresh PhoneCheckTask after cancelling any that is still
 * running.
 */
package com.main;

import android.os.AsyncTask;
import android.view.View;

import com.landerex.AppConfig;

class PhoneVerifyClickListener implements View.OnClickListener {
   final MainReg reg;

   PhoneVerifyClickListener(MainReg reg) {
      this.reg = reg;
   }

   @Override
   public void onClick(View v) {
      // Saved so PhoneCheckTask can start the countdown on this same button.
      reg.focusedView = v;
      new com.landerex.DialogHelper().logDebug("if");
      if (AppConfig.phoneValid) {
         if (reg.phoneCheckTask != null
               && reg.phoneCheckTask.getStatus() != AsyncTask.Status.FINISHED) {
            reg.phoneCheckTask.cancel(true);
            reg.phoneCheckTask = new PhoneCheckTask(reg);
            reg.phoneCheckTask.execute("reg");
         } else {
            reg.phoneCheckTask = new PhoneCheckTask(reg);
            reg.phoneCheckTask.execute("reg");
         }
      }
   }
}
