package com.colonelnet.stub;

import static com.colonelnet.stub.ApiServer.error;
import static com.colonelnet.stub.ApiServer.find;
import static com.colonelnet.stub.ApiServer.list;
import static com.colonelnet.stub.ApiServer.ok;
import static com.colonelnet.stub.ApiServer.owns;
import static com.colonelnet.stub.ApiServer.route;

import org.json.JSONObject;

/**
 * Endpoints of the API server stand-in for the personal centre: the sign-in password, the
 * broadband account's password, feedback and the agreement page (see ApiServer).
 */
class PersonalApi {

	static void register() {
		route("/Api/Member/ChangePassword", r -> {
			JSONObject m = r.member();
			if (m == null) {
				return error("请先登录");
			}
			if (!m.getString("MEMBER_PWD").equals(r.get("oldPassword"))) {
				return error("原密码错误");
			}
			m.put("MEMBER_PWD", r.get("newPassword"));
			return ok();
		});
		route("/Api/Member/ChangeRjPassword", r -> {
			JSONObject m = r.member();
			if (m == null || !owns(r.get("yhswzh"), m.getString("MEMBER_SFZ"))) {
				return error("宽带账号不存在");
			}
			find("netUsers", "NET_CODE", r.get("yhswzh")).put("NET_PWD", r.get("newPassword"));
			return ok();
		});
		route("/Api/InfoFeedback/Reg", r -> {
			if (r.member() == null || r.get("FEEDBACK_NR").length() == 0) {
				return error("提交失败");
			}
			list("feedbacks").put(new JSONObject().put("MEMBER_CODE", r.get("MEMBER_CODE"))
					.put("FEEDBACK_NR", r.get("FEEDBACK_NR")).put("FEEDBACK_DATE", r.get("FEEDBACK_DATE")));
			return ok();
		});
		route("/H53200/Agreement.html", r -> "<html><head><meta charset=\"utf-8\"></head><body>"
				+ "<h3>校园宽带用户协议</h3><p>使用本应用即表示您同意遵守校园网络使用规定。</p></body></html>");
	}
}
