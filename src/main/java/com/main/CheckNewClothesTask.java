/*
 * Checks in the background whether the server reports "exist" for the current AppConfig.memberSfz,
 * then shows one of two confirm dialogs on the owning MainActivity. doInBackground stores the
 * parsed reply in the result field, and handleResult reads it there; the returned string is always
 * empty. Each dialog goes into activity.dialog so the click listeners that receive this task can
 * dismiss it.
 */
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
	protected String doInBackground(Object[] params) {
		return fetchNewClothesStatus((String[]) params);
	}

	protected String fetchNewClothesStatus(String[] params) {
		result = new HttpClient().getJson(AppConfig2.xzkdExistUrl + "?sfz=" + AppConfig.memberSfz);
		new DialogHelper().logDebug("是否允许新装=" + result.toString());
		return "";
	}

	protected void handleResult(String status) {
		try {
			// Only the exact string "true" leads to the NewClothes1 flow through
			// NewClothesClickListener. Any other value shows the already-applied notice, and a
			// missing key lands in the catch with no dialog.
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
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onPostExecute(status);
	}

	@Override
	protected void onPostExecute(Object status) {
		handleResult((String) status);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
