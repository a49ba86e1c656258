/*
 * Tests the sign-in password and broadband password screens reached from the personal centre.
 * Sign-in password changes go through PersonalEditPass, with the helper passwords filling its
 * three fields and pressing the fix button; broadband changes go through PersonalKDPass after
 * choosing it on PersonalPassActivity. Checks end in the app's own confirm dialog or a toast, and
 * the stored password is then read back from ApiServer.
 */
package com.personal;

import static com.colonelnet.TestSupport.click;
import static com.colonelnet.TestSupport.text;
import static com.colonelnet.TestSupport.type;
import static com.personal.PersonalSteps.dialogMessage;
import static com.personal.PersonalSteps.dialogOk;
import static com.personal.PersonalSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig;
import com.main.MainActivity;
import com.main.MainLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J31 the sign-in password and the broadband password, with their checks. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPassTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	/**
	 * Fills the old, new and repeated password, presses fix with a null view and settles pending
	 * work before the caller reads the result.
	 */
	private static void passwords(PersonalEditPass page, String old, String password, String again) {
		type(page, R.id.ET_old_password, old);
		type(page, R.id.ET_new_password, password);
		type(page, R.id.ET_new_password2, again);
		page.fixonclick(null);
		TestSupport.settle();
	}

	@Test
	public void signInPasswordChangesAndTheNewOneSignsIn() {
		PersonalPassActivity choose = PersonalSteps.open(PersonalSteps.signIn("zhangsan"), R.id.RelativeLayout_EditPass);
		PersonalEditPass page = PersonalSteps.open(choose, R.id.bt_next);
		passwords(page, "123456", "abcdef", "abcdef");
		assertEquals("登录密码已修改成功，请直接登录！", dialogMessage());
		dialogOk();
		// Confirming the success dialog starts MainLogin with action fixgo and the user id, so the
		// user signs in again.
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(MainLogin.class.getName(), login.getComponent().getClassName());
		assertEquals("fixgo", login.getStringExtra("action"));
		assertEquals("zhangsan", login.getStringExtra("userid"));

		// drain empties the application's record of started screens, so next reads only what the
		// following sign-in starts.
		PersonalSteps.drain();
		assertEquals(MainActivity.class.getName(), next(TestSupport.signIn("zhangsan", "abcdef")));
		PersonalSteps.drain();
		// The old password no longer signs in: no screen is started.
		assertNull(next(TestSupport.signIn("zhangsan", "123456")));
	}

	@Test
	public void signInPasswordChecks() {
		PersonalEditPass page = PersonalSteps.open(PersonalSteps.signIn("lisi"), R.id.RelativeLayout_EditPass);
		// Each case is old, new, repeated and expected message; a five-character new password is
		// reported as incomplete, the same as an empty field.
		String[][] cases = { { "123456", "abc12", "abc12", "同学不要急，请将以上信息填写完整，才能修改密码！" },
				{ "", "abcdef", "abcdef", "同学不要急，请将以上信息填写完整，才能修改密码！" },
				{ "123456", "abcdef", "", "同学不要急，请将以上信息填写完整，才能修改密码！" },
				{ "123456", "abcdef", "abcdeg", "经找茬，发现两次输入的密码不一致！" } };
		for (String[] c : cases) {
			passwords(page, c[0], c[1], c[2]);
			assertEquals(c[3], dialogMessage());
			dialogOk();
		}
		// A wrong old password passes the dialog checks, is answered with a toast, and leaves
		// lisi's stored password at 123456.
		passwords(page, "654321", "abcdef", "abcdef");
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("123456", PersonalSteps.member("lisi").optString("MEMBER_PWD"));
	}

	@Test
	public void broadbandPasswordChanges() throws Exception {
		PersonalPassActivity choose = PersonalSteps.open(PersonalSteps.signIn("zhangsan"), R.id.RelativeLayout_EditPass);
		click(choose, R.id.iv_kdmm);
		assertEquals("宽带密码修改描述", text(choose, R.id.pass_box));
		PersonalKDPass page = PersonalSteps.open(choose, R.id.bt_next);
		// Cases: five digits fail the length rule, six characters with a letter fail the digits
		// rule, a mismatch fails, and six matching digits succeed.
		String[][] cases = { { "12345", "12345", "新密码必须6位！" }, { "12345a", "12345a", "新密码必须是数字！" },
				{ "123456", "123465", "经找茬，发现两次输入的密码不一致！" }, { "123456", "123456", "上网密码已修改！" } };
		for (String[] c : cases) {
			type(page, R.id.ET_new_password, c[0]);
			type(page, R.id.ET_new_password2, c[1]);
			page.fixonclick(null);
			TestSupport.settle();
			assertEquals(c[2], dialogMessage());
		}
		// Only the last dialog is confirmed; its OK returns to PersonalMain and the server then
		// holds the new NET_PWD.
		dialogOk();
		assertEquals(PersonalMain.class.getName(), next(page));
		assertEquals("123456", ApiServer.find("netUsers", "NET_CODE", "kd20230001").getString("NET_PWD"));
	}

	@Test
	public void broadbandPasswordNeedsAnAccountAndASupportedCampus() {
		PersonalPassActivity choose = PersonalSteps.open(PersonalSteps.signIn("zhangsan"), R.id.RelativeLayout_EditPass);
		click(choose, R.id.iv_kdmm);
		AppConfig.schoolId = "10";
		click(choose, R.id.bt_next);
		assertEquals("对不起，您的校区暂时不支持修改上网密码？", dialogMessage());
		// schoolId is still 10 here, yet the account message appears, so the missing-account check
		// runs before the campus check.
		AppConfig.netCode = "";
		click(choose, R.id.bt_next);
		assertEquals("未检测到宽带帐号，您是否以新装宽带？", dialogMessage());
		// Neither refusal starts a screen.
		assertNull(next(choose));
	}
}
