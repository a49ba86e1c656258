package com.colonelnet.stub;

import static com.colonelnet.stub.ApiServer.error;
import static com.colonelnet.stub.ApiServer.find;
import static com.colonelnet.stub.ApiServer.list;
import static com.colonelnet.stub.ApiServer.nextNumber;
import static com.colonelnet.stub.ApiServer.ok;
import static com.colonelnet.stub.ApiServer.owns;
import static com.colonelnet.stub.ApiServer.route;
import static com.colonelnet.stub.ApiServer.where;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Endpoints of the API server stand-in for "my orders" and fault repairs: the member's new-install,
 * renewal and repair orders (lists "xzkdOrders", "kdxfOrders", "gzsgOrders"), paged newest first, and
 * their deletion; the FAQ ("faq"); reporting a fault, its detail, rating it, and assigning a
 * repairman ("operators") (see ApiServer).
 */
class OrdersApi {
	/** Keys the order lists read: every row is served with all of them, and a new order has each. */
	static final String[] XZ_KEYS = { "BU_ID", "XZ_NAME", "XZ_SFZ", "XZ_DH", "XZ_DZ", "XZ_SWZH",
			"XZ_SCHOOL_ID", "XZ_SCHOOL_NAME", "XZ_BUILDING_ID", "XZ_BUILDING_NAME", "SETS_ID", "SETS_NAME", "PACK_ID",
			"PACK_NAME", "JF_FS", "JF_SL", "JF_JE", "KH_FY", "OPERATOR_CODE", "OPERATOR_NAME", "XZ_RHDH", "XZ_XH",
			"XZ_SIM", "BU_DATE_Q", "CFG_ZT_NAME", "BU_ZT_CODE" };
	static final String[] XF_KEYS = { "BU_ID", "XF_NAME", "XF_SFZ", "XF_DH", "XF_DZ", "XF_SWZH",
			"XF_SCHOOL_ID", "XF_SCHOOL_NAME", "XF_BUILDING_ID", "XF_BUILDING_NAME", "SETS_ID", "SETS_NAME", "PACK_ID",
			"PACK_NAME", "JF_FS", "JF_SL", "JF_JE", "XF_RHDH", "XF_XH", "XF_SIM", "BU_DATE_Q", "CFG_ZT_NAME",
			"BU_ZT_CODE" };
	private static final String[] GZ_KEYS = { "BU_ID", "BU_CODE", "GZ_DESCRIPTION", "GZ_NAME", "GZ_SFZ", "GZ_DH",
			"GZ_DZ", "GZ_SWZH", "GZ_SCHOOL_ID", "GZ_SCHOOL_NAME", "GZ_BUILDING_ID", "GZ_BUILDING_NAME",
			"OPERATOR_CODE", "OPERATOR_NAME", "BU_DATE_Q", "BU_DATE_Q_SHORT", "CFG_ZT_NAME", "BU_ZT_CODE", "HZ_NR",
			"GZ_YY_DAY", "GZ_YY_TIME", "RATE_STAR", "RATE_CONTENT" };

