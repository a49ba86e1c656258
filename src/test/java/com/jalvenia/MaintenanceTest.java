/*
 * Tests the fault screens against ApiServer's seed data, signed in beforehand as an account that
 * has a broadband account. The screens covered are the FAQ and report tabs, the two-step fault
 * report, the repair detail, rating a finished repair and picking a repairman. open builds each
 * screen straight from an intent with the extras it needs; it and the checks wait through frame()
 * from PersonalActivityTest. Results are checked both on screen and in the orders ApiServer keeps,
 * which the app changes as it goes. One test moves the default time zone, and tearDown puts it
 * back.
 */
package com.jalvenia;

import static com.colonelnet.TestSupport.dialogOk;
import static com.colonelnet.TestSupport.dialogText;
import static com.colonelnet.TestSupport.type;
import static com.jalvenia.PersonalActivityTest.frame;
import static com.jalvenia.PersonalActivityTest.row;
import static com.jalvenia.PersonalActivityTest.tap;
import static com.jalvenia.PersonalActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig;
import com.main.MainActivity;
import com.main.MainLogin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TimeZone;

/** J21-J26: the fault screen, the FAQ, reporting a fault, its detail, rating it, picking a repairman. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceTest {
	/**
	 * JUnit creates a new instance for each test, so this holds the default zone from before that
	 * test.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.signIn("zhangsan", "123456");
	}

	@After
	public void tearDown() throws Exception {
		TimeZone.setDefault(zone);
	}

	/**
	 * Extras come as key and value pairs; an odd count throws ArrayIndexOutOfBoundsException at
	 * extras[i + 1].
	 */
	private static <T extends Activity> T open(Class<T> cls, String... extras) {
		Intent intent = new Intent();
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		frame();
		return activity;
	}

	private static String started(Activity a) {
		// Throws NullPointerException when nothing was started, which fails the test.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** Opens the report tab of the fault screen. */
	private static void reportTab(MaintenanceActivity a) {
		a.findViewById(R.id.id_tab_friend_ll).performClick();
		frame();
	}

	private static JSONObject order(String buId) {
		// Reads the live list, so it shows what the app has written since the seed was restored.
		return ApiServer.find("gzsgOrders", "BU_ID", buId);
	}

	@Test
	public void faultScreenHasFaqAndReportTabsAndBackGoesToDashboard() {
		MaintenanceActivity a = open(MaintenanceActivity.class);
		reportTab(a);
		// The report tab is page 1 of the pager, and its label takes the main background colour.
		assertEquals(1, ((ViewPager) a.findViewById(R.id.id_page_vp)).getCurrentItem());
		assertEquals(a.getResources().getColor(R.color.background_main),
				((TextView) a.findViewById(R.id.id_friend_tv)).getCurrentTextColor());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), started(a));
		assertTrue(a.isFinishing());
	}

	@Test
	public void faqShowsTheSchoolsQuestionsAndTheirLatestAnswers() throws Exception {
		// The controller is kept so that the activity can be paused and resumed below.
		ActivityController<MaintenanceActivity> c = Robolectric.buildActivity(MaintenanceActivity.class, new Intent()).setup();
		frame();
		ListView list = (ListView) c.get().findViewById(R.id.listview1);
		// The school's FAQ has three entries in the seed data; the second row shows an answer.
		assertEquals(3, list.getCount());
		assertEquals("拨号提示错误691怎么办？", text(list.getChildAt(0), R.id.tv_wen));
		assertEquals("请检查网线是否插好，重启电脑后再试。", text(list.getChildAt(1), R.id.tv_da));
		ApiServer.find("faq", "FAQ_ID", "1").put("FAQ_ANSWER", "请重置上网密码。");
		// Resuming reloads the list, so the answer changed in ApiServer.data shows in the same
		// ListView.
		c.pause().resume();
		frame();
		assertEquals("请重置上网密码。", text(list.getChildAt(0), R.id.tv_da));
	}

	/** Fills the second report step with valid entries, the day and time slot given. */
	private static MaintenanceNext reportForm(int day, int slot) {
		MaintenanceNext next = open(MaintenanceNext.class, "GZNR", "宿舍网络断了");
		type(next, R.id.ET_name, "张三");
		type(next, R.id.ET_tel, "13800000001");
		type(next, R.id.ET_room, "305");
		((Spinner) next.findViewById(R.id.SP_build)).setSelection(1);
		((Spinner) next.findViewById(R.id.SP_day)).setSelection(day);
		((Spinner) next.findViewById(R.id.SP_time)).setSelection(slot);
		return next;
	}

	@Test
	public void reportingAFaultCreatesARepairOrderAndReturnsToDashboard() throws Exception {
		MaintenanceActivity a = open(MaintenanceActivity.class);
		reportTab(a);
		type(a, R.id.editText1, "宿舍网络断了");
		a.findViewById(R.id.button_in).performClick();
		// The first step only passes the description on, as the GZNR extra, to the second step.
		Intent step2 = shadowOf(a).getNextStartedActivity();
		assertEquals(MaintenanceNext.class.getName(), step2.getComponent().getClassName());
		assertEquals("宿舍网络断了", step2.getStringExtra("GZNR"));

		// Built from a fresh intent carrying the same GZNR value, with day 2 and slot 3.
		MaintenanceNext next = reportForm(2, 3);
		// Clears the log first, so only lines written by the submit are searched below.
		ShadowLog.clear();
		next.findViewById(R.id.BT_tijiao).performClick();
		frame();
		assertTrue(dialogText().startsWith("您已申报成功"));
		// Neither the account's ID number nor the typed phone number may appear in any log line.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("110101200001011234") || l.msg.contains("13800000001")));
		dialogOk();
		// Closing the success dialog returns to the dashboard.
		assertEquals(MainActivity.class.getName(), started(next));
		JSONArray orders = ApiServer.list("gzsgOrders");
		// The new order is the last one in the list.
		JSONObject o = orders.getJSONObject(orders.length() - 1);
		// ID number, broadband account, school and building come from the signed-in account and
		// the building spinner. Room and description come from the form. The time text comes from
		// slot 3, and the last field is the status code.
		assertEquals("110101200001011234|kd20230001|1|东校区|101|东1栋|305|宿舍网络断了|11点到12点|1300",
				String.join("|", o.getString("GZ_SFZ"), o.getString("GZ_SWZH"), o.getString("GZ_SCHOOL_ID"),
						o.getString("GZ_SCHOOL_NAME"), o.getString("GZ_BUILDING_ID"), o.getString("GZ_BUILDING_NAME"),
						o.getString("GZ_DZ"), o.getString("GZ_DESCRIPTION"), o.getString("GZ_YY_TIME"), o.getString("BU_ZT_CODE")));
	}

	@Test
	public void reportChecksItsEntriesInOrderAndShowsARefusal() {
		MaintenanceActivity a = open(MaintenanceActivity.class);
		reportTab(a);
		a.findViewById(R.id.button_in).performClick();
		// With an empty description, the first step refuses with a toast and starts nothing.
		assertEquals("请描述您的网络故障，这有助于装维人员为您进行故障排除", ShadowToast.getTextOfLatestToast());

		// A zone where it is 21 o'clock now, so every slot of today has passed.
		int offset = (21 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
		MaintenanceNext next = reportForm(1, 1);
		Object[][] steps = { { R.id.ET_name, "", "请输入姓名" }, { R.id.ET_tel, "12800000001", "请输入正确的手机号" },
				{ R.id.SP_build, 0, "请选择公寓" }, { R.id.ET_room, "", "请输入寝室号" }, { R.id.SP_day, 0, "请选择预约日期" },
				{ R.id.SP_time, 0, "请选择预约时间" } };
		// Breaks the fields from last to first while leaving the earlier ones valid. Each click
		// must then report the field just broken, which shows that the submit checks fields in the
		// listed order and stops at the first failure.
		for (int i = steps.length - 1; i >= 0; i--) {
			View v = next.findViewById((Integer) steps[i][0]);
			if (v instanceof Spinner) {
				((Spinner) v).setSelection((Integer) steps[i][1]);
			} else {
				((EditText) v).setText((String) steps[i][1]);
			}
			next.findViewById(R.id.BT_tijiao).performClick();
			assertEquals(steps[i][2], ShadowToast.getTextOfLatestToast());
		}
		next = reportForm(1, 1);
		next.findViewById(R.id.BT_tijiao).performClick();
		// With the zone set above, day 1 and slot 1 are refused as a time that has passed.
		assertEquals("选择正确时间", ShadowToast.getTextOfLatestToast());
		int before = ApiServer.list("gzsgOrders").length();
		// An account number unknown to ApiServer must be refused without adding an order.
		AppConfig.netCode = "kd-unknown";
		((Spinner) next.findViewById(R.id.SP_day)).setSelection(2);
		next.findViewById(R.id.BT_tijiao).performClick();
		frame();
		assertEquals("没有找到您的上网账号", ShadowToast.getTextOfLatestToast());
		assertEquals(before, ApiServer.list("gzsgOrders").length());
	}

	@Test
	public void repairDetailShowsTheOrderAndItsRatingOrSendsToSignInWhenUnknown() {
		MaintenanceConfirm rated = open(MaintenanceConfirm.class, "BU_ID", "GZ1");
		// The text helper takes a View, so fields are read through the window's decor view.
		View decor = rated.getWindow().getDecorView();
		assertEquals("网络时断时续", text(decor, R.id.TV_guzhang));
		assertEquals("已重新配置路由，网络恢复", text(decor, R.id.TV_guzhang_HF));
		assertEquals("2024-09-03 14点到15点", text(decor, R.id.TV_time_nr));
		assertEquals("装维人员：王师傅", text(decor, R.id.TV_zhuangwei));
		// This order was rated five stars in the seed data, and the detail shows that rating.
		assertEquals(5f, ((RatingBar) rated.findViewById(R.id.RB_star)).getRating(), 0);
		MaintenanceConfirm open = open(MaintenanceConfirm.class, "BU_ID", "GZ28");
		assertEquals("13800000001", text(open.getWindow().getDecorView(), R.id.TV_TEL_nr));
		// An order not yet rated hides the rating section.
		assertEquals(View.GONE, open.findViewById(R.id.RL_pingjia).getVisibility());
		MaintenanceConfirm unknown = open(MaintenanceConfirm.class, "BU_ID", "GZ999");
		assertEquals("数据获取异常请重新登录", ShadowToast.getTextOfLatestToast());
		// An unknown BU_ID shows the error toast and sends the user back to sign-in.
		assertEquals(MainLogin.class.getName(), started(unknown));
	}

	@Test
	public void ratingAFinishedRepairThanksAndOpensMyOrdersOnceOnly() throws Exception {
		MaintenanceEvaluation e = open(MaintenanceEvaluation.class, "BU_ID", "GZ26", "OPERATOR_NAME", "李师傅");
		// The repairman's name on screen comes from the OPERATOR_NAME extra.
		assertEquals("李师傅", TestSupport.text(e, R.id.tv_zwry));
		((RatingBar) e.findViewById(R.id.ratingbar1)).setRating(4);
		type(e, R.id.editText1, "很及时");
		e.findViewById(R.id.button_in).performClick();
		frame();
		assertEquals("感谢您的评价!!!", ShadowToast.getTextOfLatestToast());
		assertEquals(PersonalActivity.class.getName(), started(e));
		// The rating, its text and the new status code are stored on the order.
		assertEquals("4|很及时|3000", order("GZ26").getString("RATE_STAR") + "|" + order("GZ26").getString("RATE_CONTENT")
				+ "|" + order("GZ26").getString("BU_ZT_CODE"));
		// A second rating of the same order is refused, and the screen stays open.
		MaintenanceEvaluation again = open(MaintenanceEvaluation.class, "BU_ID", "GZ26", "OPERATOR_NAME", "李师傅");
		again.findViewById(R.id.button_in).performClick();
		frame();
		assertEquals("该申报不能评价", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void waitingRepairOpensTheRepairmenAndPickingOneAssignsItOnceOnly() throws Exception {
		PersonalActivity orders = open(PersonalActivity.class);
		((ViewPager) orders.findViewById(R.id.id_page_vp)).setCurrentItem(2, false);
		frame();
		// FragmentPagerAdapter tags its fragments "android:switcher:" plus the pager id and the
		// position, which is how page 2's list is found.
		ListView list = (ListView) orders.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.id_page_vp + ":2").getView().findViewById(R.id.lv_broadband);
		tap(row(list, "GZ28").findViewById(R.id.tv_bt_zf));
		Intent pick = shadowOf(orders).getNextStartedActivity();
		assertEquals(MaintenanceRepairMan.class.getName(), pick.getComponent().getClassName());
		// The order's BU_CODE is passed on, as in the recorded intent.
		MaintenanceRepairMan man = open(MaintenanceRepairMan.class, "BU_CODE", pick.getStringExtra("BU_CODE"));
		ListView operators = (ListView) man.findViewById(R.id.listView1);
		assertEquals(2, operators.getCount());
		assertEquals("王师傅", text(operators.getChildAt(0), R.id.tv_xm));
		// The first repairman has one task before the pick.
		assertEquals("1", text(operators.getChildAt(0), R.id.tv_rw));
		// Picks the same repairman twice. The first pick succeeds with a dialog; the second
		// confirmation is refused with the toast checked after the loop.
		for (int i = 0; i < 2; i++) {
			operators.performItemClick(operators.getChildAt(0), 0, 0);
			AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("确定要王师傅为您上门排除网络故障吗？", shadowOf(ask).getMessage().toString());
			ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			frame();
			if (i == 0) {
				assertTrue(dialogText().startsWith("您已申报成功"));
				dialogOk();
				// Pressing the dialog's button must close it.
				assertFalse(ShadowDialog.getLatestDialog().isShowing());
			}
		}
		assertEquals("该申报已指派或不存在", ShadowToast.getTextOfLatestToast());
		// The order was assigned once, and the repairman's TASK_NUM rose from 1 to 2, not 3.
		assertEquals("王师傅|1400|2", order("GZ28").getString("OPERATOR_NAME") + "|" + order("GZ28").getString("BU_ZT_CODE")
				+ "|" + ApiServer.find("operators", "OPERATOR_CODE", "OP001").getString("TASK_NUM"));
	}
}
