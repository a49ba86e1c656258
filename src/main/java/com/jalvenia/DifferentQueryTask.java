/*
 * Runs two GET requests in the background: the list for differentXm=DATA_MESSAGE_XZ, and the
 * payUpdateBuZtCode endpoint with params[0] as bu_id. On the main thread it hides the loader, then
 * shows the first entry's DIFFERENT_LBNAME as a confirm dialog, kept in payGo.dialog and handled
 * by DifferentDialogListener.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

class DifferentQueryTask extends AsyncTask {
	final NewClothesPayGo payGo;
	JSONObject payResult = null;
	JSONObject differentResult = null;

	DifferentQueryTask(NewClothesPayGo payGo) {
		this.payGo = payGo;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The loader is stored on payGo so that onResult can hide it.
		payGo.loader = new LoadingDialog(payGo.context, "等待提交");
	}

	protected String queryDifferent(String... params) {
		HttpClient hc = new HttpClient();
		// 查询差异
		String apiUrl1 = AppConfig2.differentListUrl + "?differentXm=DATA_MESSAGE_XZ";
		differentResult = hc.getJson(apiUrl1);

		// 查询缴费支付
		String apiUrl2 = AppConfig2.payUpdateBuZtCodeUrl + "?bu_id=" + params[0];
		// The logged reply is kept in payResult; only differentResult decides what the user sees.
		payResult = new HttpClient().getJson(apiUrl2);
		new DialogHelper().logDebug("支付成功回调" + payResult);
		return "";
	}

	protected void onResult(String result) {
		payGo.loader.hide();
		try {
			// Any failure here, such as an empty infos array or a missing key, is only printed, so
			// no dialog appears.
			JSONObject json1 = new JSONObject(differentResult.toString());

			JSONArray infos = json1.getJSONArray("infos");
			JSONObject nowSetting = (JSONObject) infos.opt(0);
			String message = nowSetting.get("DIFFERENT_LBNAME").toString();
			payGo.dialog = new DialogHelper().showConfirmDialog(payGo.context,
					message, "知道了", "", new DifferentDialogListener(this), null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryDifferent((String[]) (params));
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String) result);
	}

}
