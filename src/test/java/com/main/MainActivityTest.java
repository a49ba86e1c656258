/*
 * Drives the dashboard under Robolectric against the ApiServer data the app reads. Each test signs
 * in through MainLogin, builds the dashboard from the intent that sign-in started, and checks what
 * the dashboard shows or which screen a tapped menu entry opens. The static helpers dashboard,
 * shown, tap and answerDialog are the shared steps; dashboard depends on the per-test setup so
 * that the sign-in finds its account. Tests that change ApiServer lists or AppConfig fields pause
 * and resume the controller, because the new values are expected on screen after the resume.
 */
package com.main;

import static com.colonelnet.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J8 the dashboard, J9 its menu routes, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		// The tests below change ApiServer lists and AppConfig fields, so each one relies on this
		// setup running again before it signs in.
		TestSupport.setUp();
	}

	/** Signs in and follows the sign-in screen to the dashboard. */
	public static ActivityController<MainActivity> dashboard(String account) {
		MainLogin login = TestSupport.signIn(account, "123456");
		// Building from the intent MainLogin actually started keeps any extras it passed; setup
		// takes the activity through create, start and resume.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		TestSupport.settle();
		return c;
	}

	public static boolean shown(Activity a, int id) {
		// Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden; an id missing
		// from the layout makes findViewById return null and this throws.
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Taps a view and answers the class name of the screen it opened, or null. */
	public static String tap(Activity a, int id) {
		TestSupport.click(a, id);
		// The started activity is read right after the click, so a tap that only shows a dialog or
		// a toast answers null, which the renewal and new-install tests rely on.
		return TestSupport.nextStarted(a);
	}

	/** The text of the latest confirm dialog; its one button is then tapped. */
	public static String answerDialog(Activity a) {
		// Captured before the button is tapped so the check below is about this same dialog having
		// closed.
		Dialog d = ShadowDialog.getLatestDialog();
		String title = TestSupport.dialogText();
		TestSupport.dialogOk();
		TestSupport.settle();
		assertTrue(!d.isShowing());
		return title;
	}

	@Test
	public void dashboardShowsTheAccountAndRefreshesOnResume() throws Exception {
		ActivityController<MainActivity> c = dashboard("zhangsan");
		MainActivity main = c.get();
		assertEquals("张三", text(main, R.id.tv_name));
		assertEquals("kd20230001", text(main, R.id.tv_nr_kdzh));
		assertEquals("20M包月", text(main, R.id.tv_nr_tc));
		assertEquals("2027-06-30", text(main, R.id.tv_nr_dqr));
		assertEquals("已开通", text(main, R.id.tv_nr_swzt));
		assertEquals("已认证", text(main, R.id.tv_nr_rzzt));
		assertTrue(shown(main, R.id.rly00));
		assertTrue(!shown(main, R.id.bt_reset_sfz) && !shown(main, R.id.BT_messgae));

		// the server renews the account and rejects the photos: the next resume shows both
		ApiServer.list("netUsers").getJSONObject(0).put("PERIOD_LIMIT_TIME", "2028-06-30").put("SCHOOL_ID", "3");
		// MEMBER_ZP 2 on the member must turn on bt_reset_sfz once the dashboard reloads.
		ApiServer.find("members", "MEMBER_CODE", "zhangsan").put("MEMBER_ZP", "2");
		// The reload is expected from the resume, not from the data change itself.
		c.pause().resume();
		TestSupport.settle();
		assertEquals("2028-06-30", text(main, R.id.tv_nr_dqr));
		assertTrue(shown(main, R.id.bt_reset_sfz));
		assertEquals("1", AppConfig.schoolId);
		assertEquals("3", AppConfig.netSchoolId);
	}

	@Test
	public void withoutAnAccountTheStatusBlockIsHiddenAndNoOneSignedInGoesToSignIn() throws Exception {
		ApiServer.find("members", "MEMBER_CODE", "lisi").put("MEMBER_ZP", "0");
		MainActivity main = dashboard("lisi").get();
		assertTrue(!shown(main, R.id.rly00) && !shown(main, R.id.tv_nr_dqr) && !shown(main, R.id.bt_reset_sfz));

		// With AppConfig cleared no one is signed in, so a dashboard built from a bare intent must
		// start MainLogin straight away.
		AppConfig.reset();
		MainActivity nobody = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(MainLogin.class.getName(), shadowOf(nobody).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void doubleBackExits() {
		MainActivity main = dashboard("zhangsan").get();
		// The first back press only shows the hint toast and leaves the activity running; the
		// second press, sent right after it, finishes the activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuOpensEachScreen() {
		ActivityController<MainActivity> c = dashboard("zhangsan");
		assertFalse(shown(c.get(), R.id.BT_messgae));
		// showNotification is what makes BT_messgae visible, but only after the next resume; the
		// button was checked hidden before it.
		MyApplication.showNotification("您有一条新消息");
		c.pause().resume();
		TestSupport.settle();
		MainActivity main = c.get();
		assertTrue(shown(main, R.id.BT_messgae));
		assertEquals("com.jalvenia.PersonalActivity", tap(main, R.id.BT_messgae));
		assertEquals("com.jalvenia.BBActivity", tap(main, R.id.iv_grkd));
		assertEquals("com.personal.PersonalMain", tap(main, R.id.lly_dl_wd));
		assertEquals("com.jalvenia.MaintenanceActivity", tap(main, R.id.lly_gz));
		// refreshViews re-reads AppConfig, so changing memberZp here needs no server data; the tap
		// then opens IdCardActivity and sets AppConfig.registrationStep to 2.
		AppConfig.memberZp = "0";
		main.refreshViews();
		assertEquals("com.syrirex.photo.IdCardActivity", tap(main, R.id.bt_reset_sfz));
		assertEquals(2, AppConfig.registrationStep);
	}

	@Test
	public void renewalAsksWhetherOneWasSubmittedToday() throws Exception {
		MainActivity main = dashboard("zhangsan").get();
		assertEquals("com.jalvenia.Renewal", tap(main, R.id.lly_xf));

		// Setting BU_DATE_Q on the second kdxfOrders entry to now, in the same
		// yyyy-MM-dd'T'HH:mm:ss form, makes the renewal entry show a dialog first; after its
		// button Renewal still opens.
		ApiServer.list("kdxfOrders").getJSONObject(1).put("BU_DATE_Q",
				new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date()));
		assertNull(tap(main, R.id.lly_xf));
		assertEquals("您当日已经提交过宽带续费业务了。", answerDialog(main));
		assertEquals("com.jalvenia.Renewal", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newInstallIsOfferedOnlyToWhoHasNotApplied() throws Exception {
		MainActivity main = dashboard("zhangsan").get();
		// The signed-in account already has an xzkdOrders entry, so the dialog refuses and nothing
		// starts; once the list is replaced by an empty array the same tap shows
		// boardband_xintishi and then opens NewClothes1.
		assertNull(tap(main, R.id.lly_xz));
		assertTrue(answerDialog(main).startsWith("您已申请过宽带新装"));
		assertNull(shadowOf(main).getNextStartedActivity());

		ApiServer.data.put("xzkdOrders", new org.json.JSONArray());
		assertNull(tap(main, R.id.lly_xz));
		assertEquals(main.getString(R.string.boardband_xintishi), answerDialog(main));
		assertEquals("com.jalvenia.NewClothes1", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutAnAccountFaultAndRenewalOnlyToastAndNewInstallNeedsNoCheck() {
		MainActivity main = dashboard("lisi").get();
		// Without a broadband account, fault reporting and renewal stop at a toast and start
		// nothing, while new install goes through its dialog to NewClothes1 with no order check.
		assertNull(tap(main, R.id.lly_gz));
		assertEquals("还没上网账号？快去办理吧！", ShadowToast.getTextOfLatestToast());
		// Cleared so the next assertion reads the toast from the renewal tap, not the one still
		// held from the fault tap.
		ShadowToast.reset();
		assertNull(tap(main, R.id.lly_xf));
		assertEquals("还没上网账号？快去办理吧！", ShadowToast.getTextOfLatestToast());
		assertNull(tap(main, R.id.lly_xz));
		assertEquals(main.getString(R.string.boardband_xintishi), answerDialog(main));
		assertEquals("com.jalvenia.NewClothes1", shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
