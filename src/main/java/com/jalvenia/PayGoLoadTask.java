/*
 * Loads the order named by payGo.buId in the background, with a loading dialog stored on payGo. On
 * the main thread it hides that dialog and passes the JSON to payGo.buildPayParams.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONObject;

class PayGoLoadTask extends AsyncTask {
	final NewClothesPayGo payGo;
	JSONObject orderResult = null;

	PayGoLoadTask(NewClothesPayGo payGo) {
		this.payGo = payGo;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		payGo.loader = new LoadingDialog(payGo.context, "等待提交");
	}

	protected String fetchOrder(String... params) {
		HttpClient hc = new HttpClient();
		String apiUrl = AppConfig2.xzkdInfoUrl + "?buid=" + payGo.buId;
		orderResult = hc.getJson(apiUrl);
		new DialogHelper().logDebug("订单详情返回" + orderResult);
		return "";
	}

	protected void onResult(String result) {
		payGo.loader.hide();
		try {
			// If building the pay parameters throws, the reply's errorMsg is shown as a toast
			// instead of going on to payment.
			payGo.buildPayParams(orderResult);
		} catch (Exception e) {
			new DialogHelper().showToast(payGo.context, orderResult.optString("errorMsg"));
			e.printStackTrace();
		}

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
