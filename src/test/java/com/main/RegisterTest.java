/*
 * Exercises the registration screen MainReg. The helpers fill the form, press the code button and
 * submit, and each test reads the outcome from the latest toast and from the ApiServer members
 * list. The code sent for a phone is read back from ApiServer.data under codes, because
 * AppConfig.verifyCode stays empty and the check is left to the server. A fresh MainReg is built
 * before each test and destroyed after it.
 */
package com.main;

import static com.colonelnet.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J4 register, and the rules of the register form and its code button. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	private ActivityController<MainReg> controller;
	private MainReg reg;

	@Before
	public void setUp() {
		TestSupport.setUp();
		controller = Robolectric.buildActivity(MainReg.class).setup();
		reg = controller.get();
		TestSupport.settle();
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	/**
	 * Spinner position 0 holds the 请选择您的学校 prompt, so passing 0 leaves the school unchosen.
	 */
	private void fill(String password, String confirm, int school, String phone) {
		type(reg, R.id.MEMBER_PWD, password);
		type(reg, R.id.MEMBER_PWD2, confirm);
		((Spinner) reg.findViewById(R.id.SCHOOL_ID)).setSelection(school);
		type(reg, R.id.ET_tel, phone);
	}

	/** Taps the code button and returns the code the stand-in sent to the phone, or null. */
	private String requestCode(String phone) throws Exception {
		TestSupport.click(reg, R.id.bt_time);
		// optString with a null default answers null when no code was sent to that number, which
		// is how the tests show that the button asked for nothing.
		return ApiServer.data.getJSONObject("codes").optString(phone, null);
	}

	private String register() {
		// The submit handler is called directly with a null view instead of through a click.
		reg.regonclick(null);
		TestSupport.settle();
		// The outcome is read from the latest toast, so a submit that shows no toast would return
		// the text left by an earlier step.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aNewStudentRegistersWithTheSentCodeAndIsSentToSignInPrefilled() throws Exception {
		Spinner schools = reg.findViewById(R.id.SCHOOL_ID);
		assertEquals("请选择您的学校", schools.getItemAtPosition(0));
		// Choosing position 2 saves SCHOOL_ID 3 on the new member.
		fill("abcdef", "abcdef", 2, "13900000001");
		String code = requestCode("13900000001");
		assertNotNull(code);
		assertEquals("", AppConfig.verifyCode); // the code goes to the phone only, the server checks it
		TimeButtonReset button = reg.findViewById(R.id.bt_time);
		assertFalse(button.isEnabled());
		// The countdown label appears only after real time passes, so the loop sleeps 20 ms and
		// drains the main looper up to 500 times (about ten seconds) until the text ends with
		// 秒后重新获取; the first label must read 60秒后重新获取.
		for (int i = 0; i < 500 && !button.getText().toString().endsWith("秒后重新获取"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("60秒后重新获取", button.getText().toString());

		type(reg, R.id.ET_yzm, code);
		assertEquals("注册成功", register());
		JSONObject member = ApiServer.find("members", "MEMBER_CODE", "13900000001");
		assertEquals("abcdef", member.getString("MEMBER_PWD"));
		assertEquals("13900000001", member.getString("MEMBER_TEL"));
		assertEquals("3", member.getString("SCHOOL_ID"));
		assertEquals("0", member.getString("MEMBER_PROGRESS"));

		Intent next = shadowOf(reg).getNextStartedActivity();
		// The reggo action makes MainLogin prefill the new number and password, so signing in
		// there needs no typing.
		assertEquals("reggo", next.getStringExtra("action"));
		MainLogin login = Robolectric.buildActivity(MainLogin.class, next).setup().get();
		login.loginonclick(null);
		TestSupport.settle();
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("13900000001", AppConfig.memberCode);
	}

	@Test
	public void theFormRefusesEachMissingOrWrongValue() throws Exception {
		// Each step refills the whole form and submits. The cases run in order and each fixes the
		// previous fault and brings in a new one: a three-letter password is refused as
		// incomplete, then differing passwords, no school, a short phone, no code, a wrong code,
		// and finally a phone other than the one the code was sent to.
		fill("abc", "abc", 1, "13900000002");
		assertEquals("别急，请将以上信息填写完整，才能完成注册！", register());
		fill("abcdef", "abcdeg", 1, "13900000002");
		assertEquals("经师哥找茬，发现两次输入的密码不一致！", register());
		fill("abcdef", "abcdef", 0, "13900000002");
		assertEquals("别急，请将以上信息填写完整，才能完成注册！", register());
		fill("abcdef", "abcdef", 1, "1390000");
		assertEquals("请输入正确的手机号！", register());
		fill("abcdef", "abcdef", 1, "13900000002");
		assertEquals("请填写您的验证码！", register());
		String code = requestCode("13900000002");
		type(reg, R.id.ET_yzm, code + "1");
		assertEquals("您的验证码错误或已超时，请重新填写！", register());
		type(reg, R.id.ET_yzm, code);
		type(reg, R.id.ET_tel, "13900000003");
		assertEquals("与获得验证码的手机号不符请改正", register());
		// None of the refused attempts registered either number.
		assertNull(ApiServer.find("members", "MEMBER_TEL", "13900000003"));
		assertNull(ApiServer.find("members", "MEMBER_TEL", "13900000002"));
	}

	@Test
	public void theCodeButtonAsksNothingForABadNumberAndRefusesATakenOne() throws Exception {
		// A true phoneValid left in AppConfig must not let the code button send; the activity is
		// rebuilt so that it starts with that value already set.
		AppConfig.phoneValid = true; // left over from another screen
		controller.destroy();
		controller = Robolectric.buildActivity(MainReg.class).setup();
		reg = controller.get();
		TestSupport.settle();
		// An empty phone sends nothing and leaves the button enabled.
		assertNull(requestCode(""));
		assertTrue(reg.findViewById(R.id.bt_time).isEnabled());

		type(reg, R.id.ET_tel, "13800000001");
		// 13800000001 is already a member's MEMBER_TEL, so no code is sent, the toast says the
		// number is taken, and the button stays enabled for another try.
		assertNull(requestCode("13800000001"));
		assertEquals("该手机号已被注册", ShadowToast.getTextOfLatestToast());
		assertTrue(reg.findViewById(R.id.bt_time).isEnabled());
	}

	@Test
	public void anAccountThatExistsAlreadyIsNotRegisteredAgain() throws Exception {
		// A renamed copy of an existing member becomes an account whose MEMBER_CODE equals the
		// phone being registered but whose MEMBER_TEL differs, so the code step passes and only
		// the account check refuses it.
		JSONObject taken = new JSONObject(ApiServer.find("members", "MEMBER_CODE", "lisi").toString());
		ApiServer.list("members").put(taken.put("MEMBER_CODE", "13900000004").put("MEMBER_TEL", "13700000004"));
		fill("abcdef", "abcdef", 1, "13900000004");
		type(reg, R.id.ET_yzm, requestCode("13900000004"));
		assertEquals("此账号已被注册！", register());
		// The copied password 123456 is still there, so the refused registration overwrote
		// nothing.
		assertEquals("123456", ApiServer.find("members", "MEMBER_CODE", "13900000004").getString("MEMBER_PWD"));
	}
}
