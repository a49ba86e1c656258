/*
 * Requests a verification code for the entered phone number and shows the server's error message,
 * if any, when the request ends.
 */
package com.alsafen;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

class VerifyCodeTask extends AsyncTask<Object, String, String> {
	ComplementInfoPage1 page;

	VerifyCodeTask(ComplementInfoPage1 page) {
		this.page = page;
	}

	JSONObject response = null;

	@Override
	protected String doInBackground(Object... params) {

		try {

			// Any failure here is only printed, which leaves response null if the request itself
			// failed.
			response = new HttpClient().getJson(AppConfig2.getYzmUrl + "?tle=" + this.page.phoneEdit.getText());

			if (response.has("success")) {
				// The number is recorded as sent only when the reply has a "success" key.
				this.page.sentPhone = this.page.phoneEdit.getText().toString();

				new DialogHelper().logDebug("获取验证码手机" + page.sentPhone);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	@Override
	protected void onPostExecute(String result) {
		// optString returns an empty string instead of throwing if the value is missing.
		if (response.has("errorMsg")) {
			new DialogHelper().showToast(page.context, response.optString("errorMsg"));
		}
	}
}
