/*
 * Sends the registration to the server and opens the login screen on success. onPreExecute shows a
 * loading dialog and fills owner.params from the form on the UI thread. doInBackground posts those
 * params and keeps the JSON reply, and onPostExecute hides the dialog and reports the result.
 */
package com.main;

import android.content.Intent;
import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterTask extends AsyncTask<String, String, String> {
   final MainReg owner;

   RegisterTask(MainReg owner) {
      super();
      this.owner = owner;
   }
   JSONObject response = null;
   @Override
   protected String doInBackground(String... params) {
      response = new HttpClient().post(AppConfig2.memberRegUrl,owner.params);
      return "";
   }

   @Override
   protected void onPostExecute(String result) {
      onRegisterResult(result);
   }

   protected void onRegisterResult(String result) {
      // The dialog created in onPreExecute is hidden first, whatever the result.
      owner.loadingDialog.hide();
      if (response.has("success")) {
         new DialogHelper().showToast(owner.context,
               "注册成功");
         Intent intent = new Intent();
         intent.putExtra("action", "reggo");
         intent.putExtra("userid", owner.form.getPhone());
         // form.password holds whatever the last getPassword call read, because this task never
         // rereads passwordInput.
         intent.putExtra("password", owner.form.password);
         intent.setClass(owner.activity, MainLogin.class);
         owner.activity.startActivity(intent);
      } else {
         // A server errorMsg replaces the generic failure toast; if reading it throws, the generic
         // toast is shown instead.
         if (response.has("errorMsg")) {
            try {
               new DialogHelper().showToast(owner.context,
                     response.getString("errorMsg"));
               return;
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
         new DialogHelper().showToast(owner.context,
               "注册失败");
         super.onPostExecute(result);
      }
   }

   @Override
   protected void onPreExecute() {
      owner.loadingDialog = new LoadingDialog(owner.activity,
            "正在注册，请稍等");
      new DialogHelper().logDebug(owner.form.getPhone());
      // The shared map is cleared so no key from an earlier attempt is sent, and the phone number
      // serves as both MEMBER_CODE and MEMBER_TEL.
      owner.params.clear();
      owner.params.put("MEMBER_CODE", owner.form.getPhone());
      owner.params.put("MEMBER_PWD", owner.form.password);
      owner.params.put("MEMBER_TEL", owner.form.getPhone());
      owner.params.put("SCHOOL_ID", owner.form.getSchoolId());
      owner.params.put("MEMBER_PROGRESS", "0");
      owner.params.put("yzm", owner.form.codeInput.getText().toString());
      super.onPreExecute();
   }
}
