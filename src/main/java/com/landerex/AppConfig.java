/*
 * Holds the logged-in session as public static fields that other screens read and write directly,
 * grouped into member profile, network account, verification state and new-broadband data. reset
 * walks every static field by reflection and sets it back to its empty value. clear is the logout
 * entry and just calls reset. setNetInfo fills the network group from a server reply. Because the
 * state is static, it lasts for the whole process and every writer shares it.
 */
package com.landerex;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * 当前登录用户的会话数据（登录任务按接口字段名写入，各界面读取）
 */
public class AppConfig {
	// 用户信息 MyInfo
	public static String memberId = "";
	public static String userId = "";
	public static String memberCode = "";
	public static String memberPwd = "";
	public static String memberTx = "";
	public static String memberNc = "";
	public static String memberSh = "";
	public static String memberSw = "";
	public static String memberZp = "";
	public static String memberShName = "";
	public static String memberSwName = "";
	public static String memberZpName = "";
	public static String memberAge = "";
	public static String memberName = "";
	public static String memberXb = "";
	public static String memberTel = "";
	public static String memberDz = "";
	public static String memberEducation = "";
	public static String memberEducationName = "";
	public static String memberSfz = "";
	public static String memberRegDate = "";
	public static String memberRegDateShort = "";
	public static String memberProgress = "";
	public static String memberV = "";
	public static String memberVname = "";
	public static String memberLxnf = "";
	public static String memberXh = "";
	public static String memberZt = "";
	public static String memberExtraInfo = "";
	public static String schoolId = "";
	public static String schoolName = "";
	public static String facultyId = "";
	public static String facultyName = "";
	public static String buildingId = "";
	public static String buildingName = "";
	public static String loginAccount = "";
	// 上网账号 NetUser/Info
	public static String netCode = "";
	public static String netSetsName = "";
	public static String netSetsId = "";
	public static String netSchoolId = "";
	public static String netBuildingId = "";
	public static String netSfz = "";
	public static String netXm = "";
	public static String netDz = "";
	public static String netLxdh = "";
	public static String netRhdh = "";
	public static String netSim = "";
	public static String netXh = "";
	public static String periodLimitTime = "";
	public static String operatorZtDesc = "";
	// 验证码与状态
	public static String verifyCode = "";
	public static String validatedPhone = "";
	public static boolean phoneValid = false;
	public static boolean canRequestCode = false;
	public static boolean codeSent = false;
	public static int loginState = 0;
	public static int notificationFlag = 0;
	public static int pageFlag = 0;
	public static int targetTab = 0;
	public static String userType = "";
	// 宽带新装数据：1 为新装流程，2 为重新上传身份证
	public static HashMap registrationData = null;
	public static int registrationStep = 0;

	/**
	 * 清空全部会话数据
	 */
	public static void reset() {
		for (Field f : AppConfig.class.getDeclaredFields()) {
			// Instance fields need an object to be set, so they are skipped; set(null, ...) works
			// only for static fields.
			if (!Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			try {
				Class<?> t = f.getType();
				// String fields become "", int fields 0, boolean fields false and anything else
				// null. For example, memberAge becomes "", registrationStep 0, phoneValid false
				// and registrationData null.
				f.set(null, t == String.class ? "" : t == int.class ? (Object) 0
						: t == boolean.class ? (Object) false : null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 写入上网账号（NetUser/Info 的应答）
	 */
	public static void setNetInfo(JSONObject net) throws JSONException {
		// getString throws JSONException when a key is missing, so fields assigned before that key
		// keep their new values and later ones keep their old values. Each value is trimmed, so "
		// 123 " becomes "123".
		netSchoolId = net.getString("SCHOOL_ID").trim();
		netBuildingId = net.getString("BUILDING_ID").trim();
		netCode = net.getString("NET_CODE").trim();
		netSetsId = net.getString("NET_SETS_ID").trim();
		netSetsName = net.getString("NET_SETS_NAME").trim();
		netRhdh = net.getString("NET_RHDH").trim();
		netSim = net.getString("NET_SIM").trim();
		netXh = net.getString("NET_XH").trim();
		netXm = net.getString("NET_XM").trim();
		netSfz = net.getString("NET_SFZ").trim();
		netDz = net.getString("NET_DZ").trim();
		netLxdh = net.getString("NET_LXDH").trim();
		periodLimitTime = net.getString("PERIOD_LIMIT_TIME").trim();
	}

	/**
	 * 退出登录
	 */
	public static void clear() {
		// Logout clears every session field, including login state, the network account and
		// registration data.
		reset();
	}

	/**
	 * 登录成功后调用；数据都在上面的静态字段里，无需另存
	 */
	public static void save() {
	}
}
