/*
 * Asks the server to send a verify code to the typed number, by a GET with the number as tle. On
 * success the background step records that number in page.sentPhone. On the UI thread, an errorMsg
 * reply shows a toast and ends the countdown early, re-enabling the button with its default text.
 */
package com.personal;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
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

		// Any failure in the request or reply check is printed, and the task still returns
		// normally.
		try {

			response = new HttpClient().getJson(AppConfig2.getYzmUrl + "?tle=" + page.phoneInput.getText().toString());
			// 验证码已发出时记下手机号
			if (response.has("success")) {
				page.sentPhone = page.phoneInput.getText().toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 直接返回
		return "";
	}

	// 验证码未发出时提示，并让按钮可再点
	@Override
	protected void onPostExecute(String result) {
		// Without errorMsg in the reply, the countdown keeps running.
		if (response.has("errorMsg")) {
			new DialogHelper().showToast(page.context, response.optString("errorMsg"));
			page.codeTimer.reset();
			page.codeTimer.setEnabled(true);
			page.codeTimer.setText(page.codeTimer.defaultText);
		}
	}
}
