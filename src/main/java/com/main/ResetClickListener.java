/*
 * Handles the two buttons of the reset-password screen: bt_time requests a reset code and
 * BT_queren submits the new password. Each click starts a new task on owner and cancels an
 * unfinished one first, because an AsyncTask instance cannot be run twice.
 */
package com.main;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;

class ResetClickListener implements View.OnClickListener {
   final MainResetPassword owner;

   ResetClickListener(MainResetPassword owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.bt_time:
            // While AppConfig.canRequestCode is false the click does nothing, not even the
            // countdown.
            if (AppConfig.canRequestCode){
               ((TimeButtonReset) v).startCountdown(v);
               if (owner.codeTask != null
                     && owner.codeTask.getStatus() != AsyncTask.Status.FINISHED) {
                  owner.codeTask.cancel(true);
                  owner.codeTask = new ResetCodeTask(owner);
                  owner.codeTask.execute("");
               } else {
                  owner.codeTask = new ResetCodeTask(owner);
                  owner.codeTask.execute("");
               }
            }

            break;
         case R.id.BT_queren:

            // A true result from owner.validateInput only logs, and the reset is sent only when it
            // returns false.
            if (owner.validateInput()) {
               new DialogHelper().logDebug("检测未通过");
            } else {

               if (owner.resetTask != null
                     && owner.resetTask.getStatus() != AsyncTask.Status.FINISHED) {
                  owner.resetTask.cancel(true);
                  owner.resetTask = new ResetPasswordTask(owner);
                  owner.resetTask.execute("");
               } else {
                  owner.resetTask = new ResetPasswordTask(owner);
                  owner.resetTask.execute("");
               }
            }

            break;
         default:
            break;
      }

   }
}
