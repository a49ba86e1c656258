package com.colonelnet.stub;

import static com.colonelnet.stub.ApiServer.data;
import static com.colonelnet.stub.ApiServer.error;
import static com.colonelnet.stub.ApiServer.find;
import static com.colonelnet.stub.ApiServer.list;
import static com.colonelnet.stub.ApiServer.ok;
import static com.colonelnet.stub.ApiServer.route;
import static com.colonelnet.stub.ApiServer.where;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Endpoints of the API server stand-in that several screens share: sign-in and the member's
 * data, the lists of schools, buildings, faculties and "different" entries, codes, the update
 * check's version XML and APK (see ApiServer).
 */
class CommonApi {
	private static final Random random = new Random();
	/** Each member's sign-in token, handed out at a sign-in with the password. */
	private static final Map<String, String> tokens = new HashMap<String, String>();

	static void register() {
		route("/version.xml", r -> {
			JSONObject v = data.getJSONObject("version");
			return "<?xml version=\"1.0\" encoding=\"utf-8\"?><info><version>" + v.getString("version")
					+ "</version><version_name>" + v.getString("version_name") + "</version_name><url>"
					+ ApiServer.start() + v.getString("url") + "</url><description>" + v.getString("description")
					+ "</description><dangerous>" + v.getString("dangerous") + "</dangerous><level>"
					+ v.getString("level") + "</level></info>";
		});
		route("/app.apk", r -> {
			r.bodyOut = new byte[64 * 1024];
			return "";
		});
		route("/Api/Member/CheckLogin", r -> {
			JSONObject m = r.params.containsKey("sfz") ? find("members", "MEMBER_SFZ", r.get("sfz"))
					: find("members", "MEMBER_CODE", r.get("usercode"));
			// a saved sign-in sends its token instead of the password
			String token = r.get("token");
			if (m == null || !m.getString("MEMBER_PWD").equals(r.get("password"))
					&& (token.length() == 0 || !token.equals(tokens.get(m.getString("MEMBER_CODE"))))) {
				return error("账号或密码错误");
			}
			r.session.put("member", m);
			if (token.length() == 0) {
				token = Long.toHexString(random.nextLong());
				tokens.put(m.getString("MEMBER_CODE"), token);
			}
			return ok().put("usercode", m.getString("MEMBER_CODE")).put("token", token);
		});
		route("/Api/Member/MyInfo", r -> {
			JSONObject m = r.member();
			if (m == null) {
				return error("请先登录");
			}
			JSONObject info = new JSONObject(m.toString());
			JSONObject school = find("schools", "SCHOOL_ID", m.getString("SCHOOL_ID"));
			JSONObject building = find("buildings", "BUILDING_ID", m.getString("BUILDING_ID"));
			JSONObject faculty = find("faculties", "FACULTY_ID", m.getString("FACULTY_ID"));
			info.put("SCHOOL_NAME", school == null ? "" : school.getString("SCHOOL_NAME"));
			info.put("BUILDING_NAME", building == null ? "" : building.getString("BUILDING_NAME"));
			info.put("FACULTY_NAME", faculty == null ? "" : faculty.getString("FACULTY_NAME"));
			JSONArray educations = where("different", "DIFFERENT_XM", "MEMBER_EDUCATION");
			for (int i = 0; i < educations.length(); i++) {
				JSONObject education = educations.getJSONObject(i);
				if (education.getString("DIFFERENT_LBID").equals(m.getString("MEMBER_EDUCATION"))) {
					info.put("MEMBER_EDUCATION_NAME", education.getString("DIFFERENT_LBNAME"));
				}
			}
			return info;
		});
		route("/Api/NetUser/Info", r -> {
			JSONObject net = find("netUsers", "NET_SFZ", r.get("sfz"));
			return net == null || r.get("sfz").length() == 0 ? new JSONObject() : net;
		});
		route("/Api/Member/ModifyMyInfo1", r -> {
			JSONObject m = find("members", "MEMBER_CODE", r.get("MEMBER_CODE"));
			if (m == null) {
				return error("用户不存在");
			}
			// a phone bound with an SMS code comes with that code (yzm)
			if (r.params.containsKey("yzm") && !ApiServer.checkCode(r.get("MEMBER_TEL"), r.params.remove("yzm"))) {
				return error("您的验证码错误或已超时，请重新填写！");
			}
			for (Map.Entry<String, String> e : r.params.entrySet()) {
				if (!e.getKey().equals("MEMBER_CODE")) {
					m.put(e.getKey(), e.getValue());
				}
			}
			return ok();
		});
		route("/Api/School/Alllist", r -> list("schools"));
		route("/Api/Building/List", r -> where("buildings", "SCHOOL_ID", r.get("schoolid")));
		route("/Api/Faculty/List", r -> where("faculties", "SCHOOL_ID", r.get("schoolid")));
		route("/Api/Different/List", r -> where("different", "DIFFERENT_XM", r.get("differentXm")));
		// the app reads "exist" as "this number may be used"; a number a member already has is refused
		route("/Api/Member/ExistTel", r -> find("members", "MEMBER_TEL", r.get("Tel")) != null
				? error("该手机号已被注册") : new JSONObject().put("exist", "false"));
		route("/Api/Member/ExistSfz", r -> new JSONObject().put("exist",
				String.valueOf(find("members", "MEMBER_SFZ", r.get("sfz")) != null)));
		route("/Api/Member/GetYzm", r -> {
			String code = String.valueOf(100000 + random.nextInt(900000));
			data.getJSONObject("codes").put(r.get("tle"), code);
			System.out.println("[stand-in SMS] code for " + r.get("tle") + ": " + code);
			return ok(); // the code goes by SMS only; the request that uses it sends it back (checkCode)
		});
	}
}
