package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.common.StringValidator;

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
         if (StringValidator.isNotEmptyOrNull(response.getString("yzm"))) {
            owner.form.sentPhone = owner.form.phoneInput.getText().toString();
            new DialogHelper().logDebug("获取验证码手机" + owner.form.sentPhone);
            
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
