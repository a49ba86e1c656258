/*
 * Runs the payment SDK's pay call for one order string, taken from params[0], off the main thread.
 * It then hands the SDK's result string to payGo.handlePayResult on the main thread.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

class AlipayTask extends AsyncTask {
	final NewClothesPayGo payGo;
	PayTask payTask;
	AlipayTask(NewClothesPayGo payGo){
		this.payGo = payGo;
		payTask = new PayTask(payGo.activity);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String payOrder(String... params) {
		// PayTask.pay blocks until the payment flow ends, which is why it runs inside
		// doInBackground.
		String result = payTask.pay(params[0], true);
		return result;
	}

	protected void onResult(String result) {
		payGo.handlePayResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return payOrder((String[]) (params));
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String) result);
	}

}
