/*
 * Asks the server about the entered phone number and, on a positive answer, saves page one and
 * opens page two. The request runs in doInBackground and its JSON is kept in a field for
 * onPostExecute, which runs on the UI thread.
 */
package com.alsafen;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.common.ActivityNavigator;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

class PhoneCheckTask extends AsyncTask<Object, String, String> {
	ComplementInfoPage1 page;

	PhoneCheckTask(ComplementInfoPage1 page) {
		this.page = page;
	}

	JSONObject response = null;

	@Override
	protected String doInBackground(Object... params) {
		// The number is read from the text field and appended to the URL unchanged.
		response = new HttpClient().getJson(AppConfig2.existTelUrl + "?Tel=" + this.page.phoneEdit.getText().toString());

		new DialogHelper().logDebug("验证手机返回=" + response.toString());
		return null;
	}

	@Override
	protected void onPostExecute(String params) {
		try {
			// Only the presence of the "exist" key matters, whatever its value; any other answer
			// shows errorMsg, and if that key is also missing getString throws and nothing is
			// shown.
			if (response.has("exist")) {
				this.page.saveData();
				ActivityNavigator.startLeft(page.activity, ComplementInfoPage2.class, null, true);
			} else {
				new DialogHelper().showToast(this.page.context, response.getString("errorMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onPostExecute(params);
	}
}
