/*
 * Logs in silently for StartWelcome. In the background it posts welcome.params, filled by
 * WelcomeRunnable with the saved user code and token, to the check-login URL. It then fetches the
 * member profile into static AppConfig fields, followed by the net-account info keyed by
 * memberSfz. On the UI thread, handleResult starts the push client and opens MainActivity when the
 * login reply has "success"; otherwise it falls back to MainLogin. No dialog is shown at any
 * point.
 */
package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.common.ActivityNavigator;
import com.common.StringValidator;

import org.json.JSONObject;

class StartUserInfoTask extends AsyncTask {
	/**
	 * Login reply; only the presence of its "success" key is checked.
	 */
	JSONObject userJson;
	JSONObject memberJson;
	JSONObject netJson;
	final StartWelcome welcome;

	StartUserInfoTask(StartWelcome startwelcome) {
		super();
		userJson = null;
		memberJson = null;
		netJson = null;
		welcome = startwelcome;
	}

	@Override
	protected String doInBackground(Object[] params) {
		return fetchUserInfo((String[]) params);
	}

	protected String fetchUserInfo(String[] params) {
		userJson = (new HttpClient()).post(AppConfig2.checkLoginUrl,
				welcome.params);
		// Requested whatever the login reply said, so its values land in AppConfig even when
		// handleResult later sends the user to MainLogin.
		memberJson = (new HttpClient()).getJson(AppConfig2.myInfoUrl);
		try {
			// A missing key makes getString throw. The catch then skips all later fields and the
			// net-info request, so those fields keep the values they had before this task.
			AppConfig.schoolId = memberJson.getString("SCHOOL_ID").trim();
			AppConfig.schoolName = memberJson.getString("SCHOOL_NAME").trim();
			AppConfig.facultyId = memberJson.getString("FACULTY_ID").trim();
			AppConfig.facultyName = memberJson.getString("FACULTY_NAME").trim();
			AppConfig.buildingId = memberJson.getString("BUILDING_ID").trim();
			AppConfig.buildingName = memberJson.getString("BUILDING_NAME").trim();
			AppConfig.memberLxnf = memberJson.getString("MEMBER_LXNF").trim();
			AppConfig.memberId = memberJson.getString("MEMBER_ID").trim();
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
			// Needs memberSfz assigned above. AppConfig.setNetInfo runs only when the reply holds
			// NET_CODE.
			netJson = new HttpClient().getJson(AppConfig2.netUserInfoUrl + "?sfz=" + AppConfig.memberSfz);
			if (netJson.has("NET_CODE")) {
				AppConfig.setNetInfo(netJson);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Always empty; the results travel through the fields.
		return "";
	}

	protected void handleResult(String result) {
		super.onPostExecute(result);
		// Only the key is checked, so "success" with any value takes the MainActivity path.
		if (userJson.has("success")) {
			// Unlike LoginTask, nothing is written to DbHelper on this path, so the saved userid
			// and token stay as they were.
			welcome.startYunba();
			AppConfig.loginState = 1;
			AppConfig.save();
			ActivityNavigator.startLeft(welcome.activity, MainActivity.class,
					null, true);
		} else {
			// Any reply without "success" sends the user to the login form. The profile values
			// fetched above stay in AppConfig.
			ActivityNavigator.startLeft(welcome.activity, MainLogin.class,
					null, true);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
