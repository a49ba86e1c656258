/*
 * Queries AppConfig2.kdxfExistSfzUrl in the background with the current memberSfz. On the UI
 * thread it either warns in a dialog or opens Renewal directly. The parsed reply is kept in result
 * for handleRenewalResult, and the returned string is always empty.
 */
package com.main;

import android.os.AsyncTask;

import com.jalvenia.Renewal;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.common.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class RenewalCheckTask extends AsyncTask {
	final MainActivity activity;
	JSONObject result;

	RenewalCheckTask(MainActivity mainactivity) {
		super();
		result = null;
		activity = mainactivity;
	}

	@Override
	protected String doInBackground(Object[] params) {
		return fetchRenewalStatus((String[]) params);
	}

	protected String fetchRenewalStatus(String[] params) {
		result = new HttpClient().getJson(AppConfig2.kdxfExistSfzUrl + "?sfz=" + AppConfig.memberSfz);
		new DialogHelper().logDebug("重复续费返回=" + result.toString());
		return "";
	}

	protected void handleRenewalResult(String status) {
		try {
			// Only the exact string "true" shows the warning. Its button still opens Renewal
			// through RenewalClickListener, so both branches end in Renewal.
			if ("true".equals(result.getString("exist"))) {
				activity.dialog = (new DialogHelper())
						.showConfirmDialog(activity.context, "您当日已经提交过宽带续费业务了。",
								"我知道了", "", new RenewalClickListener(this), null);

			} else {
				ActivityNavigator
						.startLeft(activity.activity, Renewal.class, null, true);
			}
		} catch (JSONException e) {
			// A missing "exist" key lands here. optString yields an empty string when the reply
			// has no errorMsg either.
			new DialogHelper().showToast(activity.context, result.optString("errorMsg"));
			e.printStackTrace();
		}
		super.onPostExecute(status);
	}

	@Override
	protected void onPostExecute(Object status) {
		handleRenewalResult((String) status);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
