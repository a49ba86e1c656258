/*
 * Posts a password change for PersonalEditPass. onPreExecute shows a loading dialog and refills
 * the page's shared cache map. doInBackground posts that map and keeps the JSON reply in response,
 * and handleResult reads it on the UI thread. A success reply stores the new password in AppConfig
 * and shows a confirm dialog whose button leads to login; an errorMsg reply only shows a toast.
 */
package com.personal;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;
import com.landerex.AppConfig2;

import org.json.JSONException;
import org.json.JSONObject;

// 修改密码异步操作
class EditPassTask extends AsyncTask<String, String, String> {

	final PersonalEditPass page;
	JSONObject response = null;

	EditPassTask(PersonalEditPass page) {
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
		page.helper = new LoadingDialog(page.act, "正在修改");

		// The cache map belongs to the page, so it is cleared first to drop fields left from an
		// earlier request.
		page.cache.clear();
		page.cache.put("oldPassword", page.getOldPassword());
		page.cache.put("newPassword", page.getNewPassword());

		// 直接交给基类处理
		super.onPreExecute();
	}

	// 修改密码请求
	protected String request(String... params) {

		// 执行请求操作
		response = new HttpClient().post(AppConfig2.changePasswordUrl, page.cache);

		return null;
	}

	// 请求结果处理
	protected void handleResult(String result) {

		// 隐藏消除浮层
		page.helper.hide();

		if (response.has("success")) {
			// 修改成功
			// 生效更新密码
			AppConfig.memberPwd = page.getNewPassword();
			// 弹出修改成功提示框
			page.dialog = new DialogHelper().showConfirmDialog(page.context, "登录密码已修改成功，请直接登录！", "确定", "",
					new LoginRedirectListener(this), null);
		} else {
			if (response.has("errorMsg")) {
				try {
					new DialogHelper().showToast(page.context, response.getString("errorMsg"));
					// This return skips the base onPostExecute below; it still runs when the
					// errorMsg lookup throws or neither key is present.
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
