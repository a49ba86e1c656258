/*
 * Requests a password-reset code for owner.memberTel on a background thread, sending it as the tle
 * parameter and keeping the reply in response; any exception is printed, not passed on.
 */
package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.HttpClient;

import org.json.JSONObject;

class ResetCodeTask extends AsyncTask<String, String, String> {
   final MainResetPassword owner;
   JSONObject response = null;

   ResetCodeTask(MainResetPassword owner) {
      super();
      this.owner = owner;
   }

   @Override
   protected String doInBackground(String... arg0) {
      String url;
      try {
         url = AppConfig2.getYzmUrl + "?tle="
           + owner.memberTel;
      response = new HttpClient().getJson(url);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }
}
