/*
 * Looks up the phone number bound to the account typed on MainSubmit and, when one is found, opens
 * MainResetPassword with it. onPreExecute copies the account text into owner.memberCode on the UI
 * thread before the background request reads it. The reply is kept in the response field for
 * onPostExecute to inspect.
 */
package com.main;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.common.ActivityNavigator;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import org.json.JSONObject;

/**
 * 获取账户指定的电话
 * 
 *
 */
class FetchTelTask extends AsyncTask {
	JSONObject response = null;

	protected String fetchTel(String... params) {
		// 此时将账号发送到网络
		response = new HttpClient().getJson(AppConfig2.getMyTelUrl
				+ "?member_code=" + Uri.encode(owner.memberCode));
		new DialogHelper().logDebug("获取tel=" + response.toString());

		return null;
	}

	protected void handleTelResult(String result) {
		try {
			
			// A MEMBER_TEL under 11 characters ends here with no message or navigation; if the key
			// is missing the exception is only logged and the errorMsg check below still runs.
			if (response.getString("MEMBER_TEL").length() < 11) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			
			//初始化用户信息，其他Activity会用到
			if (response.has("errorMsg")) {
				new DialogHelper().showToast(owner.context,response.getString("errorMsg"));
			} else {
				owner.extras = new Bundle();
				owner.extras.putString("MEMBER_TEL", response.getString("MEMBER_TEL"));
				owner.extras.putString("MEMBER_CODE", owner.memberCode);
				//打开用户验证页面
				ActivityNavigator.startLeft(owner.activity, MainResetPassword.class, owner.extras, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast holds because SubmitClickListener passes a String[] as the varargs array.
		return fetchTel((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleTelResult((String) result);

	}

	@Override
	protected void onPreExecute() {
		owner.memberCode =owner.accountEdit.getText().toString();
		super.onPreExecute();
	}

	final MainSubmit owner;

	FetchTelTask(MainSubmit mainsubmit) {
		super();
		owner = mainsubmit;
	}
}
