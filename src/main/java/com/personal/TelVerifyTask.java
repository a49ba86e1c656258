/*
 * Checks the typed number with the server before a code is sent. The background step GETs the
 * exist-tel URL with the number as Tel and logs the JSON reply, and handleResult runs on the UI
 * thread. A reply with exist starts the countdown on page.pendingView and launches a
 * VerifyCodeTask, cancelling an unfinished one; any other reply shows its errorMsg as a toast.
 */
package com.personal;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

// 验证是否注册过手机号
class TelVerifyTask extends AsyncTask<String, String, String> {

	final PersonalTelEnsure page;
	JSONObject response = null;

	TelVerifyTask(PersonalTelEnsure page) {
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

	// 验证手机是否可用
	protected String request(String... params) {
		response = new HttpClient().getJson(AppConfig2.existTelUrl + "?Tel=" + page.phoneInput.getText().toString());
		new DialogHelper().logDebug("验证手机返回=" + response.toString());
		return null;
	}

	// 手机号码验证
	protected void handleResult(String result) {

		// A reply with neither exist nor errorMsg makes getString throw JSONException; it is
		// printed and the base onPostExecute still runs.
		try {
			// 判断检查结果
			if (response.has("exist")) {
				// 启动发验证码框
				page.codeTimer.start(page.pendingView);
				// 启动发验证码任务
				if (page.sendCodeTask != null && page.sendCodeTask.getStatus() != AsyncTask.Status.FINISHED) {
					// 停止已有验证码请求
					page.sendCodeTask.cancel(true);
					// 再次异步任务
					page.sendCodeTask = new VerifyCodeTask(page);
					page.sendCodeTask.execute("");
				} else {
					// 初始化验证码线程
					page.sendCodeTask = new VerifyCodeTask(page);
					// 异步任务
					page.sendCodeTask.execute("");
				}
			} else {
				// 弹出信息
				new DialogHelper().showToast(page.context, response.getString("errorMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		super.onPostExecute(result);
	}

}
