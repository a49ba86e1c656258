package com.colonelnet.stub;

import static com.colonelnet.stub.ApiServer.data;
import static com.colonelnet.stub.ApiServer.error;
import static com.colonelnet.stub.ApiServer.find;
import static com.colonelnet.stub.ApiServer.list;
import static com.colonelnet.stub.ApiServer.ok;
import static com.colonelnet.stub.ApiServer.placeOrder;
import static com.colonelnet.stub.ApiServer.route;
import static com.colonelnet.stub.ApiServer.where;

import com.alipay.sdk.pay.demo.SignUtils;

import org.json.JSONObject;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Map;

/**
 * Endpoints of the API server stand-in for a new broadband account and for paying orders: plans
 * and discounts, the new-install order (list "xzkdOrders"), the order details the confirm and pay
 * screens load (also of the renewal orders in "kdxfOrders"), and the paid mark (see ApiServer).
 * The Alipay merchant data comes from "alipay"; its RSA private key is made at start and stays
 * here: the server signs each order's pay string and hands out only the signature.
 */
class InstallApi {
	static void register() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		java.security.KeyPair pair = generator.generateKeyPair();
		data.getJSONObject("alipay").put("RSA_PRIVATE", Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));

		route("/Api/Sets/List1", r -> new JSONObject().put("infos", where("sets", "SETS_SCHOOL_ID", r.get("schoolid"))));
		route("/Api/Sets/PackList", r -> new JSONObject().put("infos", where("packs", "SETS_ID", r.get("setsId"))));
		route("/Api/XZKD/Start_App", r -> {
			if (r.get("XZ_SFZ").length() == 0 || r.get("SETS_ID").length() == 0 || r.get("PACK_ID").length() == 0) {
				return error("新装信息不完整");
			}
			if (find("xzkdOrders", "XZ_SFZ", r.get("XZ_SFZ")) != null) {
				return error("您已申请过宽带新装");
			}
			JSONObject order = new JSONObject();
			for (String key : OrdersApi.XZ_KEYS) {
				order.put(key, "");
			}
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				order.put(e.getKey(), e.getValue());
			}
			return placeOrder("xzkdOrders", "XZ", order);
		});
		route("/Api/Xzkd/Info", r -> payInfo(find("xzkdOrders", "BU_ID", r.get("buid"))));
		route("/Api/Kdxf/Info", r -> payInfo(find("kdxfOrders", "BU_ID", r.get("buid"))));
		route("/Api/Pay/UpdateBuZtCode", r -> {
			JSONObject order = find("xzkdOrders", "BU_ID", r.get("bu_id"));
			if (order == null) {
				order = find("kdxfOrders", "BU_ID", r.get("bu_id"));
			}
			if (order == null || !order.getString("BU_ZT_CODE").equals("1100")) {
				return error("订单不存在或不是待支付状态");
			}
			order.put("BU_ZT_CODE", "1150").put("CFG_ZT_NAME", "已支付");
			return ok();
		});
	}

	/** The order's keys (not its password) with the merchant data and the signature of its pay string. */
	private static JSONObject payInfo(JSONObject order) throws Exception {
		if (order == null) {
			return error("订单不存在");
		}
		JSONObject alipay = data.getJSONObject("alipay");
		JSONObject info = new JSONObject(order.toString());
		String content = String.format("partner=\"%s\"&seller_id=\"%s\"&out_trade_no=\"%s\"&subject=\"%s\"&body=\"%s\""
				+ "&total_fee=\"%s\"&notify_url=\"%s\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"", alipay.getString("PARTNER"),
				alipay.getString("SELLER_ID"), order.getString("BU_ID"), order.getString("SETS_NAME"),
				order.getString("PACK_NAME"), order.getString("JF_JE"), alipay.getString("NOTIFY_URL"));
		return info.put("PARTNER", alipay.getString("PARTNER")).put("SELLER_ID", alipay.getString("SELLER_ID"))
				.put("SIGN", SignUtils.sign(content, alipay.getString("RSA_PRIVATE")));
	}
}
