/*
 * Background refresh of member data for MainActivity. One request by AppConfig.memberSfz fills
 * netJson, and another fills memberJson, whose six MEMBER_* fields are trimmed into static
 * AppConfig fields. Back on the UI thread, a net reply carrying NET_CODE is stored with
 * AppConfig.setNetInfo, and owner.refreshViews redraws the screen.
 */
package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置个人信息页
 * 
 * */
class MemberInfoTask extends AsyncTask {
	JSONObject netJson = null;
	JSONObject memberJson = null;

	protected String fetchInfo(String... params) {
		try {
			netJson = new HttpClient().getJson(AppConfig2.netUserInfoUrl
					+ "?sfz=" + AppConfig.memberSfz);
			memberJson = new HttpClient().getJson(AppConfig2.myInfoUrl);
			// A JSONException at any key stops the remaining copies; values already assigned to
			// AppConfig stay.
			AppConfig.memberZp = this.memberJson.getString("MEMBER_ZP").trim();
			AppConfig.memberSh = this.memberJson.getString("MEMBER_SH").trim();
			AppConfig.memberSw = this.memberJson.getString("MEMBER_SW").trim();
			AppConfig.memberZpName = this.memberJson.getString("MEMBER_ZP_NAME").trim();
			AppConfig.memberShName = this.memberJson.getString("MEMBER_SH_NAME").trim();
			AppConfig.memberSwName = this.memberJson.getString("MEMBER_SW_NAME").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void applyNetInfo(String result) {
		// Without NET_CODE nothing is stored and the views are not refreshed.
		if (this.netJson.has("NET_CODE")) {
			try {
				AppConfig.setNetInfo(netJson);
				owner.refreshViews();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchInfo((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyNetInfo((String) result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	final MainActivity owner;

	MemberInfoTask(MainActivity mainactivity) {
		super();
		owner = mainactivity;
	}
}
