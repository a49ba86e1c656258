package com.personal;

import android.os.AsyncTask;

import com.common.StringValidator;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;

import org.json.JSONObject;

// 发验证码
class VerifyCodeTask extends AsyncTask<String, String, String> {

	final PersonalTelEnsure page;
	JSONObject response = null;

	VerifyCodeTask(PersonalTelEnsure page) {
		this.page = page;
	}

	@Override
	protected String doInBackground(String... params) {
		return request(params);
	}

	// 请求验证码
	protected String request(String... params) {

		try {

			response = new HttpClient().getJson(AppConfig2.getYzmUrl + "?tle=" + page.phoneInput.getText().toString());
			// 返回验证码不为空时保存
			if (StringValidator.isNotEmptyOrNull(response.getString("yzm"))) {
				// 保存验证码信息
				AppConfig.verifyCode = response.getString("yzm").trim();
				page.sentPhone = page.phoneInput.getText().toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 直接返回
		return "";
	}
}
