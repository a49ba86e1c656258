/*
 * Builds the order string that the payment SDK's pay call takes. paramsOf maps an order JSON from
 * the server into a key map, and the constructor keeps that map. buildOrderInfo joins the fields
 * as key="value" pairs in a fixed order, and buildSignedInfo appends the URL-encoded signature
 * that came with the order, plus the sign type.
 */
package com.jalvenia;

import android.content.Context;

import com.landerex.AppConfig2;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.HashMap;

public class PayOrderBuilder {

	/**
	 * Replaced by the constructor's map, which must hold the keys that paramsOf writes.
	 */
	private HashMap params = new HashMap<String, Object>();
	private Context context;

	public PayOrderBuilder(Context context, HashMap params) {
		this.context = context;
		this.params = params;
	}

	/**
	 * The order's pay parameters: the merchant data and the server's signature of the order come with
	 * the order; the signing key stays on the server.
	 */
	public static HashMap<String, String> paramsOf(JSONObject order) throws JSONException {
		HashMap<String, String> params = new HashMap<String, String>();
		// getString throws JSONException for any missing key, so an incomplete order yields no map
		// at all.
		params.put("partner", order.getString("PARTNER"));
		params.put("seller_id", order.getString("SELLER_ID"));
		// The order's BU_ID is sent as the trade number.
		params.put("out_trade_no", order.getString("BU_ID"));
		params.put("subject", order.getString("SETS_NAME"));
		params.put("body", order.getString("PACK_NAME"));
		params.put("total_fee", order.getString("JF_JE"));
		params.put("pay_url", AppConfig2.alipayNotifyUrl);
		params.put("sign", order.getString("SIGN"));
		return params;
	}

	/**
	 * The signature comes from params as received with the order; nothing is signed on the device.
	 */
	private String sign(String content) {
		return (String) this.params.get("sign");
	}

	private String signType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * 生成带签名+支付宝信息字符串
	 */
	public String buildSignedInfo() {
		String orderInfo = "";
		try {
			orderInfo = buildOrderInfo();
			String sign = sign(orderInfo);
			// URL-encoded with UTF-8 before being quoted, e.g. any '+' or '/' in it becomes %2B or
			// %2F.
			sign = URLEncoder.encode(sign, "UTF-8");
			orderInfo += "&sign=\"" + sign + "\"&" + signType();
		} catch (Exception e) {
			e.printStackTrace();
			orderInfo = "";
		}
		return orderInfo;
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String buildOrderInfo() {
		// Values from params go between double quotes as they are; a missing key is appended as
		// the text null.
		String orderInfo = "";

		// 合作者身份ID
		orderInfo += "partner=" + "\"" + (String) this.params.get("partner")
				+ "\"";

		// 卖家支付宝账号
		orderInfo += "&seller_id=" + "\""
				+ (String) this.params.get("seller_id") + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\""
				+ (String) this.params.get("out_trade_no") + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + (String) this.params.get("subject")
				+ "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + (String) this.params.get("body") + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\""
				+ (String) this.params.get("total_fee") + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\""
				+ (String) this.params.get("pay_url") + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
		orderInfo += "&return_url=\"m.alipay.com\"";

		return orderInfo;
	}

}
