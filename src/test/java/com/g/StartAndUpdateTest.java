/*
 * Drives the start screen StartWelcome against ApiServer's "version" record. The record is edited
 * per test to offer no update, an optional update, a forced update or a missing download. The
 * update check answers from real threads outside the paused AsyncTask executor. For that reason
 * these tests wait in waitFor, sleeping in real time while advancing the main looper, rather than
 * calling TestSupport.settle. Each test then follows the screen that StartWelcome records as
 * started next: the guide, sign-in or the install intent.
 */
package com.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.main.MainLogin;
import com.main.StartPage;
import com.main.StartWelcome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

/** J1 start and first-launch guide, J2 update check and download. */
@RunWith(RobolectricTestRunner.class)
public class StartAndUpdateTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		// The download is written under external storage, so the storage state is set to mounted
		// before any screen starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This baseline record is what the first-launch and back-key tests run against; the update
		// tests overwrite it before starting the screen.
		version("1", "0", "/app.apk");
	}

	@After
	public void tearDown() throws Exception {
		version("1", "0", "/app.apk");
	}

	private static void version(String version, String level, String url) throws Exception {
		// Edits ApiServer.data in place; JSONObject.put returns the same object, so the three puts
		// chain.
		ApiServer.data.getJSONObject("version").put("version", version).put("level", level).put("url", url);
	}

	/** Runs the main looper, letting the update check's threads answer, until the condition holds. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		boolean met = condition.call();
		// Up to 500 rounds of 20 ms real sleep, about 10 s in all, with the looper clock moved 100
		// ms each round, 50 s of looper time; the assertTrue below then fails the test if the
		// condition never held.
		for (int i = 0; i < 500 && !met; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			met = condition.call();
		}
		assertTrue(met);
	}

	private static Intent started(StartWelcome welcome) throws Exception {
		// A one-element array holds the result, since the lambda cannot assign a local variable.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void firstLaunchShowsTheGuideAndItsStartButtonOpensSignIn() throws Exception {
		StartWelcome welcome = Robolectric.buildActivity(StartWelcome.class).setup().get();
		// Fresh preferences make this a first launch, so the guide screen StartPage is expected,
		// not sign-in.
		Intent guide = started(welcome);
		assertEquals(StartPage.class.getName(), guide.getComponent().getClassName());

		StartPage page = Robolectric.buildActivity(StartPage.class, guide).setup().get();
		ViewPager pager = page.findViewById(R.id.guidePagers);
		LinearLayout points = page.findViewById(R.id.viewPoints);
		assertEquals(3, pager.getAdapter().getCount());
		// Moves to the last of the three pages; the idle lets the page-change listener update the
		// indicator dots.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Drawable instances differ, so the indicator is matched by the resource id it was created
		// from.
		assertEquals(shadowOf(page.getResources().getDrawable(R.drawable.page_indicator_focused)).getCreatedFromResId(),
				shadowOf(((ImageView) points.getChildAt(2)).getDrawable()).getCreatedFromResId());
		page.startbutton(null);
		assertEquals(MainLogin.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		// Pressing start writes false under isFirstIn, and the next launch below relies on this.
		assertFalse(page.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));

		// a later launch without saved credentials goes to sign-in
		StartWelcome again = Robolectric.buildActivity(StartWelcome.class).setup().get();
		assertEquals(MainLogin.class.getName(), started(again).getComponent().getClassName());
	}

	@Test
	public void oneBackShowsTheToastAndASecondWithinTwoSecondsExits() {
		StartWelcome welcome = Robolectric.buildActivity(StartWelcome.class).setup().get();
		// The looper clock is not advanced between the two presses, so the second one falls inside
		// the two-second window.
		welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// After the first press only the toast appears; the activity keeps running.
		assertFalse(welcome.isFinishing());
		welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void aNewerVersionDownloadsTheApkAndFiresTheInstall() throws Exception {
		// Version "2" differs from the baseline "1", with level "0"; the dialog then offers
		// updating now or later.
		version("2", "0", "/app.apk");
		StartWelcome welcome = Robolectric.buildActivity(StartWelcome.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("马上更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("稍后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Pressing the positive button starts the download; the install screen is recorded once
		// the file is complete.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = started(welcome);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(Environment.getExternalStorageDirectory(), "DownLoad/colonelnet.apk");
		// The install intent is an ACTION_VIEW pointing at the saved file.
		assertEquals(apk.getPath(), install.getData().getPath());
		// The whole 64 KiB body served for /app.apk must be on disk when the install fires.
		assertEquals(64 * 1024, apk.length());
	}

	@Test
	public void aFailedDownloadSaysSoAndTheStartGoesOn() throws Exception {
		// A URL that ApiServer does not serve makes the download fail after the user accepts.
		version("2", "0", "/missing.apk");
		StartWelcome welcome = Robolectric.buildActivity(StartWelcome.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure toast the normal start goes on; this is still a first launch, so the
		// guide opens.
		assertEquals(StartPage.class.getName(), started(welcome).getComponent().getClassName());
	}

	@Test
	public void aForcedUpdateOffersOnlyUpdateOrExit() throws Exception {
		// Level "1" marks the update as forced; the negative button then exits instead of
		// postponing.
		version("2", "1", "/app.apk");
		Robolectric.buildActivity(StartWelcome.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("退出程序", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}
}
