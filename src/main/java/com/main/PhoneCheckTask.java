/*
 * Asks the server about the typed phone number before a verification code is requested, then
 * starts the button countdown and a VerifyCodeTask. The response field is filled in doInBackground
 * and read in onPostExecute, and an unfinished VerifyCodeTask on the owner is cancelled and
 * replaced.
 */
package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneCheckTask extends AsyncTask<String, String, String> {
	final MainReg owner;
	JSONObject response = null;

	PhoneCheckTask(MainReg owner) {
		super();
		this.owner = owner;
	}

	@Override
	protected String doInBackground(String... arg0) {
		// The raw text of phoneInput is sent as the Tel parameter, with no trimming here.
		String url = AppConfig2.existTelUrl + "?Tel="
				+ owner.form.phoneInput.getText().toString();
		response = new HttpClient().getJson(url);
		new DialogHelper().logDebug("验证手机返回=" + response.toString());
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		onPhoneCheckResult(result);
	}

	protected void onPhoneCheckResult(String result) {
		try {
			// An "exist" key in the reply means a code may be requested; without it the server's
			// errorMsg is shown instead.
			if (response.has("exist")) {
				// owner.focusedView is the button saved by PhoneVerifyClickListener before this
				// task started.
				owner.form.countdownButton.startCountdown(owner.focusedView);
				if (owner.verifyCodeTask != null
						&& owner.verifyCodeTask.getStatus() != AsyncTask.Status.FINISHED) {
					owner.verifyCodeTask.cancel(true);
					owner.verifyCodeTask = new VerifyCodeTask(owner);
					owner.verifyCodeTask.execute("");
				} else {
					owner.verifyCodeTask = new VerifyCodeTask(owner);
					owner.verifyCodeTask.execute("");
				}

			} else {
				new DialogHelper().showToast(owner.context,
						response.getString("errorMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

}
