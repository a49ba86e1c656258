/*
 * Uploads the avatar value for PersonalInfo. onPreExecute shows a loading dialog and refills the
 * shared cache with the member code and page.photoUrl. The background step posts it to the
 * modify-info URL and then fetches the profile. handleResult reads both replies on the UI thread.
 */
package com.personal;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PersonalInfoTask extends AsyncTask<String, String, String> {

	final PersonalInfo page;
	JSONObject response = null;
	/**
	 * Profile JSON fetched after the update; its MEMBER_TX value goes into AppConfig on success.
	 */
	JSONObject info = null;

	PersonalInfoTask(PersonalInfo page) {
		this.page = page;
	}

	@Override
	protected String doInBackground(String... params) {
		return this.request(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	// 任务初始化
	@Override
	protected void onPreExecute() {
		// 消除枯燥等待
		page.loadingDialog = new LoadingDialog(page.act, "正在提交");

		page.cache.clear();
		page.cache.put("MEMBER_CODE", AppConfig.memberCode);
		page.cache.put("MEMBER_TX", page.photoUrl);

		// 直接交给基类处理
		super.onPreExecute();
	}

	/**
	 * Both calls run in order on the worker thread, so the profile is fetched only after the post
	 * has returned.
	 */
	protected String request(String... params) {
		// 执行请求操作
		response = new HttpClient().post(AppConfig2.modifyMyInfoUrl, page.cache);
		// 读取头像信息
		info = new HttpClient().getJson(AppConfig2.myInfoUrl);
		return null;
	}

	protected void handleResult(String result) {
		// Any exception while reading the replies is printed and the base onPostExecute still
		// runs; only the errorMsg branch returns early.
		try {
			// 隐藏加载框
			page.loadingDialog.hide();
			if (response.has("success")) {
				// 提示设置成功
				new DialogHelper().showToast(page.context, "修改成功");
				AppConfig.memberTx = info.getString("MEMBER_TX");
			} else if (response.has("errorMsg")) {
				try {
					new DialogHelper().showToast(page.context, response.getString("errorMsg"));
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 交给基类处理
		super.onPostExecute(result);
	}
}
