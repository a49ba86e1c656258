package com.main;

import android.os.AsyncTask;

import com.colonelnet.R;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class CheckNewClothesTask extends AsyncTask {
	final MainActivity activity;
	JSONObject result;

	CheckNewClothesTask(MainActivity mainactivity) {
		super();
		result = null;
		activity = mainactivity;
	}

	@Override
	protected String doInBackground(Object aobj[]) {
		return fetchNewClothesStatus((String[]) aobj);
	}

	protected String fetchNewClothesStatus(String as[]) {
		result = (new HttpClient()).getJson((new StringBuilder(String
				.valueOf(AppConfig2.xzkdExistUrl))).append("?sfz=")
				.append(AppConfig.memberSfz).toString());
		(new DialogHelper()).logDebug((new StringBuilder("是否允许新装=")).append(
				result.toString()).toString());
		return "";
	}

	protected void handleResult(String s) {
		try {
			if ("true".equals(result.getString("exist"))) {
				activity.dialog = (new DialogHelper())
						.showConfirmDialog(
								activity.context,
								activity.getResources().getString(
										R.string.boardband_xintishi), "我知道了", "",
								new NewClothesClickListener(this), null);
			} else {
				activity.dialog = (new DialogHelper()).showConfirmDialog(activity.context,
						"您已申请过宽带新装，如欲进行宽带续费操作，请直接点击宽带续费选项进行缴费。", "我知道了",
						"", new DismissClickListener(this), null);
			}
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		super.onPostExecute(s);
	}

	@Override
	protected void onPostExecute(Object obj) {
		handleResult((String) obj);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
