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
            if (AppConfig.canRequestCode){
               ((TimeButtonReset) v).startCountdown(v);
               if (owner.submitTask != null
                     && owner.submitTask.getStatus() != AsyncTask.Status.FINISHED) {
                  owner.submitTask.cancel(true);
                  owner.submitTask = new ResetCodeTask(owner);
                  owner.submitTask.execute("");
               } else {
                  owner.submitTask = new ResetCodeTask(owner);
                  owner.submitTask.execute("");
               }
            }

            break;
         case R.id.BT_queren:

            if (owner.validateInput()) {
               new DialogHelper().logDebug("检测未通过");
            } else {

               if (owner.loadTask != null
                     && owner.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
                  owner.loadTask.cancel(true);
                  owner.loadTask = new ResetPasswordTask(owner);
                  owner.loadTask.execute("");
               } else {
                  owner.loadTask = new ResetPasswordTask(owner);
                  owner.loadTask.execute("");
               }
            }

            break;
         default:
            break;
      }

   }
}
