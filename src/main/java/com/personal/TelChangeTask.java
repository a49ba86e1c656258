/*
 * Submits a new phone number and its verify code for PersonalTelEnsure. onPreExecute shows a
 * loading dialog and refills page.formData with the member code, the phone and the code typed in
 * codeInput. The background step posts it to the modify-info URL, and handleResult hides the
 * loader, logs the reply and reads it. Success stores the phone in AppConfig.memberTel and
 * navigates away; an errorMsg reply only shows a toast.
 */
package com.personal;

import android.os.AsyncTask;

import com.common.ActivityNavigator;
import com.main.MainActivity;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

// 手机修改提交请求
class TelChangeTask extends AsyncTask<String, String, String> {

	final PersonalTelEnsure page;
	JSONObject response = null;

	TelChangeTask(PersonalTelEnsure page) {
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

	protected void onPreExecute() {
		// 消除枯燥等待
		page.loadingDialog = new LoadingDialog(page.activity, "正在提交");

		// The form map belongs to the page, so it is emptied before the three fields are put in.
		page.formData.clear();
		page.formData.put("MEMBER_CODE", AppConfig.memberCode);
		page.formData.put("MEMBER_TEL", page.getPhone());
		page.formData.put("yzm", page.codeInput.getText().toString());

		// 直接交给基类处理
		super.onPreExecute();
	}

	protected String request(String... params) {

		// 执行请求操作
		response = new HttpClient().post(AppConfig2.modifyMyInfoUrl, page.formData);

		return null;
	}

	protected void handleResult(String result) {

		// 隐藏加载框
		page.loadingDialog.hide();
		new DialogHelper().logDebug("电话返回" + response.toString());
		if (response.has("success")) {
			// 提示设置成功
			new DialogHelper().showToast(page.context, "修改成功");
			// A sourceFlag of 1 returns to MainActivity and any other value to PersonalInfo; both
			// read the phone from the page again here.
			if (page.sourceFlag.equals("1")) {
				AppConfig.memberTel = page.getPhone();
				// 跳回主界面
				ActivityNavigator.startRight(page.activity, MainActivity.class, null, true);
			} else {
				AppConfig.memberTel = page.getPhone();
				// 跳回个人信息中心
				ActivityNavigator.startRight(page.activity, PersonalInfo.class, null, true);
			}

		} else if (response.has("errorMsg")) {
			try {
				new DialogHelper().showToast(page.context, response.getString("errorMsg"));
				// This is the only path that skips the base onPostExecute below.
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		super.onPostExecute(result);

	}

}
