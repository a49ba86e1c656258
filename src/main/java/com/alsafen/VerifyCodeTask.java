package com.alsafen;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.common.StringValidator;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

class VerifyCodeTask extends AsyncTask<Object, String, String> {
	ComplementInfoPage1 page;

	VerifyCodeTask(ComplementInfoPage1 page) {
		this.page = page;
	}

	JSONObject re = null;

	@Override
	protected String doInBackground(Object... params) {

		try {

			re = new HttpClient().getJson(AppConfig2.getYzmUrl + "?tle=" + this.page.phoneEdit.getText());

			if (StringValidator.isNotEmptyOrNull(re.getString("yzm"))) {
				this.page.sentPhone = this.page.phoneEdit.getText().toString();

				new DialogHelper().logDebug("获取验证码手机" + page.sentPhone);
				AppConfig.verifyCode = re.getString("yzm").trim();
				new DialogHelper().logDebug("返回验证码=***");
				new DialogHelper().logDebug("本地验证码=***");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
}
