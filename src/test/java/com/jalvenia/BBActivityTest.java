/*
 * Tests the broadband menu BBActivity for two signed-in accounts: one with a broadband account and
 * new-install orders, and one with neither. menu reaches the screen the way a user would, through
 * the dashboard helper in MainActivityTest, and builds BBActivity from the intent the dashboard
 * recorded. MainActivityTest.tap yields the class name of the screen a tap started, or null when
 * it started none; answerDialog returns the message text of the dialog it closes.
 */
package com.jalvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.main.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J10 the broadband menu, reached from the dashboard, and its account rules. */
@RunWith(RobolectricTestRunner.class)
public class BBActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	/** Signs in and taps the dashboard's broadband image. */
	static BBActivity menu(String account) {
		com.main.MainActivity main = MainActivityTest.dashboard(account).get();
		// Clicking only records the intent; the next line builds the activity from it.
		main.findViewById(R.id.iv_grkd).performClick();
		BBActivity bb = Robolectric.buildActivity(BBActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Lets the account requests that BBActivity starts while loading finish before the header
		// is read.
		TestSupport.settle();
		return bb;
	}

	@Test
	public void menuShowsTheAccountAndOpensEachScreen() {
		BBActivity bb = menu("zhangsan");
		assertEquals("小张", TestSupport.text(bb, R.id.tv_nc));
		// The header shows the account's broadband account and package from ApiServer's seed data.
		assertEquals("kd20230001", TestSupport.text(bb, R.id.tv_zt));
		assertEquals("20M包月", TestSupport.text(bb, R.id.tv_taocan));
		assertEquals("com.jalvenia.Renewal", MainActivityTest.tap(bb, R.id.rl_xufei));
		assertEquals("com.jalvenia.MaintenanceActivity", MainActivityTest.tap(bb, R.id.rl_guzhang));
		assertEquals("com.syrirex.photo.IdCardActivity", MainActivityTest.tap(bb, R.id.rl_idcard));
		assertEquals("com.jalvenia.PersonalActivity", MainActivityTest.tap(bb, R.id.RelativeLayout_Info));
		assertEquals("com.jalvenia.PersonalActivity", MainActivityTest.tap(bb, R.id.iv_info));
		assertEquals("com.main.MainActivity", MainActivityTest.tap(bb, R.id.iv_back));

		// new install: zhangsan has new-install orders already
		assertNull(MainActivityTest.tap(bb, R.id.rl_xinzhuang));
		assertEquals(true, MainActivityTest.answerDialog(bb).startsWith("您已申请过宽带新装"));
		// Closing that dialog starts nothing.
		assertNull(shadowOf(bb).getNextStartedActivity());
	}

	@Test
	public void withoutAnAccountTheHeaderWaitsAndRenewalAndFaultOnlyToast() {
		BBActivity bb = menu("lisi");
		// With no broadband account the header shows a pending label instead of an account number.
		assertEquals("上网账号：待开通", TestSupport.text(bb, R.id.tv_zt));
		assertNull(MainActivityTest.tap(bb, R.id.rl_xufei));
		assertEquals("还没上网账号？快去办理吧！", ShadowToast.getTextOfLatestToast());
		// Clears the toast record so the next assertion cannot pass on the toast from the renewal
		// tap.
		ShadowToast.reset();
		assertNull(MainActivityTest.tap(bb, R.id.rl_guzhang));
		assertEquals("还没上网账号？快去办理吧！", ShadowToast.getTextOfLatestToast());

		// no new-install order yet: the notice, then the one-page form
		assertNull(MainActivityTest.tap(bb, R.id.rl_xinzhuang));
		// Answering the notice dialog opens the new-install form.
		assertEquals(bb.getString(R.string.boardband_xintishi), MainActivityTest.answerDialog(bb));
		assertEquals("com.jalvenia.NewClothes", shadowOf(bb).getNextStartedActivity().getComponent().getClassName());
	}
}
