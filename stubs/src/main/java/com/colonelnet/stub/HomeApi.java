package com.colonelnet.stub;

import static com.colonelnet.stub.ApiServer.error;
import static com.colonelnet.stub.ApiServer.find;
import static com.colonelnet.stub.ApiServer.list;
import static com.colonelnet.stub.ApiServer.ok;
import static com.colonelnet.stub.ApiServer.route;
import static com.colonelnet.stub.ApiServer.where;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Endpoints of the API server stand-in for the dashboard and renewal: may an ID number apply for a
 * new install (none of its orders in "xzkdOrders"), has it submitted a renewal today, the renewal
 * packages of a plan ("packs"), and submitting a renewal order (list "kdxfOrders") (see ApiServer).
 */
class HomeApi {
	/** Keys of a renewal order that the order lists and the confirm screen read. */
	private static final String[] ORDER_KEYS = { "XF_NAME", "XF_SFZ", "XF_DH", "XF_DZ", "XF_SWZH", "XF_SCHOOL_ID",
			"XF_SCHOOL_NAME", "XF_BUILDING_ID", "XF_BUILDING_NAME", "SETS_ID", "SETS_NAME", "PACK_ID", "PACK_NAME",
			"JF_FS", "JF_SL", "JF_JE", "XF_RHDH", "XF_XH", "XF_SIM" };

	static void register() {
		// "exist" true: this ID number may apply for a new install
		route("/Api/XZKD/ExistXzkd", r -> new JSONObject().put("exist",
				String.valueOf(r.get("sfz").length() > 0 && find("xzkdOrders", "XZ_SFZ", r.get("sfz")) == null)));
		route("/Api/Kdxf/ExistSfz", r -> {
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			JSONArray mine = where("kdxfOrders", "XF_SFZ", r.get("sfz"));
			boolean exist = false;
			for (int i = 0; i < mine.length(); i++) {
				exist |= mine.getJSONObject(i).getString("BU_DATE_Q").startsWith(today);
			}
			return new JSONObject().put("exist", String.valueOf(exist));
		});
		route("/Api/Sets/PackList2", r -> new JSONObject().put("infos", where("packs", "SETS_ID", r.get("setsId"))));
		route("/Api/KDXF/Start_App", r -> {
			JSONObject net = find("netUsers", "NET_CODE", r.get("XF_SWZH"));
			if (net == null || !net.getString("NET_SFZ").equals(r.get("XF_SFZ"))) {
				return error("没有找到您的上网账号");
			}
			JSONObject order = new JSONObject();
			for (String key : ORDER_KEYS) {
				order.put(key, r.get(key));
			}
			int n = list("kdxfOrders").length() + 1;
			while (find("kdxfOrders", "BU_ID", "XF" + n) != null) {
				n++;
			}
			order.put("BU_ID", "XF" + n).put("BU_DATE_Q", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()))
					.put("BU_ZT_CODE", "1100").put("CFG_ZT_NAME", "待支付");
			list("kdxfOrders").put(order);
			return ok().put("bu_id", "XF" + n);
		});
	}
}
