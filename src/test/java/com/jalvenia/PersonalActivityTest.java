/*
 * Exercises PersonalActivity's three tabbed order lists (new installs, renewals and repairs) for
 * the signed-in user zhangsan against the stub server. setUp builds the activity once per test.
 * list(page) turns the ViewPager to a tab and reaches that tab's ListView through its fragment
 * tag, and rows are found by the BU_ID in each adapter item. Touches are sent as raw MotionEvent
 * sequences so the pull-to-refresh container and the list see real drags, and frame() runs after
 * each action so loads and layout finish before any check. Deletes go through a row's button and
 * the confirm dialog, and are verified both on screen and in ApiServer.
 */
package com.jalvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** J18-J20 the three order lists of PersonalActivity, its tabs, and the paging rules. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
	/**
	 * Kept so that a test can pause and resume the same activity.
	 */
	private ActivityController<PersonalActivity> controller;
	private PersonalActivity activity;

	@Before
	public void setUp() {
		TestSupport.setUp();
		TestSupport.signIn("zhangsan", "123456");
		controller = Robolectric.buildActivity(PersonalActivity.class, new Intent()).setup();
		activity = controller.get();
		// Uses frame rather than a single settle, so the first page of each list has loaded and
		// been laid out.
		frame();
	}

	/** Runs background work and lets the views lay out. */
	static void frame() {
		// Three rounds of running background work and then advancing the main looper by 50 ms, so
		// work queued by earlier results also gets its turn.
		for (int i = 0; i < 3; i++) {
			TestSupport.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	static void gesture(View v, float x, float... ys) {
		// All events share one down time, and each later event is 20 ms after the one before, so
		// five points span 80 ms.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// The first point is DOWN, the last is UP and any between are MOVE; two points make
			// DOWN then UP, while a single point sends only DOWN.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, x, ys[i], 0));
		}
		frame();
	}

	static void tap(View v) {
		// A DOWN and an UP at (1, 1), 20 ms apart.
		gesture(v, 1, 1, 1);
	}

	private ListView list(int page) {
		((ViewPager) activity.findViewById(R.id.id_page_vp)).setCurrentItem(page, false);
		frame();
		// Relies on the "android:switcher:<pager id>:<position>" tag form that
		// FragmentPagerAdapter gives its fragments.
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_page_vp + ":" + page);
		return (ListView) f.getView().findViewById(R.id.lv_broadband);
	}

	static int position(ListView list, String buId) {
		// Searches adapter items rather than views, so rows that are off screen are found too;
		// footers and non-map items fail the instanceof check.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof Map && buId.equals(((Map) item).get("BU_ID"))) {
				return i;
			}
		}
		return -1;
	}

	static View row(ListView list, String buId) {
		int i = position(list, buId);
		// Child views cover only the visible rows, so the position is shifted by the first visible
		// one; a row out of view gives null from getChildAt.
		return i < 0 ? null : list.getChildAt(i - list.getFirstVisiblePosition());
	}

	static void click(ListView list, String buId) {
		// The adapter position doubles as the item id.
		list.performItemClick(row(list, buId), position(list, buId), position(list, buId));
	}

	static String text(View row, int id) {
		View v = row.findViewById(id);
		// A hidden view reads as null, so a test can assert that a button is absent.
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
	}

	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Deletes the order through its row and its dialog; it must be gone on screen and on the stand-in. */
	private void delete(ListView list, String name, String buId) {
		tap(row(list, buId).findViewById(R.id.tv_bt_del));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要删除吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frame();
		// The row must be gone from the list, and the order from the named list on the stub
		// server.
		assertNull(row(list, buId));
		assertNull(ApiServer.find(name, "BU_ID", buId));
	}

	@Test
	public void newInstallOrdersShowPayOpenConfirmAndDelete() {
		ListView list = list(0);
		View payable = row(list, "XZ2");
		assertEquals("2025-03-05 10:20:00", text(payable, R.id.tv_ddsj));
		assertEquals("待支付", text(payable, R.id.tv_zt));
		// XZ1 shows no pay button, so only XZ2 can be paid from the list.
		assertNull(text(row(list, "XZ1"), R.id.tv_bt_zf));
		tap(payable.findViewById(R.id.tv_bt_zf));
		Intent confirm = next();
		assertEquals(NewClothesConfirm.class.getName(), confirm.getComponent().getClassName());
		assertEquals("XZ2", confirm.getStringExtra("BU_ID"));
		// When opened from the list, the confirmation receives back "liebiao".
		assertEquals("liebiao", confirm.getStringExtra("back"));
		// A click on the row itself, rather than on its pay button, also opens a screen carrying
		// that order's BU_ID.
		click(list, "XZ1");
		assertEquals("XZ1", next().getStringExtra("BU_ID"));
		delete(list, "xzkdOrders", "XZ2");
	}

	@Test
	public void renewalOrdersShowPayOpenConfirmAndDelete() {
		ListView list = list(1);
		View payable = row(list, "XF2");
		assertEquals("待支付", text(payable, R.id.tv_zt));
		assertEquals("已完成", text(row(list, "XF1"), R.id.tv_zt));
		tap(payable.findViewById(R.id.tv_bt_zf));
		Intent confirm = next();
		assertEquals(RenewalConfirm.class.getName(), confirm.getComponent().getClassName());
		assertEquals("XF2", confirm.getStringExtra("BU_ID"));
		delete(list, "kdxfOrders", "XF2");
	}

	@Test
	public void repairOrdersShowTheirButtonsOpenDetailAndRatingAndDelete() {
		ListView list = list(2);
		// Only a full first page of 25 shows before any pull-up; the footer is not counted.
		assertEquals(25, list.getCount() - list.getFooterViewsCount());
		View waiting = row(list, "GZ28");
		// A waiting repair offers both buttons; a finished one (GZ26) offers rating but no delete;
		// GZ27 shows no action button at all.
		assertEquals("待指派", text(waiting, R.id.tv_bt_zf));
		assertEquals("删除", text(waiting, R.id.tv_bt_del));
		View done = row(list, "GZ26");
		assertEquals("去评价", text(done, R.id.tv_bt_zf));
		assertNull(text(done, R.id.tv_bt_del));
		assertNull(text(row(list, "GZ27"), R.id.tv_bt_zf));
		tap(done.findViewById(R.id.tv_bt_zf));
		Intent rate = next();
		assertEquals(MaintenanceEvaluation.class.getName(), rate.getComponent().getClassName());
		assertEquals("GZ26", rate.getStringExtra("BU_ID"));
		// The rating screen also receives the operator name from the order.
		assertEquals("李师傅", rate.getStringExtra("OPERATOR_NAME"));
		click(list, "GZ27");
		Intent detail = next();
		assertEquals(MaintenanceConfirm.class.getName(), detail.getComponent().getClassName());
		assertEquals("GZ27", detail.getStringExtra("BU_ID"));
		delete(list, "gzsgOrders", "GZ28");
	}

	@Test
	public void swipingOrTappingSelectsATabAndMovesItsLine() {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.id_page_vp);
		View line = activity.findViewById(R.id.id_tab_line_iv);
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		// Drags left from x 300 to 40 in steps of 20, with times rising as the finger moves; the
		// tab line must already have moved right before the release.
		for (int x = 280; x >= 40; x -= 20) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		assertTrue(((LinearLayout.LayoutParams) line.getLayoutParams()).leftMargin > 0);
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 40, 100, 0));
		frame();
		// Released far enough left, the pager settles on tab 1 and that tab's title takes the
		// selected colour.
		assertEquals(1, pager.getCurrentItem());
		int selected = activity.getResources().getColor(R.color.background_main);
		assertEquals(selected, ((TextView) activity.findViewById(R.id.id_friend_tv)).getCurrentTextColor());
		// Tapping the third tab header selects page 2 and turns the previous title back to black.
		activity.findViewById(R.id.id_tab_contacts_ll).performClick();
		frame();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(selected, ((TextView) activity.findViewById(R.id.id_contacts_tv)).getCurrentTextColor());
		assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.id_friend_tv)).getCurrentTextColor());
	}

	/** Each list: a pull-down loads page 1, a pull-up appends the next page once, a resume does not append it again. */
	@Test
	public void pullsRefreshAndAppendEachPageOnce() throws Exception {
		// For each tab: the stub list's name and the field holding the member's ID number, which
		// selects the user's orders.
		String[][] lists = { { "xzkdOrders", "XZ_SFZ" }, { "kdxfOrders", "XF_SFZ" }, { "gzsgOrders", "GZ_SFZ" } };
		for (int page = 0; page < 3; page++) {
			ListView list = list(page);
			JSONArray mine = ApiServer.where(lists[page][0], lists[page][1], AppConfig.memberSfz);
			// Pads the user's orders to 28 by copying the first one with a new BU_ID and a 2020
			// date, giving one full page of 25 plus 3; this needs at least one existing order.
			for (int n = mine.length(); n < 28; n++) {
				ApiServer.list(lists[page][0]).put(new JSONObject(mine.getJSONObject(0).toString()).put("BU_ID", "P" + n)
						.put("BU_DATE_Q", "2020-01-01T00:00:" + (10 + n)));
			}
			// Dragging down on the list's parent from y 10 to 400 is a pull-down refresh, which
			// loads page 1.
			gesture((View) list.getParent(), 10, 10, 100, 200, 300, 400);
			assertEquals(25, ids(list).size());
			// Pulls up at most 30 times until the second page arrives.
			for (int i = 0; i < 30 && ids(list).size() == 25; i++) {
				gesture(list, 10, 300, 250, 200, 150, 100);
			}
			assertEquals(28, ids(list).size());
			// After pausing and resuming, ids still fails if page 2 was appended a second time.
			controller.pause().resume();
			frame();
			ids(list);
		}
	}

	/** Two deletes confirmed before either answers remove their own rows; one the server refuses keeps its row and shows why. */
	@Test
	public void deletesRemoveTheirOwnRowsOnlyWhenTheServerAgrees() throws Exception {
		ListView list = list(0);
		// Adds XZ3 and XZ4 as copies of XZ2 dated March 6 and 7, then refreshes so both appear.
		for (int n = 3; n <= 4; n++) {
			ApiServer.list("xzkdOrders").put(new JSONObject(ApiServer.find("xzkdOrders", "BU_ID", "XZ2").toString())
					.put("BU_ID", "XZ" + n).put("BU_DATE_Q", "2025-03-0" + (3 + n) + "T10:00:00"));
		}
		gesture((View) list.getParent(), 10, 10, 100, 200, 300, 400);
		// Both deletes are confirmed before any frame, so both requests are pending at once; each
		// must still remove the row it was made for.
		for (String buId : new String[] { "XZ4", "XZ3" }) {
			View del = row(list, buId).findViewById(R.id.tv_bt_del);
			long t = SystemClock.uptimeMillis();
			// Sends a raw DOWN and UP instead of tap, because tap would run frame and answer the
			// first delete before the second is confirmed.
			del.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
			del.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 1, 1, 0));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		frame();
		assertNull(row(list, "XZ4"));
		assertNull(row(list, "XZ3"));
		// Only XZ1 and XZ2 remain.
		assertEquals(2, ids(list).size());
		// Leaving only XZ1 on the server makes the XZ2 delete fail; the toast shows the server's
		// message and the row stays.
		ApiServer.data.put("xzkdOrders", ApiServer.where("xzkdOrders", "BU_ID", "XZ1"));
		tap(row(list, "XZ2").findViewById(R.id.tv_bt_del));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		frame();
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ids(list).size());
	}

	/** A repair page that fails to load closes the load-more indicator, and the next pull-up asks for the same page. */
	@Test
	public void aFailedLoadMoreCanBeRepeated() {
		ListView list = list(2);
		String url = AppConfig2.gzsgMyListUrl;
		// Appending "_" breaks the repair list URL so that loads fail; finally restores it even if
		// a gesture throws.
		AppConfig2.gzsgMyListUrl = url + "_";
		try {
			// Scrolls to the bottom in at most 30 drags, then one more pull-up starts the
			// load-more that fails.
			for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
				gesture(list, 10, 300, 250, 200, 150, 100);
			}
			gesture(list, 10, 300, 250, 200, 150, 100);
		} finally {
			AppConfig2.gzsgMyListUrl = url;
		}
		// Still the first 25 with no duplicates; with the URL restored, the next pull-up asks for
		// the same page again and reaches 28.
		assertEquals(25, ids(list).size());
		gesture(list, 10, 300, 250, 200, 150, 100);
		assertEquals(28, ids(list).size());
	}

	/** The BU_IDs the list holds; fails when one shows twice. */
	private static Set<Object> ids(ListView list) {
		Set<Object> ids = new HashSet<Object>();
		// Counts only the items before the footers, and a repeated BU_ID fails the add assertion.
		for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
			assertTrue(ids.add(((Map) list.getItemAtPosition(i)).get("BU_ID")));
		}
		return ids;
	}
}
