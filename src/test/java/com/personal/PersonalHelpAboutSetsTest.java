/*
 * Exercises the help, about and settings screens of the personal centre under Robolectric, each
 * reached from a signed-in PersonalMain through PersonalSteps, which clicks a row and builds the
 * activity it started. Results are read from toasts, from the record ApiServer holds, from the
 * WebView shadow's last URL, and from row counts and directories on disk. The settings test seeds
 * one row per local table and two directories before clicking, so each clear button is shown to
 * remove something.
 */
package com.personal;

import static com.colonelnet.TestSupport.click;
import static com.colonelnet.TestSupport.type;
import static com.personal.PersonalSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.common.FileUtils;
import com.landerex.AppConfig2;
import com.landerex.DbHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J32 feedback, J33 about and the agreement, J34 clearing local data and the static screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalHelpAboutSetsTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
		PersonalHelp help = PersonalSteps.open(PersonalSteps.signIn("zhangsan"), R.id.RelativeLayout_Help);
		PersonalSuggestion page = PersonalSteps.open(help, R.id.RL_suggestion);
		// The handler is called directly with a null view; submitting before anything is typed
		// must give the empty-content toast.
		page.tijiaoonClick(null);
		assertEquals("请输入反馈内容后提交", ShadowToast.getTextOfLatestToast());
		type(page, R.id.ET_suggestion, "晚上网速慢");
		page.tijiaoonClick(null);
		TestSupport.settle();
		assertEquals("收到您的意见啦！", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
		// The feedback just sent is the last element of the feedbacks list, hence the index
		// length() - 1.
		JSONObject sent = ApiServer.list("feedbacks").getJSONObject(ApiServer.list("feedbacks").length() - 1);
		assertEquals("晚上网速慢", sent.getString("FEEDBACK_NR"));
		assertEquals("zhangsan", sent.getString("MEMBER_CODE"));

		PersonalUsualproblem faq = PersonalSteps.open(help, R.id.RL_usualproblem);
		// Back is delivered straight to onKeyDown rather than through the view tree, and the page
		// must finish on it.
		faq.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(faq.isFinishing());
	}

	@Test
	public void aboutOpensAboutUsAndTheAgreementFromTheStandIn() {
		PersonalAbout about = PersonalSteps.open(PersonalSteps.signIn("zhangsan"), R.id.RelativeLayout_About);
		click(about, R.id.RL_Aboutus);
		assertEquals(PersonalAboutUs.class.getName(), next(about));
		// next only peeks, so the About-us intent is taken off the queue here; otherwise the
		// following open would follow it instead of the agreement.
		shadowOf(about).getNextStartedActivity();
		PersonalAgreement agreement = PersonalSteps.open(about, R.id.RL_agreement);
		assertEquals(AppConfig2.agreementUrl, shadowOf((WebView) agreement.findViewById(R.id.wb_xy)).getLastLoadedUrl());
	}

	/**
	 * Counts rows by opening colonelnet.db directly rather than through DbHelper; the table name
	 * is concatenated into the SQL, so only fixed names are passed.
	 */
	private static long count(String table) {
		Cursor c = RuntimeEnvironment.getApplication().openOrCreateDatabase("colonelnet.db", 0, null)
				.rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		long n = c.getLong(0);
		c.close();
		return n;
	}

	@Test
	public void setsClearTheLocalDataAndOrdersIsReached() {
		PersonalMain main = PersonalSteps.signIn("zhangsan");
		new DbHelper().execSQL("insert into lbt (url) values ('u')");
		new DbHelper().execSQL("insert into kecheng (content) values ('c')");
		File lbt = new File(Environment.getExternalStorageDirectory() + AppConfig2.lbtPicDir);
		File posts = new File(FileUtils.getCacheDir(main));
		// mkdirs returns false for a directory that already exists, so this also proves both were
		// created here and the later exists() checks mean something.
		assertTrue(lbt.mkdirs() && posts.mkdirs());
		PersonalSets sets = PersonalSteps.open(main, R.id.RelativeLayout_Sets);
		click(sets, R.id.BT_KCB);
		// Each clear button is checked on its own: BT_KCB empties kecheng, BT_LBT empties lbt and
		// removes the picture directory, BT_TieZi removes the cache directory.
		assertEquals(0, count("kecheng"));
		assertEquals("师哥已经卖力的帮您将缓存都清除了！", ShadowToast.getTextOfLatestToast());
		click(sets, R.id.BT_LBT);
		assertEquals(0, count("lbt"));
		assertFalse(lbt.exists());
		click(sets, R.id.BT_TieZi);
		assertFalse(posts.exists());

		PersonalOrder order = PersonalSteps.open(main, R.id.RelativeLayout_dd);
		order.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(PersonalMain.class.getName(), next(order));
	}
}
