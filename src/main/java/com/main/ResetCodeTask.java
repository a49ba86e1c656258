package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.common.StringValidator;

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
      if (StringValidator.isNotEmptyOrNull(response.getString("yzm"))) {
         AppConfig.verifyCode = response.getString("yzm").trim();
         new DialogHelper().logDebug("返回验证码="
               + response.getString("yzm").trim());
         new DialogHelper().logDebug("本地验证码=" + AppConfig.verifyCode);
      }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return "";
   }
}
