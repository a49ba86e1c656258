/*
 * Posts a new network password for PersonalKDPass. onPreExecute shows a loading dialog and refills
 * the page's shared cache with AppConfig.netCode under yhswzh and the new password. The background
 * step posts it and keeps the JSON reply, and handleResult hides the loader and reads that reply.
 * Success shows a confirm dialog whose button goes on through KdPassDoneListener; an errorMsg
 * reply shows a toast instead.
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

// 改宽带密码任务
class KdPassTask extends AsyncTask<String, String, String> {

	final PersonalKDPass page;
	JSONObject response = null;

	KdPassTask(PersonalKDPass page) {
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

		// Cleared first since the map is shared with the page and may hold fields from an earlier
		// request.
		page.cache.clear();
		// 需要链接宽带账号
		page.cache.put("yhswzh", AppConfig.netCode);
		page.cache.put("newPassword", page.getNewPassword());

		// 直接交给基类处理
		super.onPreExecute();
	}

	// 修改密码请求
	protected String request(String... params) {

		// 执行请求操作
		response = new HttpClient().post(AppConfig2.changeRjPasswordUrl, page.cache);

		return null;
	}

	// 请求结果处理
	protected void handleResult(String result) {

		// 隐藏消除浮层
		page.helper.hide();

		if (response.has("success")) {
			// 修改成功
			// 弹出修改成功提示框
			page.dialog = new DialogHelper().showConfirmDialog(page.context, "上网密码已修改！", "确定", "", new KdPassDoneListener(this),
					null);
		} else {
			if (response.has("errorMsg")) {
				try {
					new DialogHelper().showToast(page.context, response.getString("errorMsg"));
					// Only this return skips the base onPostExecute call below.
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
