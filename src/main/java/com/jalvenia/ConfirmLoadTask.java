/*
 * Fetches one order's details, selected by confirm.buId, from the info endpoint on a background
 * thread. It passes the resulting JSON to confirm.fillData on the main thread.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.HttpClient;

import org.json.JSONObject;

class ConfirmLoadTask extends AsyncTask {
	final NewClothesConfirm confirm;
	JSONObject orderResult = null;

	ConfirmLoadTask(NewClothesConfirm confirm) {
		this.confirm = confirm;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String fetchOrder(String... params) {
		HttpClient hc = new HttpClient();
		String apiUrl = AppConfig2.xzkdInfoUrl + "?buid=" + confirm.buId;
		// The reply is kept in a field because the returned string is always empty; onResult reads
		// the field instead.
		orderResult = hc.getJson(apiUrl);
		return "";
	}

	protected void onResult(String result) {
		confirm.fillData(orderResult);
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchOrder((String[]) (params));
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String) result);
	}

}
