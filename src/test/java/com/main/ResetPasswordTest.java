/*
 * Walks the forgotten-password flow. MainSubmit looks the account up and starts MainResetPassword
 * with an intent; that screen sends a code to the member's phone and, on confirm, sets the new
 * password on the ApiServer member. setUp adds a member with its own MEMBER_TEL so the code can be
 * read back from ApiServer.data under that number. Results come back as toasts, or as a dialog
 * that must be dismissed before the next step.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J5 forgotten password, and its rules. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		// Parsing the member's text gives a separate JSONObject, so renaming the copy leaves the
		// original member unchanged.
		JSONObject m = new JSONObject(ApiServer.find("members", "MEMBER_CODE", "lisi").toString());
		ApiServer.list("members").put(m.put("MEMBER_CODE", "wangwu").put("MEMBER_TEL", "13700000005"));
	}

	/** Asks for the account's phone on the first screen; returns the intent of the screen it opens, or null. */
	private static Intent submit(String account) {
		MainSubmit submit = TestSupport.start(MainSubmit.class);
		TestSupport.type(submit, R.id.EditTextsj, account);
		TestSupport.click(submit, R.id.BT_queding);
		// A lookup that fails starts nothing, so this returns null and the reason is left in the
		// latest toast.
		return shadowOf(submit).getNextStartedActivity();
	}

	private static String confirm(MainResetPassword reset, String password, String code) {
		TestSupport.type(reset, R.id.EditTextsj, password);
		TestSupport.type(reset, R.id.EditTextYZM, code);
		TestSupport.click(reset, R.id.BT_queren);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void aCodeToTheMemberPhoneSetsANewPasswordThatSignsIn() throws Exception {
		ActivityController<MainResetPassword> controller = Robolectric.buildActivity(MainResetPassword.class,
				submit("wangwu")).setup();
		MainResetPassword reset = controller.get();
		// The number is shown masked, keeping its first three and last four digits.
		assertEquals("将向137XXXX0005发送验证码，点击获取验证码", TestSupport.text(reset, R.id.TV_TEL));
		TestSupport.click(reset, R.id.bt_time);
		assertFalse(reset.findViewById(R.id.bt_time).isEnabled());
		assertEquals("", AppConfig.verifyCode); // the code goes to the phone only, the server checks it
		// The code is taken from what was sent to the member's number, not from AppConfig.
		confirm(reset, "newpass1", ApiServer.data.getJSONObject("codes").getString("13700000005"));
		assertEquals("newpass1", ApiServer.find("members", "MEMBER_CODE", "wangwu").getString("MEMBER_PWD"));

		assertEquals("密码已经重置成功！请直接登录！", TestSupport.dialogText());
		TestSupport.dialogOk();
		Intent next = shadowOf(reset).getNextStartedActivity();
		assertEquals(MainLogin.class.getName(), next.getComponent().getClassName());
		assertEquals("fixgo", next.getStringExtra("action"));
		controller.destroy();

		// Signing in with the new password proves the stored value changed, not only the dialog
		// text.
		MainLogin login = TestSupport.signIn("wangwu", "newpass1");
		assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anUnknownAccountOrAWrongCodeOrShortPasswordChangesNothing() throws Exception {
		assertNull(submit(""));
		assertEquals("请填写账号！", ShadowToast.getTextOfLatestToast());
		assertNull(submit("nobody"));
		assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());

		ActivityController<MainResetPassword> controller = Robolectric.buildActivity(MainResetPassword.class,
				submit("wangwu")).setup();
		MainResetPassword reset = controller.get();
		TestSupport.click(reset, R.id.bt_time);
		String code = ApiServer.data.getJSONObject("codes").getString("13700000005");
		// A five-letter password is refused by length with a toast.
		assertEquals("密码不能小于6位", confirm(reset, "short", code));
		// The chosen code can never equal the one sent. A wrong six-digit code is answered with a
		// dialog, while the five-digit 12345 is refused with a toast.
		confirm(reset, "longenough", code.equals("111111") ? "222222" : "111111");
		assertEquals("您所输入的信息不正确，无法为您重置密码！", TestSupport.dialogText());
		TestSupport.dialogOk();
		assertEquals("您的验证码错误或已超时，请重新填写！", confirm(reset, "longenough", "12345"));
		// None of the refused attempts stored the new password.
		assertFalse(ApiServer.find("members", "MEMBER_CODE", "wangwu").getString("MEMBER_PWD").equals("longenough"));
		controller.destroy();
	}
}
