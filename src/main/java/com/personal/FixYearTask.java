/*
 * Saves the year entered on PersonalfixYear. onPreExecute shows a loading dialog and refills the
 * page's shared cache with the member code and year text. The background step posts it to the
 * modify-info URL and keeps the JSON reply. handleResult acts on it on the UI thread: success
 * copies the year into AppConfig and opens PersonalInfo, and an errorMsg reply shows a toast and
 * returns early.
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

class FixYearTask extends AsyncTask<String, String, String> {

	final PersonalfixYear page;
	JSONObject response = null;

	FixYearTask(PersonalfixYear page) {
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

	// 任务初始化
	@Override
	protected void onPreExecute() {
		// 消除枯燥等待
		page.helper = new LoadingDialog(page.activity, "正在提交");

		// Cleared first because the cache map is the page's and may still hold an earlier
		// request's fields.
		page.cache.clear();
		page.cache.put("MEMBER_CODE", AppConfig.memberCode);
		page.cache.put("MEMBER_LXNF", page.getYearText());

		// 直接交给基类处理
		super.onPreExecute();
	}

	protected String request(String... params) {

		// 执行请求操作
		response = new HttpClient().post(AppConfig2.modifyMyInfoUrl, page.cache);

		return null;
	}

	protected void handleResult(String result) {
		// 隐藏加载框
		page.helper.hide();

		if (response.has("success")) {
			// 提示设置成功
			new DialogHelper().showToast(page.context, "修改成功");
			// 跳回个人信息中心
			AppConfig.memberLxnf = page.getYearText();
			// The year is read from the page again at this point, not taken from the values posted
			// earlier.
			ActivityNavigator.startRight(page.activity, PersonalInfo.class, null, true);
		} else if (response.has("errorMsg")) {
			try {
				new DialogHelper().showToast(page.context, response.getString("errorMsg"));
				// Returning skips the base onPostExecute below, which still runs after success,
				// after a JSONException, and when neither key is present.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 交给基类处理
		super.onPostExecute(result);

	}
}
