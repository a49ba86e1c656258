/*
 * Covers the profile screens reached from PersonalInfo. Each edit page is opened from an info row,
 * filled, confirmed, and followed back to a new PersonalInfo that must show the new value, while
 * the ApiServer member must hold it under its own field. The edit helper chains these steps, so
 * each edit starts from the info screen the previous one returned. Phone changes go through
 * PersonalTelEnsure with an SMS code read from ApiServer.data under codes. The last test opens
 * every edit page directly with bad or missing input and checks that the member record is
 * unchanged.
 */
package com.personal;

import static com.colonelnet.TestSupport.click;
import static com.colonelnet.TestSupport.text;
import static com.colonelnet.TestSupport.type;
import static com.personal.PersonalSteps.member;
import static com.personal.PersonalSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Spinner;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.function.Consumer;

/** J30 the profile edits, each saved on the stand-in and shown on the info screen, and their checks. */
@RunWith(RobolectricTestRunner.class)
public class PersonalEditsTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	/** Opens an edit from the info screen, fills it, confirms; returns the info screen it goes back to. */
	private static PersonalInfo edit(PersonalInfo info, int row, Consumer<Activity> fill, int ensure) {
		// Every successful edit must toast 修改成功 before the page is followed back to the info
		// screen it started.
		Activity page = PersonalSteps.open(info, row);
		fill.accept(page);
		click(page, ensure);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		return PersonalSteps.follow(page);
	}

	private static void select(Activity page, int spinner, String item) {
		Spinner s = (Spinner) page.findViewById(spinner);
		// Selects by label rather than position, without animation. If the label is missing,
		// nothing is selected and the page keeps its default; if it appears twice, the last match
		// wins.
		for (int i = 0; i < s.getCount(); i++) {
			if (s.getItemAtPosition(i).equals(item)) {
				s.setSelection(i, false);
			}
		}
	}

	@Test
	public void typedEditsAreSavedAndShown() throws Exception {
		PersonalInfo info = PersonalSteps.open(PersonalSteps.signIn("lisi"), R.id.RelativeLayout_Info);
		info = edit(info, R.id.LL_NC, p -> type(p, R.id.ET_xiugaiNC, "小李"), R.id.BT_fixNC_ensure);
		info = edit(info, R.id.LL_tel, p -> type(p, R.id.ET_xiugaiTel, "13900000088"), R.id.BT_fixTel_ensure);
		// The student-number page reuses the ET_xiugaiTel and BT_fixTel_ensure ids, so the number
		// is typed into that field.
		info = edit(info, R.id.LL_XH, p -> type(p, R.id.ET_xiugaiTel, "20240002"), R.id.BT_fixTel_ensure);
		info = edit(info, R.id.LL_room, p -> type(p, R.id.ET_xiugaiRoom, "502"), R.id.BT_fixRoom_ensure);
		info = edit(info, R.id.LL_age, p -> type(p, R.id.ET_xiugaiAge, "19"), R.id.BT_fixAge_ensure);
		assertEquals("小李", text(info, R.id.TV_fixname));
		// The phone is shown with its middle four digits as asterisks.
		assertEquals("139****0088", text(info, R.id.TV_fixphone));
		assertEquals("20240002", text(info, R.id.TV_fixxuehao));
		assertEquals("502", text(info, R.id.TV_fixroom));
		assertEquals("19", text(info, R.id.TV_fixage));
		assertEquals("小李", member("lisi").get("MEMBER_NC"));
		assertEquals("13900000088", member("lisi").get("MEMBER_TEL"));
		assertEquals("20240002", member("lisi").get("MEMBER_XH"));
		// The room is saved as MEMBER_DZ.
		assertEquals("502", member("lisi").get("MEMBER_DZ"));
		assertEquals("19", member("lisi").get("MEMBER_AGE"));
	}

	@Test
	public void pickedEditsAreSavedAndShown() throws Exception {
		PersonalInfo info = PersonalSteps.open(PersonalSteps.signIn("lisi"), R.id.RelativeLayout_Info);
		info = edit(info, R.id.LL_building, p -> select(p, R.id.SP_xiugaiBuilding, "西2栋"), R.id.BT_fixBuilding_ensure);
		info = edit(info, R.id.LL_degree, p -> select(p, R.id.SP_xiugaiDegree, "硕士"), R.id.BT_fixDegree_ensure);
		// performItemClick at position 1 picks the second major, which shows 经济管理学院 and saves
		// FACULTY_ID 31.
		info = edit(info, R.id.LL_major, p -> ((ListView) p.findViewById(R.id.major_ListView)).performItemClick(null, 1, 1),
				R.id.TV_fixmajor_wancheng);
		// The year dialog is accepted unchanged and is expected to save the current year, so the
		// expected value is computed here rather than fixed.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
		info = edit(info, R.id.LL_year, p -> {
			click(p, R.id.TV_xiugaiYear);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestSupport.settle();
		}, R.id.BT_fixYear_ensure);
		assertEquals("西2栋", text(info, R.id.TV_fixbuilding));
		assertEquals("硕士", text(info, R.id.TV_fixdegree));
		assertEquals("经济管理学院", text(info, R.id.TV_fixmajor));
		assertEquals(year, text(info, R.id.TV_fixyear));
		// Degree 硕士 is saved as education code 3 in both AppConfig and the member, and building
		// 西2栋 as BUILDING_ID 302.
		assertEquals("3", AppConfig.memberEducation);
		assertEquals("302", member("lisi").get("BUILDING_ID"));
		assertEquals("3", member("lisi").get("MEMBER_EDUCATION"));
		assertEquals("31", member("lisi").get("FACULTY_ID"));
		assertEquals(year, member("lisi").get("MEMBER_LXNF"));
	}

	@Test
	public void phoneChangesWithTheSmsCode() throws Exception {
		PersonalInfo info = PersonalSteps.open(PersonalSteps.signIn("zhangsan"), R.id.RelativeLayout_Info);
		PersonalTelEnsure tel = PersonalSteps.open(info, R.id.LL_phone);
		type(tel, R.id.EditTextsj, "13900000077");
		click(tel, R.id.bt_time);
		// Requesting a code disables the button while its countdown runs.
		assertFalse(tel.findViewById(R.id.bt_time).isEnabled());
		String code = ApiServer.data.getJSONObject("codes").getString("13900000077");
		type(tel, R.id.EditTextYZM, code);
		click(tel, R.id.BT_fixTel_ensure);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000077", member("zhangsan").get("MEMBER_TEL"));
		tel.codeTimer.clearTimer();
		assertEquals("139****0077", text(PersonalSteps.follow(tel), R.id.TV_fixphone));
	}

	@Test
	public void phoneCodeChecksShowTheirMessages() throws Exception {
		PersonalTelEnsure tel = PersonalSteps.open(PersonalSteps.open(PersonalSteps.signIn("zhangsan"),
				R.id.RelativeLayout_Info), R.id.LL_phone);
		// Each case is phone, code and expected toast: a seven-digit phone fails the number check
		// first, then a valid phone with no code fails the code check.
		String[][] cases = { { "1390000", "", "请输入正确的手机号！" }, { "13900000066", "", "请填写您的验证码！" } };
		for (String[] c : cases) {
			type(tel, R.id.EditTextsj, c[0]);
			type(tel, R.id.EditTextYZM, c[1]);
			click(tel, R.id.BT_fixTel_ensure);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		click(tel, R.id.bt_time);
		assertEquals("", AppConfig.verifyCode); // the code goes to the phone only, the server checks it
		String code = ApiServer.data.getJSONObject("codes").getString("13900000066");
		// Picks a six-digit code that can never equal the one sent.
		type(tel, R.id.EditTextYZM, code.equals("000000") ? "111111" : "000000");
		click(tel, R.id.BT_fixTel_ensure);
		assertEquals("您的验证码错误或已超时，请重新填写！", ShadowToast.getTextOfLatestToast());
		type(tel, R.id.EditTextYZM, code);
		// With the right code but a different phone, the check compares against the number the
		// code was sent to.
		type(tel, R.id.EditTextsj, "13900000067");
		click(tel, R.id.BT_fixTel_ensure);
		assertEquals("与获得验证码的手机号不符请改正", ShadowToast.getTextOfLatestToast());
		// when the countdown ends the button offers a new code (its last tick, sent here)
		tel.codeTimer.clearTimer();
		TestSupport.settle();
		tel.codeTimer.remainingMillis = 0;
		tel.codeTimer.handler.sendEmptyMessage(1);
		TestSupport.settle();
		// After the reset the button is enabled with its original label, the verify code is still
		// empty, no screen was started and the member keeps its old phone.
		assertEquals("", AppConfig.verifyCode);
		assertEquals("点击获取验证码", text(tel, R.id.bt_time));
		assertTrue(tel.findViewById(R.id.bt_time).isEnabled());
		assertNull(next(tel));
		assertEquals("13800000001", member("zhangsan").optString("MEMBER_TEL"));
	}

	@Test
	public void editChecksShowTheirMessagesAndSaveNothing() {
		TestSupport.signIn("lisi", "123456");
		PersonalSteps.drain();
		// Each row is page class, input id, text to type (null for pages with no typed field),
		// confirm button id and expected toast; PersonalfixXH again uses the ET_xiugaiTel field
		// and the BT_fixTel_ensure button.
		Object[][] cases = { { PersonalfixNC.class, R.id.ET_xiugaiNC, "", R.id.BT_fixNC_ensure, "新昵称不能为空" },
				{ PersonalfixNC.class, R.id.ET_xiugaiNC, "小 李!", R.id.BT_fixNC_ensure, "昵称只允许包含汉字、数字和字母" },
				{ PersonalfixRoom.class, R.id.ET_xiugaiRoom, "", R.id.BT_fixRoom_ensure, "新寝室不能为空" },
				{ PersonalfixRoom.class, R.id.ET_xiugaiRoom, "5#2", R.id.BT_fixRoom_ensure, "请正确填写以上信息" },
				{ PersonalfixXH.class, R.id.ET_xiugaiTel, "", R.id.BT_fixTel_ensure, "请正确填写学号" },
				{ PersonalfixTel.class, R.id.ET_xiugaiTel, "1390000", R.id.BT_fixTel_ensure, "手机号有误" },
				{ PersonalfixAge.class, R.id.ET_xiugaiAge, "", R.id.BT_fixAge_ensure, "新年龄不能为空" },
				{ PersonalfixMajor.class, R.id.ET_fixmajor_etSearch, "", R.id.TV_fixmajor_wancheng, "专业不能为空" },
				{ PersonalfixMajor.class, R.id.ET_fixmajor_etSearch, "考古学院", R.id.TV_fixmajor_wancheng, "您输入的专业不存在请重新选择" },
				{ PersonalfixYear.class, 0, null, R.id.BT_fixYear_ensure, "新的入学年份不能为空" },
				{ PersonalfixBuilding.class, 0, null, R.id.BT_fixBuilding_ensure, "新公寓不能为空" },
				{ PersonalfixDegree.class, 0, null, R.id.BT_fixDegree_ensure, "学历不能为空" } };
		// The member is captured as text once, so the final comparison catches a change made by
		// any of the refused cases.
		String before = member("lisi").toString();
		for (Object[] c : cases) {
			@SuppressWarnings("unchecked")
			Activity page = TestSupport.start((Class<? extends Activity>) c[0]);
			if (c[2] != null) {
				type(page, (Integer) c[1], (String) c[2]);
			}
			click(page, (Integer) c[3]);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
			// A refused edit starts no screen.
			assertNull(next(page));
		}
		// a degree list that did not load leaves the spinner empty, which is refused the same way
		ApiServer.data.remove("different");
		Activity degree = TestSupport.start(PersonalfixDegree.class);
		click(degree, R.id.BT_fixDegree_ensure);
		assertEquals("学历不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, member("lisi").toString());
	}
}
