/*
 * Asks the server to send a verification code to the typed phone number and, on success, saves
 * that number in form.sentPhone for validateInput to compare later. The user is told only when the
 * reply carries an errorMsg.
 */
package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import org.json.JSONObject;

class VerifyCodeTask extends AsyncTask<String, String, String> {
   final MainReg owner;
   JSONObject response = null;

   VerifyCodeTask(MainReg owner) {
      super();
      this.owner = owner;
   }

   @Override
   protected String doInBackground(String... arg0) {
      String url;
      try {
         url = AppConfig2.getYzmUrl + "?tle="
               + owner.form.phoneInput.getText();
         response = new HttpClient().getJson(url);
         // sentPhone changes only on a "success" reply, so a failed request keeps the number from
         // the last successful one.
         if (response.has("success")) {
            owner.form.sentPhone = owner.form.phoneInput.getText().toString();
            new DialogHelper().logDebug("获取验证码手机" + owner.form.sentPhone);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }

   @Override
   protected void onPostExecute(String result) {
      if (response.has("errorMsg")) {
         new DialogHelper().showToast(owner.context, response.optString("errorMsg"));
      }
   }
}
