package com.colonelnet.stub;

import static com.colonelnet.stub.ApiServer.error;
import static com.colonelnet.stub.ApiServer.find;
import static com.colonelnet.stub.ApiServer.list;
import static com.colonelnet.stub.ApiServer.ok;
import static com.colonelnet.stub.ApiServer.route;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

/**
 * Endpoints of the API server stand-in for registering and resetting a password (see ApiServer).
 */
class AccountApi {

	static void register() {
		route("/Api/Member/ExistCode", r -> new JSONObject().put("exist",
				String.valueOf(find("members", "MEMBER_CODE", r.get("code")) != null)));
		route("/Api/Member/Reg", r -> {
			if (find("members", "MEMBER_CODE", r.get("MEMBER_CODE")) != null) {
				return error("此账号已被注册！");
			}
			if (!ApiServer.checkCode(r.get("MEMBER_TEL"), r.get("yzm"))) {
				return error("您的验证码错误或已超时，请重新填写！");
			}
			// a new member has every field the others have, empty until the member fills it in
			JSONObject m = new JSONObject();
			for (Iterator<String> keys = list("members").getJSONObject(0).keys(); keys.hasNext();) {
				m.put(keys.next(), "");
			}
			for (String key : new String[] { "MEMBER_CODE", "MEMBER_PWD", "MEMBER_TEL", "SCHOOL_ID", "MEMBER_PROGRESS" }) {
				m.put(key, r.get(key));
			}
			Date now = new Date();
			m.put("MEMBER_ID", String.valueOf(list("members").length() + 1));
			m.put("MEMBER_REG_DATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
			m.put("MEMBER_REG_DATE_SHORT", new SimpleDateFormat("yyyy-MM-dd").format(now));
			list("members").put(m);
			return ok();
		});
		route("/Api/Member/GetMyTel", r -> {
			JSONObject m = find("members", "MEMBER_CODE", r.get("member_code"));
			return m == null ? error("账号不存在") : new JSONObject().put("MEMBER_TEL", m.getString("MEMBER_TEL"));
		});
		route("/Api/Member/ResetPwd", r -> {
			JSONObject m = find("members", "MEMBER_CODE", r.get("member_code"));
			if (m == null) {
				return error("账号不存在");
			}
			if (!ApiServer.checkCode(m.getString("MEMBER_TEL"), r.get("yzm"))) {
				return error("您的验证码错误或已超时，请重新填写！");
			}
			m.put("MEMBER_PWD", r.get("member_pwd"));
			return ok();
		});
	}
}
