package com.colonelnet.stub;

import static com.colonelnet.stub.ApiServer.error;
import static com.colonelnet.stub.ApiServer.find;
import static com.colonelnet.stub.ApiServer.list;
import static com.colonelnet.stub.ApiServer.owns;
import static com.colonelnet.stub.ApiServer.placeOrder;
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
			if (!owns(r.get("XF_SWZH"), r.get("XF_SFZ"))) {
				return error("没有找到您的上网账号");
			}
			JSONObject order = new JSONObject();
			for (String key : OrdersApi.XF_KEYS) {
				order.put(key, r.get(key));
			}
			return placeOrder("kdxfOrders", "XF", order);
		});
	}
}
