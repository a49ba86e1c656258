/*
 * Tests the renewal screen reached from the dashboard. open() signs in zhangsan through
 * MainActivityTest.dashboard, taps the renewal tile and builds Renewal from the intent the
 * dashboard started. The first test picks a package, submits, and reads the order stored on the
 * stub server; it then presses back on RenewalConfirm under two different intents. The second test
 * submits before the package list has loaded, and again after the network account has been unset.
 */
package com.jalvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Spinner;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.main.MainActivity;
import com.main.MainActivityTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J17 renewing from the dashboard, back from its confirmation, and the submit's rules. */
@RunWith(RobolectricTestRunner.class)
public class RenewalTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	/** Signs in, taps renewal on the dashboard and opens the screen it starts, not yet loaded. */
	static Renewal open() {
		MainActivity main = MainActivityTest.dashboard("zhangsan").get();
		TestSupport.click(main, R.id.lly_xf);
		// Returns before any settle, so each caller decides whether the package list has loaded;
		// the second test submits before it has.
		return Robolectric.buildActivity(Renewal.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void renewSubmitsTheChosenPackageAndOpensItsConfirmation() throws Exception {
		Renewal renewal = open();
		TestSupport.settle();
		Spinner packs = (Spinner) renewal.findViewById(R.id.sp_youhui);
		// zhangsan's set offers two packages, and position 1 prices at 180.
		assertEquals(2, packs.getCount());
		assertEquals("首月优惠", packs.getItemAtPosition(0));
		packs.setSelection(1);
		TestSupport.settle();
		assertEquals("180", TestSupport.text(renewal, R.id.tv_jfje));

		TestSupport.click(renewal, R.id.button_in);
		Intent next = shadowOf(renewal).getNextStartedActivity();
		assertEquals(RenewalConfirm.class.getName(), next.getComponent().getClassName());
		JSONObject order = ApiServer.find("kdxfOrders", "BU_ID", next.getStringExtra("BU_ID"));
		assertEquals("1100", order.getString("BU_ZT_CODE"));
		// Name, ID number, account and phone come from zhangsan's records, since none of them is
		// typed on this screen.
		assertEquals("110101200001011234", order.getString("XF_SFZ"));
		assertEquals("kd20230001", order.getString("XF_SWZH"));
		assertEquals("张三", order.getString("XF_NAME"));
		assertEquals("1", order.getString("SETS_ID"));
		assertEquals("半年套餐", order.getString("PACK_NAME"));
		assertEquals("180", order.getString("JF_JE"));
		assertEquals("88880001", order.getString("XF_RHDH"));

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		RenewalConfirm confirm = Robolectric.buildActivity(RenewalConfirm.class, next).setup().get();
		// With the intent from the submit, back starts MainActivity. With an intent carrying only
		// BU_ID XF2, back finishes the screen and starts nothing.
		confirm.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(MainActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
		confirm = Robolectric.buildActivity(RenewalConfirm.class, new Intent().putExtra("BU_ID", "XF2")).setup().get();
		confirm.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(confirm.isFinishing());
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}

	@Test
	public void nothingChosenOnlyToastsAndARefusalShowsItsMessage() throws Exception {
		Renewal renewal = open();
		// Clicked before any settle, so with no package loaded the refusal is a toast and nothing
		// is started.
		renewal.findViewById(R.id.button_in).performClick();
		assertEquals("同学不要急，选一个套餐类型吧！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(renewal).getNextStartedActivity());

		TestSupport.settle();
		// Blanking the ID number on the first netUsers record makes the account lookup fail, so
		// the submit only toasts its message.
		ApiServer.list("netUsers").getJSONObject(0).put("NET_SFZ", "");
		TestSupport.click(renewal, R.id.button_in);
		assertEquals("没有找到您的上网账号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(renewal).getNextStartedActivity());
	}
}
