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
	protected String doInBackground(Object aobj[]) {
		return fetchRenewalStatus((String[]) aobj);
	}

	protected String fetchRenewalStatus(String as[]) {
		result = (new HttpClient()).getJson((new StringBuilder(String
				.valueOf(AppConfig2.kdxfExistSfzUrl))).append("?sfz=")
				.append(AppConfig.memberSfz).toString());
		(new DialogHelper()).logDebug((new StringBuilder("重复续费返回=")).append(
				result.toString()).toString());
		return "";
	}

	protected void handleRenewalResult(String s) {
		try {
			if ("true".equals(result.getString("exist"))) {
				activity.dialog = (new DialogHelper())
						.showConfirmDialog(activity.context, "您当日已经提交过宽带续费业务了。",
								"我知道了", "", new RenewalClickListener(this), null);

			} else {
				ActivityNavigator
						.startLeft(activity.activity, Renewal.class, null, true);
			}
		} catch (JSONException jsonexception) {
			new DialogHelper().showToast(activity.context, result.optString("errorMsg"));
			jsonexception.printStackTrace();
		}
		super.onPostExecute(s);
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleRenewalResult((String) obj);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
