/*
 * Drives the new-install screens against the stub API server, using a freshly signed-in member
 * copied from an existing one. The three-step flow is walked by building each next screen
 * (NewClothes1, then NewClothes2, then NewClothes3) from the intent its predecessor started. The
 * one-page NewClothes is filled in and submitted as a whole. Checks read the registration state
 * left in AppConfig, the orders and members stored on ApiServer, and the dialog and toast texts of
 * refused input. The static helpers are shared with PayTest, so every test signs in its own member
 * after TestSupport.setUp and only then starts a screen.
 */
package com.jalvenia;

import static com.colonelnet.TestSupport.click;
import static com.colonelnet.TestSupport.text;
import static com.colonelnet.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig;
import com.syrirex.photo.IdCardActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J11 (three steps) and J12 (one page) of a new broadband account, with their checks.
 */
@RunWith(RobolectricTestRunner.class)
public class NewClothesTest {
	/**
	 * Incremented for each new member and combined with nanoTime, so two members made with the
	 * same clock reading still get different codes; being static, it keeps counting across tests
	 * in one run.
	 */
	private static int members = 0;

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	/** Signs in a new member of the school who has no ID number yet; returns the member's code. */
	static String signInNewMember(String schoolId) throws Exception {
		// For example the third member of a run gets "xz3" followed by the nanoTime digits.
		String code = "xz" + (++members) + System.nanoTime();
		// Parsing the template's string form gives a separate JSONObject, so the edits below leave
		// the member "lisi" untouched.
		JSONObject m = new JSONObject(ApiServer.find("members", "MEMBER_CODE", "lisi").toString());
		// The copy keeps every field of the template except its code and school; the tests show
		// the student-number row visible for school "3" and hidden for school "1".
		ApiServer.list("members").put(m.put("MEMBER_CODE", code).put("SCHOOL_ID", schoolId));
		// Signs in only after the record is in the list, so the sign-in can find the new code.
		signIn(code);
		return code;
	}

