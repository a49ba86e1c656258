/*
 * Submits a new age. onPreExecute shows the dialog and refills the page's formData with
 * MEMBER_CODE and MEMBER_AGE. The background step posts the form and keeps the reply in response.
 * handleResult then closes the dialog and acts on the reply.
 */
package com.personal;

import android.os.AsyncTask;

import com.common.ActivityNavigator;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

// 修改年龄提交请求
class AgeSubmitTask extends AsyncTask<String, String, String> {

	final PersonalfixAge page;
	JSONObject response = null;

	AgeSubmitTask(PersonalfixAge page) {
		this.page = page;
	}

	@Override
	protected String doInBackground(String... params) {
		return request(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	@Override
	protected void onPreExecute() {
		page.loadingDialog = new LoadingDialog(page.activity, "正在提交");

		page.formData.clear();
		page.formData.put("MEMBER_CODE", AppConfig.memberCode);
		page.formData.put("MEMBER_AGE", page.getAgeText());

		super.onPreExecute();
	}

	protected String request(String... params) {
		response = new HttpClient().post(AppConfig2.modifyMyInfoUrl, page.formData);
		return null;
	}

	protected void handleResult(String result) {
		page.loadingDialog.hide();

		// response is never null because HttpClient.post always returns an object, and network
		// failures arrive as errorMsg. On success, the age is read from the page again and stored
		// in AppConfig before the screen returns to PersonalInfo.
		if (response.has("success")) {
			new DialogHelper().showToast(page.context, "修改成功");
			AppConfig.memberAge = page.getAgeText();
			ActivityNavigator.startRight(page.activity, PersonalInfo.class, null, true);
		} else if (response.has("errorMsg")) {
			try {
				new DialogHelper().showToast(page.context, response.getString("errorMsg"));
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		super.onPostExecute(result);
	}
}
