/*
 * Checks on a background thread whether the phone number typed in the owner's form is already
 * registered, then either shows a toast or starts registration. doInBackground stores the JSON
 * reply in the response field, and onPostExecute reads that field on the UI thread, so the two
 * steps share it. Registration runs as a fresh RegisterTask stored back on owner.registerTask,
 * which replaces any earlier one.
 */
package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class ExistCheckTask extends AsyncTask<String, String, String> {
   final MainReg owner;
   JSONObject response = null;

   ExistCheckTask(MainReg owner) {
      super();
      this.owner = owner;
   }

   protected String doInBackground(String... arg0) {
      String url;
      // The phone number is appended to the URL as the code query parameter exactly as typed.
      url = AppConfig2.existCodeUrl + "?code=" + owner.form.getPhone();
      response = new HttpClient().getJson(url);
      new DialogHelper().logDebug("验证返回" + response.toString());
      return "";
   }

   protected void onPostExecute(String result) {
      onExistResult(result);
   }

   protected void onExistResult(String result) {
      // Only a reply carrying an "exist" key is acted on; without it nothing is shown and no
      // registration starts.
      if (response.has("exist")) {
         try {
            // The flag is compared as text, and getString turns a JSON boolean true into "true",
            // so both forms count as already registered.
            if (response.getString("exist").equals("true")) {
               new DialogHelper().showToast(owner.context,
                     "此账号已被注册！");
            } else {
               // An AsyncTask instance can run only once, so a new RegisterTask is always built;
               // an unfinished earlier one is cancelled first so two registrations are not in
               // flight at once.
               if (owner.registerTask != null
                     && owner.registerTask.getStatus() != AsyncTask.Status.FINISHED) {
                  owner.registerTask.cancel(true);
                  owner.registerTask = new RegisterTask(owner);
                  owner.registerTask.execute("reg");
               } else {
                  owner.registerTask = new RegisterTask(owner);
                  owner.registerTask.execute("reg");
               }
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      } else {
         super.onPostExecute(result);
      }
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
   }
}
