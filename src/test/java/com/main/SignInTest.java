/*
 * Covers MainLogin: manual sign-in, sign-in by ID card number, the empty-field checks, prefilling
 * from registration extras, and the automatic sign-in StartWelcome performs on a later launch from
 * the userid and token saved in DbHelper. Success is judged by the activity started next, the
 * AppConfig member fields, the values saved in DbHelper, and a ColonelNet log line from binding
 * the push alias.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.landerex.AppConfig;
import com.landerex.DbHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J3 sign in, J3b auto sign-in, J6 push alias, and the sign-in rules. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	private static boolean logged(String message) {
		// The message must match exactly; the alias line is the account code followed by 别名绑定成功.
		return ShadowLog.getLogsForTag("ColonelNet").stream().anyMatch(l -> l.msg.equals(message));
	}

	@Test
	public void signInLoadsTheMemberSavesTheCredentialsAndOpensTheDashboard() {
		MainLogin login = TestSupport.signIn("zhangsan", "123456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(login));
		assertEquals("张三", AppConfig.memberName);
		assertEquals("110101200001011234", AppConfig.memberSfz);
		assertEquals("kd20230001", AppConfig.netCode);
		assertEquals("zhangsan", new DbHelper().getValue("userid"));
		// The password itself is not saved; the non-empty token takes its place, and auto sign-in
		// rests on it.
		assertNull(new DbHelper().getValue("password")); // a sign-in token is kept instead
		assertTrue(new DbHelper().getValue("token").length() > 0);
		assertTrue(logged("zhangsan别名绑定成功"));

		// the next sign-in screen is prefilled with the saved account
		MainLogin again = TestSupport.start(MainLogin.class);
		assertEquals("zhangsan", TestSupport.text(again, R.id.ET_TEL));
		assertEquals("", TestSupport.text(again, R.id.ET_PWD));
	}

	@Test
	public void idCardModeSignsInByIdCardNumber() {
		MainLogin login = TestSupport.start(MainLogin.class);
		// changeonclick switches ET_TEL to take an ID card number; signing in that way reaches the
		// same member code as signing in by account.
		login.changeonclick(null);
		TestSupport.type(login, R.id.ET_TEL, "110101200001011234");
		TestSupport.type(login, R.id.ET_PWD, "123456");
		login.loginonclick(null);
		TestSupport.settle();
		assertEquals(MainActivity.class.getName(), TestSupport.nextStarted(login));
		assertEquals("zhangsan", AppConfig.memberCode);
	}

	@Test
	public void emptyFieldsToastAndARefusedSignInShowsTheServersMessage() {
		TestSupport.signIn("", "123456");
		assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
		TestSupport.signIn("zhangsan", "");
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());

		// A wrong password starts nothing and shows the server's message in a dialog that closes
		// on its button.
		MainLogin login = TestSupport.signIn("zhangsan", "wrong1");
		assertNull(TestSupport.nextStarted(login));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("账号或密码错误", TestSupport.dialogText());
		TestSupport.dialogOk();
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void registrationPrefillsTheScreenFromTheExtras() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainLogin.class)
				.putExtra("action", "reggo").putExtra("userid", "13900000009").putExtra("password", "abcdef");
		MainLogin login = Robolectric.buildActivity(MainLogin.class, intent).setup().get();
		assertEquals("13900000009", TestSupport.text(login, R.id.ET_TEL));
		assertEquals("abcdef", TestSupport.text(login, R.id.ET_PWD));
	}

	/** Starts the app as a later launch does and waits for the screen it opens. */
	private static String autoStart() throws InterruptedException {
		// With isFirstIn false, StartWelcome behaves as on a later launch, which is the path that
		// tries automatic sign-in.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit().putBoolean("isFirstIn", false)
				.commit();
		StartWelcome welcome = Robolectric.buildActivity(StartWelcome.class).setup().get();
		String next = null;
		// The welcome screen moves on after a delay, so each pass sleeps 20 ms of real time and
		// advances the main looper by 100 ms, for up to 500 passes; the result is null if nothing
		// started.
		for (int i = 0; i < 500 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			TestSupport.settle();
			next = TestSupport.nextStarted(welcome);
		}
		return next;
	}

	@Test
	public void autoSignInWithSavedCredentialsOpensTheDashboardAndBindsThePushAlias() throws Exception {
		TestSupport.signIn("zhangsan", "123456");
		// Clears the dashboard start left by the manual sign-in, so autoStart sees only what
		// StartWelcome starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// With AppConfig and the log cleared, the member name, loginState 1 and the alias line
		// checked below can only come from the automatic sign-in.
		AppConfig.reset();
		ShadowLog.clear();
		assertEquals(MainActivity.class.getName(), autoStart());
		assertEquals("张三", AppConfig.memberName);
		assertEquals(1, AppConfig.loginState);
		assertTrue(logged("zhangsan别名绑定成功"));
	}

	@Test
	public void refusedAutoSignInGoesToSignIn() throws Exception {
		// A saved token the server rejects sends the launch to MainLogin instead of the dashboard.
		new DbHelper().setValue("userid", "zhangsan");
		new DbHelper().setValue("token", "stale");
		assertEquals(MainLogin.class.getName(), autoStart());
	}
}
