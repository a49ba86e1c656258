/*
 * An async check for NewClothes. onPreExecute shows a loading dialog, the worker thread sends the
 * id card field to existSfzUrl, and onPostExecute reads the stored JSON reply on the UI thread. An
 * exist value of "true" stops with a toast, "false" calls submitInfo, and an errorMsg reply is
 * shown whole as a toast.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server whether the id card number typed on NewClothes is already registered. The
 * details are submitted only when it is not.
 */
class IdCheckTask extends AsyncTask<Object, Object, Object> {
	final NewClothes activity;

	/**
	 * Written on the worker thread and read in onPostExecute; AsyncTask runs those two steps in
	 * that order.
	 */
	JSONObject response = null;

	IdCheckTask(NewClothes activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		// The first parameter is passed along, but the query itself reads the id card field of the
		// activity.
		return checkIdCard((String) arg0[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleIdCardCheck((String) result);
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog = new LoadingDialog(activity.context,
				"正在验证身份证信息");
		super.onPreExecute();
	}

	protected String checkIdCard(String... params) {
		HttpClient hp = new HttpClient();
		response = hp.getJson(AppConfig2.existSfzUrl + "?sfz="
				+ activity.idCardEdit.getText().toString());
		// The return value carries nothing; the reply travels through response.
		return null;
	}

	protected void handleIdCardCheck(String result) {
		try {
			// The loading dialog is hidden before any outcome is handled, including the errorMsg
			// branch.
			activity.loadingDialog.hide();
			new DialogHelper().logDebug("返回的验证=" + response.toString());
			if (response.has("exist")) {
				if (response.getString("exist").equals("true")) {
					new DialogHelper().showToast(activity.context,
							"此身份证已经注册过了");
					return;
				} else if (response.getString("exist").equals("false")) {
					activity.submitInfo();
				}
			} else if (response.has("errorMsg")) {
				new DialogHelper().showToast(activity.context,
						response.toString());
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}
}