	/** Signs in; the dashboard that the sign-in opens is left out of the started activities. */
	static void signIn(String code) {
		TestSupport.signIn(code, "123456");
		// Without this, the first getNextStartedActivity in a test would return the dashboard's
		// intent instead of the screen's own next activity.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/** A well-formed ID number no one has used. */
	static String newSfz() {
		// Replaces the last 11 digits of an 18-digit base with clock digits; e.g. nanoTime
		// 123456789012345 keeps 56789012345 and gives 110000056789012345.
		return String.valueOf(110000000000000000L + System.nanoTime() % 100000000000L);
	}

	/**
	 * Settles after the change so the screen's response to the choice, such as the recomputed
	 * amount, is in place before the next read.
	 */
	static void select(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		TestSupport.settle();
	}

	/** The text of the latest confirm dialog; its one button is closed. */
	static String dialogText() {
		// Reads the text before pressing OK, so each refused submit is checked against its own
		// dialog and the next submit meets none still open.
		String text = TestSupport.dialogText();
		TestSupport.dialogOk();
		return text;
	}

	/**
	 * Checks that the started intent targets cls, then builds the next screen from that same
	 * intent so its extras carry over; if nothing was started, the null intent throws here.
	 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		TestSupport.settle();
		return a;
	}

	@Test
	public void threeStepsCollectTheOrderForTheIdPhotos() throws Exception {
		// School "3" is the one whose step 3 shows the student-number row, which is checked below.
		signInNewMember("3");
		NewClothes1 step1 = TestSupport.start(NewClothes1.class);
		// The opening fee shows before any choice is made and is saved later as KH_FY "30".
		assertEquals("30", text(step1, R.id.tv_khf));
		select(step1, R.id.sp_taocan, 1);
		select(step1, R.id.sp_youhui, 1);
		// Position 1 in both spinners yields a paid amount of 150, which reaches the data as
		// JF_JE.
		assertEquals("150", text(step1, R.id.tv_jfje));
		click(step1, R.id.button_in);

		NewClothes2 step2 = next(step1, NewClothes2.class);
		type(step2, R.id.ET_net_password, "abc123");
		type(step2, R.id.ET_net_password2, "abc123");
		click(step2, R.id.button_in);

		NewClothes3 step3 = next(step2, NewClothes3.class);
		// Because the row is visible, ET_xh is filled in and reaches the data as XZ_XH.
		assertEquals(View.VISIBLE, step3.findViewById(R.id.RL_xh).getVisibility());
		String sfz = newSfz();
		type(step3, R.id.ET_xm, "王五");
		select(step3, R.id.SP_xb, 2);
		type(step3, R.id.ET_sfz, sfz);
		type(step3, R.id.ET_xh, "20240009");
		// Building position 2 is stored as XZ_BUILDING_ID "302".
		select(step3, R.id.SP_build, 2);
		type(step3, R.id.ET_room, "216");
		click(step3, R.id.button_in);

		// Step 3 ends by opening the ID-card photo screen, with the collected fields held in
		// AppConfig.registrationData.
		assertNotNull(next(step3, IdCardActivity.class));
		assertEquals(1, AppConfig.registrationStep);
		// XZ_DH is typed on no step, yet it must still be present with this value.
		String[][] expected = { { "SETS_ID", "3" }, { "PACK_ID", "5" }, { "JF_JE", "150" }, { "KH_FY", "30" },
				{ "XZ_PWD", "abc123" }, { "XZ_NAME", "王五" }, { "MEMBER_XB", "2" }, { "XZ_SFZ", sfz },
				{ "XZ_XH", "20240009" }, { "XZ_BUILDING_ID", "302" }, { "XZ_DZ", "216" }, { "XZ_DH", "13800000002" } };
		for (String[] e : expected) {
			// The key is passed as the failure message, so a mismatch names the field.
			assertEquals(e[0], e[1], AppConfig.registrationData.get(e[0]));
		}
	}

	@Test
	public void eachStepRefusesItsBadInput() throws Exception {
		signInNewMember("3");
		NewClothes1 step1 = TestSupport.start(NewClothes1.class);
		click(step1, R.id.button_in);
		assertEquals("同学不要急，选一个套餐类型吧！", dialogText());

		// Built without an intent, since step 1 started nothing and only step 2's own checks run
		// here.
		NewClothes2 step2 = Robolectric.buildActivity(NewClothes2.class).setup().get();
		// Five characters are refused outright; six characters get past that check and reach the
		// match check below.
		type(step2, R.id.ET_net_password, "abc12");
		type(step2, R.id.ET_net_password2, "abc12");
		click(step2, R.id.button_in);
		assertEquals("请输入正确的密码", dialogText());
		type(step2, R.id.ET_net_password, "abc123");
		type(step2, R.id.ET_net_password2, "abc124");
		click(step2, R.id.button_in);
		// The expected text ends in a space and must match exactly.
		assertEquals("两次输入的密码不一致！ ", dialogText());

		NewClothes3 step3 = TestSupport.start(NewClothes3.class);
		type(step3, R.id.ET_xm, "王五");
		select(step3, R.id.SP_xb, 1);
		// Seventeen digits, one short of an ID number, so the format message comes first.
		type(step3, R.id.ET_sfz, "11010120000101123");
		click(step3, R.id.button_in);
		assertEquals("身份证格式有误！", dialogText());
		// With a well-formed ID but an empty student number, the general fill-in message comes
		// next.
		type(step3, R.id.ET_sfz, "110101200001011234");
		select(step3, R.id.SP_build, 1);
		type(step3, R.id.ET_room, "216");
		click(step3, R.id.button_in);
		assertEquals("请正确填写以上信息", dialogText());
		type(step3, R.id.ET_xh, "20240009");
		click(step3, R.id.button_in);
		// Every field is now valid, but this ID number is already in the stub data, so the refusal
		// is a toast and no photo screen opens.
		assertEquals("此身份证已经注册过了", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(step3).getNextStartedActivity());
	}

	@Test
	public void onePageSavesTheMemberAndCreatesTheOrder() throws Exception {
		// School "1" hides the student-number row, so ET_xh is left empty on this page.
		String code = signInNewMember("1");
		NewClothes page = TestSupport.start(NewClothes.class);
		assertEquals(View.GONE, page.findViewById(R.id.RL_xh).getVisibility());
		select(page, R.id.sp_taocan, 2);
		select(page, R.id.sp_youhui, 0);
		String sfz = newSfz();
		type(page, R.id.ET_xm, "赵六");
		type(page, R.id.ET_sfz, sfz);
		select(page, R.id.SP_build, 1);
		type(page, R.id.ET_room, "101");
		type(page, R.id.ET_net_password, "abc123");
		type(page, R.id.ET_net_password2, "abc123");
		click(page, R.id.button_in);
		// Gender was never chosen, so the first submit is refused; choosing it is the only change
		// before the second submit.
		assertEquals("请正确填写以上信息", dialogText());
		select(page, R.id.SP_xb, 1);
		click(page, R.id.button_in);

		// The one page creates the order on the server itself and passes only its BU_ID on to the
		// confirmation.
		Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(NewClothesConfirm.class.getName(), intent.getComponent().getClassName());
		JSONObject order = ApiServer.find("xzkdOrders", "BU_ID", intent.getStringExtra("BU_ID"));
		assertEquals(sfz, order.getString("XZ_SFZ"));
		// A new order starts at 1100; PayTest sees it move to 1150 once paid.
		assertEquals("1100", order.getString("BU_ZT_CODE"));
		// Package position 2 with discount position 0 gives 500 paid and a fee of 50 for this
		// school.
		assertEquals("500", order.getString("JF_JE"));
		assertEquals("50", order.getString("KH_FY"));
		assertEquals("东1栋", order.getString("XZ_BUILDING_NAME"));
		// The submit also writes the ID number and gender back onto the member record.
		JSONObject member = ApiServer.find("members", "MEMBER_CODE", code);
		assertEquals(sfz, member.getString("MEMBER_SFZ"));
		assertEquals("1", member.getString("MEMBER_XB"));

		// A second attempt by the same member is refused with the already-applied toast and opens
		// nothing, even though no ID number is typed.
		NewClothes again = TestSupport.start(NewClothes.class);
		select(again, R.id.sp_taocan, 1);
		select(again, R.id.SP_xb, 1);
		type(again, R.id.ET_xm, "赵六");
		select(again, R.id.SP_build, 1);
		type(again, R.id.ET_room, "101");
		type(again, R.id.ET_net_password, "abc123");
		type(again, R.id.ET_net_password2, "abc123");
		click(again, R.id.button_in);
		assertEquals("您已申请过宽带新装", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void aListThatCameBackEmptyOrBrokenAsksForAChoice() throws Exception {
		signInNewMember("3");
		// Moving pack 6 to set "0" leaves the discount list empty for the package chosen below.
		ApiServer.find("packs", "PACK_ID", "6").put("SETS_ID", "0");
		NewClothes1 step1 = TestSupport.start(NewClothes1.class);
		((Spinner) step1.findViewById(R.id.sp_taocan)).setSelection(2);
		// As on a phone, the empty discount list leaves its spinner with nothing selected (the shadow's
		// setSelection would call the listener at once with the old list).
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// The property is set only around this one settle and cleared in finally, so other code
		// keeps the default shadow behaviour.
		try {
			TestSupport.settle();
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		click(step1, R.id.button_in);
		// With nothing selected in the discount spinner, the submit is refused with the
		// empty-discount message.
		assertEquals("优惠价格处不能为空！", dialogText());

		// Set 3 loses SETS_ZT, and the one page then asks for a package even though every other
		// field is valid.
		ApiServer.find("sets", "SETS_ID", "3").remove("SETS_ZT");
		NewClothes page = TestSupport.start(NewClothes.class);
		select(page, R.id.SP_xb, 1);
		type(page, R.id.ET_xm, "赵六");
		type(page, R.id.ET_sfz, newSfz());
		type(page, R.id.ET_xh, "20240009");
		select(page, R.id.SP_build, 1);
		type(page, R.id.ET_room, "101");
		type(page, R.id.ET_net_password, "abc123");
		type(page, R.id.ET_net_password2, "abc123");
		click(page, R.id.button_in);
		assertEquals("同学不要急，选一个套餐类型吧！", dialogText());

		// Building 301 loses its name and SP_build is never touched, so the submit is refused with
		// the general message and nothing is started.
		ApiServer.find("buildings", "BUILDING_ID", "301").remove("BUILDING_NAME");
		NewClothes3 step3 = TestSupport.start(NewClothes3.class);
		type(step3, R.id.ET_xm, "王五");
		select(step3, R.id.SP_xb, 1);
		type(step3, R.id.ET_sfz, newSfz());
		type(step3, R.id.ET_xh, "20240009");
		type(step3, R.id.ET_room, "216");
		click(step3, R.id.button_in);
		assertEquals("请正确填写以上信息", dialogText());
		assertEquals(null, shadowOf(step3).getNextStartedActivity());
	}
}