	static void register() {
		route("/Api/Xzkd/GetMyXzkdList", r -> page("xzkdOrders", "XZ_SFZ", XZ_KEYS, r));
		route("/Api/Kdxf/GetMyKdxfList", r -> page("kdxfOrders", "XF_SFZ", XF_KEYS, r));
		route("/Api/Gzsg/GetMyGzsgList", r -> page("gzsgOrders", "GZ_SFZ", GZ_KEYS, r));
		route("/Api/Xzkd/Delete_APP", r -> delete("xzkdOrders", r.get("BU_ID")));
		route("/Api/Kdxf/Delete_APP", r -> delete("kdxfOrders", r.get("BU_ID")));
		route("/Api/Gzsg/Delete_APP", r -> delete("gzsgOrders", r.get("BU_ID")));
		route("/Api/FAQ/List", r -> {
			JSONArray rows = new JSONArray();
			for (JSONObject faq : slice(where("faq", "SCHOOL_ID", r.get("SEARCH_SCHOOL")), r)) {
				rows.put(faq);
			}
			return new JSONObject().put("rows", rows);
		});
		route("/Api/GZSG/Accept", r -> {
			if (r.get("GZ_SFZ").length() == 0 || r.get("GZ_DESCRIPTION").length() == 0) {
				return error("申报信息不完整");
			}
			if (!owns(r.get("GZ_SWZH"), r.get("GZ_SFZ"))) {
				return error("没有找到您的上网账号");
			}
			JSONObject order = new JSONObject();
			for (String key : GZ_KEYS) {
				order.put(key, r.get(key));
			}
			order.put("GZ_LY", r.get("GZ_LY")).put("GZ_CWDM", r.get("GZ_CWDM"));
			Date now = new Date();
			int n = nextNumber("gzsgOrders", "GZ");
			long day = 24L * 3600 * 1000 * (r.get("GZ_YY_DAY").equals("2") ? 1 : 0);
			order.put("BU_ID", "GZ" + n).put("BU_CODE", "GZSG" + new SimpleDateFormat("yyyyMMdd").format(now) + n)
					.put("BU_DATE_Q", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now))
					.put("BU_DATE_Q_SHORT", new SimpleDateFormat("yyyy-MM-dd").format(now))
					.put("GZ_YY_DAY", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now.getTime() + day)))
					.put("BU_ZT_CODE", "1300").put("CFG_ZT_NAME", "已申报").put("RATE_STAR", "-1");
			list("gzsgOrders").put(order);
			return ok();
		});
		route("/Api/Gzsg/Info", r -> {
			JSONObject order = find("gzsgOrders", "BU_ID", r.get("buID"));
			return order == null ? error("申报不存在") : order;
		});
		route("/Api/Rate/Rate", r -> {
			JSONObject order = find("gzsgOrders", "BU_ID", r.get("BU_ID"));
			if (order == null || !order.getString("BU_ZT_CODE").equals("2000")) {
				return error("该申报不能评价");
			}
			order.put("RATE_STAR", r.get("RATE_STAR")).put("RATE_CONTENT", r.get("RATE_CONTENT"))
					.put("BU_ZT_CODE", "3000").put("CFG_ZT_NAME", "已评价");
			return ok();
		});
		route("/Api/Operator/AsignList", r -> new JSONObject().put("infos", where("operators", "SCHOOL_ID", r.get("schoolID"))));
		route("/Api/Gzsg/AsignByCode", r -> {
			JSONObject order = find("gzsgOrders", "BU_CODE", r.get("BU_CODE"));
			JSONObject operator = find("operators", "OPERATOR_CODE", r.get("OPERATOR_CODE"));
			if (order == null || !order.getString("BU_ZT_CODE").equals("1300")) {
				return error("该申报已指派或不存在");
			}
			if (operator == null) {
				return error("装维人员不存在");
			}
			order.put("OPERATOR_CODE", operator.getString("OPERATOR_CODE"))
					.put("OPERATOR_NAME", operator.getString("OPERATOR_NAME")).put("BU_ZT_CODE", "1400")
					.put("CFG_ZT_NAME", "已指派");
			operator.put("TASK_NUM", String.valueOf(Integer.parseInt(operator.getString("TASK_NUM")) + 1));
			return ok();
		});
	}

	/** One page (ROWS, PAGE from 1) of the member's orders, newest first, each with every key. */
	private static JSONObject page(String name, String sfzKey, String[] keys, ApiServer.Request r) throws Exception {
		List<JSONObject> mine = slice(where(name, sfzKey, r.get(sfzKey)), null);
		mine.sort((a, b) -> b.optString("BU_DATE_Q").compareTo(a.optString("BU_DATE_Q")));
		JSONArray infos = new JSONArray();
		for (JSONObject order : slice(new JSONArray(mine), r)) {
			JSONObject row = new JSONObject(order.toString());
			for (String key : keys) {
				row.put(key, order.optString(key));
			}
			infos.put(row);
		}
		return new JSONObject().put("infos", infos);
	}

	/** The entries of the ROWS/PAGE page the request asks for, or all of them. */
	private static List<JSONObject> slice(JSONArray all, ApiServer.Request r) {
		int rows = r == null ? all.length() : Integer.parseInt(r.get("ROWS"));
		int from = r == null ? 0 : (Integer.parseInt(r.get("PAGE")) - 1) * rows;
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = Math.max(0, from); i < all.length() && i < from + rows; i++) {
			out.add(all.optJSONObject(i));
		}
		return out;
	}

	private static JSONObject delete(String name, String buId) throws Exception {
		JSONArray orders = list(name);
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getString("BU_ID").equals(buId)) {
				orders.remove(i);
				return ok();
			}
		}
		return error("订单不存在");
	}
}
