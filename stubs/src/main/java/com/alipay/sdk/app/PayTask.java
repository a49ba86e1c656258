package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing, no Alipay here). pay() answers in the SDK's result
 * form "resultStatus={..};memo={..};result={..}": unpaid (6001, cancelled) unless a test has called
 * setPaid(true); an order string without a signature fails (4000).
 */
public class PayTask {
	private static volatile boolean paid = false;
	public PayTask(Activity activity) {
	}

	/** Only for a test's own call: makes later payments answer paid. */
	public static void setPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	/**
	 * Ignores showLoading, which in the Alipay SDK decides whether a loading dialog shows during
	 * payment.
	 */
	public String pay(String orderInfo, boolean showLoading) {
		if (orderInfo == null || !orderInfo.contains("&sign=\"")) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
