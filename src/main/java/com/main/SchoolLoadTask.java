/*
 * Downloads the school list as raw text and passes it to RegisterForm.showSchools. The loading
 * dialog is created in onPreExecute and hidden in onPostExecute. showSchools is given
 * form.schoolJson rather than the result parameter, and both hold the same string.
 */
package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

class SchoolLoadTask extends AsyncTask<String, String, String> {
   final RegisterForm form;
   SchoolLoadTask(RegisterForm form) {
      super();
      this.form = form;
   }

   @Override
   protected String doInBackground(String... params) {
      form.schoolJson = new HttpClient().getString(AppConfig2.schoolListUrl);
      return  form.schoolJson;
   }

   @Override
   protected void onPostExecute(String result) {
      onSchoolsLoaded(result);
   }

   protected void onSchoolsLoaded(String result) {
      form.loadingDialog.hide();
      form.showSchools(form.context, form.schoolJson);
      super.onPostExecute(result);
   }

   @Override
   protected void onPreExecute() {
      super.onPreExecute();
      form.loadingDialog = new LoadingDialog(form.context,
            "正在加载校区");
   }
}
