/*
 * Covers the personal centre screen PersonalMain: the signed-in member's name, account and sex
 * icon, the screen each row starts, the redirect when nobody is signed in, and logout. Members
 * zhangsan and lisi differ in broadband account and in which password screen the edit row opens.
 * The logout test first cancels the confirm dialog to show nothing changes, then confirms and
 * checks the session fields, the push service and the stored user id.
 */
package com.personal;

import static com.colonelnet.TestSupport.click;
import static com.colonelnet.TestSupport.text;
import static com.personal.PersonalSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.landerex.AppConfig;
import com.landerex.DbHelper;
import com.main.MainActivity;
import com.main.MainLogin;
import com.main.StartWelcome;
import io.yunba.android.manager.YunBaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J27 the personal centre and J28 log out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalMainTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void centreShowsTheMemberAndOpensEachRow() {
		PersonalMain main = PersonalSteps.signIn("zhangsan");
		assertEquals("张三", text(main, R.id.TextView_UserName));
		assertEquals("kd20230001", text(main, R.id.TextView_netInfo));
		assertEquals(View.VISIBLE, main.findViewById(R.id.TextView_net).getVisibility());
		// zhangsan has a broadband account, so the net row shows and the complete-info link stays
		// hidden; lisi gets the reverse in the next test.
		assertEquals(View.GONE, main.findViewById(R.id.TextViewComplementInfo).getVisibility());
		// The sex icon is checked by the drawable resource it was created from, select_pop_sex1
		// for this member.
		assertEquals(R.drawable.select_pop_sex1, shadowOf(((ImageView) main.findViewById(R.id.ImgViewIxb)).getDrawable()).getCreatedFromResId());
		// Two ids lead to PersonalInfo, and lly_dl_kd leads out of the personal centre to
		// MainActivity.
		Object[][] rows = { { R.id.RelativeLayout_Info, PersonalInfo.class }, { R.id.ImgViewInfo1, PersonalInfo.class },
				{ R.id.RelativeLayout_About, PersonalAbout.class }, { R.id.RelativeLayout_EditPass, PersonalPassActivity.class },
				{ R.id.RelativeLayout_Help, PersonalHelp.class }, { R.id.RelativeLayout_dd, PersonalOrder.class },
				{ R.id.RelativeLayout_Sets, PersonalSets.class }, { R.id.lly_dl_kd, MainActivity.class } };
		for (Object[] row : rows) {
			click(main, (Integer) row[0]);
			assertEquals(((Class<?>) row[1]).getName(), next(main));
			// Consumes each checked intent so next(main) looks at the one from the following
			// click.
			shadowOf(main).getNextStartedActivity();
		}
	}

	@Test
	public void memberWithoutAccountSeesTheLinkAndSchoolsThreeAndTenChangeTheSignInPasswordDirectly() {
		PersonalMain main = PersonalSteps.signIn("lisi");
		assertEquals(View.VISIBLE, main.findViewById(R.id.TextViewComplementInfo).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.TextView_net).getVisibility());
		click(main, R.id.RelativeLayout_EditPass);
		// For lisi the edit-password row skips PersonalPassActivity, which zhangsan gets, and
		// opens PersonalEditPass directly.
		assertEquals(PersonalEditPass.class.getName(), next(main));
	}

	@Test
	public void notSignedInStartsAgain() {
		// Started with no sign-in, the centre sends the user to StartWelcome and finishes itself.
		PersonalMain main = TestSupport.start(PersonalMain.class);
		assertEquals(StartWelcome.class.getName(), next(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void logoutClearsTheSessionStopsPushAndForgetsTheSignIn() {
		PersonalMain main = PersonalSteps.signIn("zhangsan");
		assertFalse(YunBaManager.isStopped(main));
		click(main, R.id.RelativeLayout_outUser);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button cancels: the dialog closes and memberCode stays set.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.settle();
		assertFalse(dialog.isShowing());
		assertEquals("zhangsan", AppConfig.memberCode);

		click(main, R.id.RelativeLayout_outUser);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.settle();
		assertEquals(MainLogin.class.getName(), next(main));
		// Confirming empties memberCode, stops the push service on the application context and
		// removes the stored userid value.
		assertEquals("", AppConfig.memberCode);
		assertTrue(YunBaManager.isStopped(RuntimeEnvironment.getApplication()));
		assertNull(new DbHelper().getValue("userid"));
	}
}
