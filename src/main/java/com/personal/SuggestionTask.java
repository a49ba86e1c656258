/*
 * Sends the feedback form of PersonalSuggestion. onPreExecute only shows a loading dialog, and the
 * background step posts page.formData as the page filled it. handleResult hides the loader and
 * reads the JSON reply: success shows a thank-you toast and closes the page with a right
 * transition, and an errorMsg reply shows that text as a toast.
 */
package com.personal;

import android.os.AsyncTask;

import com.common.ActivityNavigator;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class SuggestionTask extends AsyncTask<String, String, String> {

	final PersonalSuggestion page;
	JSONObject response = null;

	SuggestionTask(PersonalSuggestion page) {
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
		// 消除枯燥等待
		page.loadingDialog = new LoadingDialog(page.activity, "正在提交反馈意见...");
		// 直接交给基类处理
		super.onPreExecute();
	}

	/**
	 * Unlike the other tasks here, formData is neither cleared nor filled, so the page has to fill
	 * it before execute.
	 */
	protected String request(String... params) {

		response = new HttpClient().post(AppConfig2.infoFeedbackRegUrl, page.formData);

		return null;
	}

	protected void handleResult(String result) {

		// 隐藏消除浮层
		page.loadingDialog.hide();

		if (response.has("success")) {
			// 提交成功
			new DialogHelper().showToast(page.context, "收到您的意见啦！");
			ActivityNavigator.finishRight(page.activity);
		} else {
			if (response.has("errorMsg")) {
				try {
					new DialogHelper().showToast(page.context, response.getString("errorMsg"));
					// Returning skips the base onPostExecute, which runs only on a lookup failure
					// or when neither key is present.
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// 交给基类处理
			super.onPostExecute(result);
		}
	}
}
