/*
 * Logs in for MainLogin in four steps. In the background it posts login.params to the check-login
 * URL, fetches the member profile, copies each trimmed profile field into static AppConfig fields,
 * then fetches net-account info keyed by the new memberSfz. On the UI thread, handleLoginResult
 * hides the loading dialog created in onPreExecute. It then either saves the user code and token,
 * starts push and opens MainActivity, or shows the server's errorMsg in a dialog. The three JSON
 * fields carry the replies from the worker thread to the result handler.
 */
package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DbHelper;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;
import com.common.ActivityNavigator;
import com.common.StringValidator;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask {
	/**
	 * Reply of the check-login POST; handleLoginResult decides success only by whether it has a
	 * "success" key.
	 */
	JSONObject loginJson;
	JSONObject memberJson;
	JSONObject netJson;
	final MainLogin login;

	LoginTask(MainLogin mainlogin) {
		super();
		loginJson = null;
		memberJson = null;
		netJson = null;
		login = mainlogin;
	}

	@Override
	protected String doInBackground(Object[] params) {
		return loginInBackground((String[]) params);
	}

	protected void handleLoginResult(String result) {
		login.loadingDialog.hide();
		try {
			// Only the presence of "success" counts, not its value. The userid and token saved
			// here are what WelcomeRunnable later reads to log in again without the form.
			if (loginJson.has("success")) {
				(new DialogHelper()).showToast(login.context, "登录成功");
				(new DbHelper()).setValue("userid", loginJson.getString("usercode"));
				(new DbHelper()).setValue("token", loginJson.optString("token"));
				login.initPush();
				AppConfig.loginState = 1;
				ActivityNavigator.startLeft(login.activity, MainActivity.class, null, true);
				AppConfig.save();
			} else {
				// JSONObject.get throws when errorMsg is missing, and so does getString when
				// usercode is missing; either way control lands in the catch below and no dialog
				// is shown.
				login.alertDialog = (new DialogHelper()).showConfirmDialog(login.context, loginJson
						.get("errorMsg").toString(), "确定", "",
						new DialogDismissClickListener(login), new DialogDismissClickListener(login));

			}
		} catch (JSONException e) {
			e.printStackTrace();
			super.onPostExecute(result);
		}
	}

	protected String loginInBackground(String[] params) {
		loginJson = (new HttpClient()).post(AppConfig2.checkLoginUrl, login.params);
		new DialogHelper().logDebug("json服务器返回的登录数据" + loginJson);
		// Requested right after the login POST whatever its outcome, so these profile values reach
		// AppConfig even when login fails.
		memberJson = (new HttpClient()).getJson(AppConfig2.myInfoUrl);
		try {
			// A missing key makes getString throw. The catch below then skips every later
			// assignment, including memberSfz and the net-info request, so those AppConfig fields
			// keep their earlier values.
			AppConfig.schoolId = memberJson.getString("SCHOOL_ID").trim();
			AppConfig.schoolName = memberJson.getString("SCHOOL_NAME").trim();
			AppConfig.facultyId = memberJson.getString("FACULTY_ID").trim();
			AppConfig.facultyName = memberJson.getString("FACULTY_NAME").trim();
			AppConfig.buildingId = memberJson.getString("BUILDING_ID").trim();
			AppConfig.buildingName = memberJson.getString("BUILDING_NAME").trim();
			AppConfig.memberLxnf = memberJson.getString("MEMBER_LXNF").trim();
			AppConfig.memberId = memberJson.getString("MEMBER_ID").trim();
			// userId and memberId both take MEMBER_ID.
			AppConfig.userId = memberJson.getString("MEMBER_ID").trim();
			AppConfig.memberCode = memberJson.getString("MEMBER_CODE").trim();
			AppConfig.memberPwd = memberJson.getString("MEMBER_PWD").trim();
			AppConfig.memberNc = memberJson.getString("MEMBER_NC").trim();
			AppConfig.memberTx = memberJson.getString("MEMBER_TX").trim();
			AppConfig.memberZp = memberJson.getString("MEMBER_ZP").trim();
			AppConfig.memberSh = memberJson.getString("MEMBER_SH").trim();
			AppConfig.memberSw = memberJson.getString("MEMBER_SW").trim();
			AppConfig.memberZpName = memberJson.getString("MEMBER_ZP_NAME").trim();
			AppConfig.memberShName = memberJson.getString("MEMBER_SH_NAME").trim();
			AppConfig.memberSwName = memberJson.getString("MEMBER_SW_NAME").trim();
			AppConfig.memberXh = memberJson.getString("MEMBER_XH").trim();
			AppConfig.memberAge = memberJson.getString("MEMBER_AGE").trim();
			// A value that isNotEmptyOrNull rejects is stored as an empty string.
			if (StringValidator.isNotEmptyOrNull(memberJson.getString(
					"MEMBER_NAME").trim()))
				AppConfig.memberName = memberJson.getString("MEMBER_NAME").trim();
			else
				AppConfig.memberName = "";
			AppConfig.memberXb = memberJson.getString("MEMBER_XB").trim();
			AppConfig.memberTel = memberJson.getString("MEMBER_TEL").trim();
			AppConfig.memberDz = memberJson.getString("MEMBER_DZ").trim();
			AppConfig.memberEducation = memberJson.getString("MEMBER_EDUCATION").trim();
			AppConfig.memberEducationName = memberJson.getString("MEMBER_EDUCATION_NAME")
					.trim();
			AppConfig.memberSfz = memberJson.getString("MEMBER_SFZ").trim();
			AppConfig.memberRegDate = memberJson.getString("MEMBER_REG_DATE").trim();
			AppConfig.memberRegDateShort = memberJson.getString("MEMBER_REG_DATE_SHORT")
					.trim();
			AppConfig.memberZt = memberJson.getString("MEMBER_ZT").trim();
			AppConfig.operatorZtDesc = memberJson.getString("OPERATOR_ZT_DESC").trim();
			AppConfig.memberProgress = memberJson.getString("MEMBER_PROGRESS").trim();
			AppConfig.memberV = memberJson.getString("MEMBER_V").trim();
			AppConfig.memberVname = memberJson.getString("MEMBER_VNAME").trim();
			// Must come after the memberSfz assignment, because the query is built from it.
			// AppConfig.setNetInfo runs only when the reply contains NET_CODE.
			netJson = new HttpClient().getJson(AppConfig2.netUserInfoUrl + "?sfz=" + AppConfig.memberSfz);
			if (netJson.has("NET_CODE")) {
				AppConfig.setNetInfo(netJson);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Always empty; the results travel through the fields instead.
		return "";
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		// Created here on the UI thread so that handleLoginResult can hide it later.
		login.loadingDialog = new LoadingDialog(login.activity, "正在登录");
		super.onPreExecute();
	}
}
