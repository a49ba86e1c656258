/*
 * Checks the confirmation and payment screens for a new-install order and for a renewal order.
 * Each test posts its order straight to the stub server through HttpClient and opens the
 * confirmation screen with the returned BU_ID. It then follows the confirmation's intent to the
 * pay screen and pays by checking a radio button. PayTask.setPaid decides whether the Alipay
 * payment reports success, and tearDown sets it back to false so no test leaves later ones paid.
 * The last test checks that the order info sent to the client carries no private key, and that
 * PayOrderBuilder's signed string matches one signed with the stub's own key.
 */
package com.jalvenia;

import static com.colonelnet.TestSupport.click;
import static com.colonelnet.TestSupport.text;
import static com.jalvenia.NewClothesTest.dialogText;
import static com.jalvenia.NewClothesTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.SignUtils;
import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.main.MainActivity;
import com.simcpux.PayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * J14-J16: confirm and pay a new-install order and a renewal order through the payment stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@After
	public void tearDown() {
		PayTask.setPaid(false);
	}

	/** Posts an order to the stand-in server as the order screens do; returns its bu_id. */
	private static String order(String url, String... keyValues) throws Exception {
		// Arguments are taken as key-value pairs; an odd count throws on the last key, and a
		// repeated key keeps its later value.
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		// The reply must carry a lowercase bu_id, or getString throws a JSONException.
		return new HttpClient().post(url, params).getString("bu_id");
	}

	private static <T extends Activity> T open(Class<T> cls, String buId, String back) {
		// The screens read BU_ID and back from the intent; back is "newGO" on the new-install path
		// and null on the renewal path.
		Intent intent = new Intent().putExtra("BU_ID", buId).putExtra("back", back);
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		TestSupport.settle();
		return a;
	}

	/**
	 * The radio must be checked before the click, because the pay button uses whichever method is
	 * checked.
	 */
	private static void pay(Activity a, int radio) {
		((RadioButton) a.findViewById(radio)).setChecked(true);
		click(a, R.id.BT_go_pay);
	}

	@Test
	public void newInstallOrderIsConfirmedAndPaid() throws Exception {
		NewClothesTest.signInNewMember("1");
		String buId = order(AppConfig2.xzkdStartAppUrl, "XZ_NAME", "钱七", "XZ_SFZ", NewClothesTest.newSfz(),
				"SETS_ID", "1", "SETS_NAME", "20M包月", "PACK_ID", "1", "PACK_NAME", "首月优惠", "JF_JE", "30", "KH_FY", "50");
		NewClothesConfirm confirm = open(NewClothesConfirm.class, buId, "newGO");
		assertEquals("套餐：20M包月", text(confirm, R.id.tv_taocan));
		assertEquals("状态：待支付", text(confirm, R.id.tv_zt));
		click(confirm, R.id.button_in);

		NewClothesPayGo payGo = next(confirm, NewClothesPayGo.class);
		assertEquals("应付金额：30元", text(payGo, R.id.tv_jfje));
		// With RB_wx checked, the button hands off to PayActivity.
		pay(payGo, R.id.RB_wx);
		assertEquals(PayActivity.class.getName(), shadowOf(payGo).getNextStartedActivity().getComponent().getClassName());
		pay(payGo, R.id.RB_zfb);
		assertEquals("支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());
		assertEquals("1100", ApiServer.find("xzkdOrders", "BU_ID", buId).getString("BU_ZT_CODE"));

		PayTask.setPaid(true);
		pay(payGo, R.id.RB_zfb);
		// Once paid, the order moves to 1150 and a dialog shows the text stored under
		// DATA_MESSAGE_XZ. After the dialog is dismissed, MainActivity is the next screen started.
		assertEquals("1150", ApiServer.find("xzkdOrders", "BU_ID", buId).getString("BU_ZT_CODE"));
		assertEquals(ApiServer.find("different", "DIFFERENT_XM", "DATA_MESSAGE_XZ").getString("DIFFERENT_LBNAME"),
				dialogText());
		assertEquals(MainActivity.class.getName(), shadowOf(payGo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void renewalOrderIsConfirmedAndPaid() throws Exception {
		// zhangsan already has the network account kd20230001, which the order uses as XF_SWZH.
		NewClothesTest.signIn("zhangsan");
		String buId = order(AppConfig2.kdxfStartAppUrl, "XF_NAME", "张三", "XF_SFZ", "110101200001011234",
				"XF_SWZH", "kd20230001", "SETS_ID", "1", "SETS_NAME", "20M包月", "PACK_ID", "2", "PACK_NAME", "半年套餐",
				"JF_SL", "1", "JF_JE", "180");
		RenewalConfirm confirm = open(RenewalConfirm.class, buId, null);
		assertEquals("上网账号：kd20230001", text(confirm, R.id.tv_swzh));
		assertEquals("状态：待支付", text(confirm, R.id.tv_zt));
		click(confirm, R.id.button_in);

		RenewalPayGo payGo = next(confirm, RenewalPayGo.class);
		assertEquals("应付金额：180元", text(payGo, R.id.tv_jfje));
		// Only the Alipay route is exercised here; it fails first, then succeeds after setPaid.
		pay(payGo, R.id.RB_zfb);
		assertEquals("支付未完成，订单未支付", ShadowToast.getTextOfLatestToast());

		PayTask.setPaid(true);
		pay(payGo, R.id.RB_zfb);
		// The renewal order lives in kdxfOrders and its success text comes from DATA_MESSAGE_XF.
		JSONObject order = ApiServer.find("kdxfOrders", "BU_ID", buId);
		assertEquals("1150", order.getString("BU_ZT_CODE"));
		assertEquals(ApiServer.find("different", "DIFFERENT_XM", "DATA_MESSAGE_XF").getString("DIFFERENT_LBNAME"),
				dialogText());
		assertEquals(MainActivity.class.getName(), shadowOf(payGo).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePayScreenGetsTheServersSignatureAndNotItsKey() throws Exception {
		NewClothesTest.signIn("zhangsan");
		String buId = order(AppConfig2.kdxfStartAppUrl, "XF_NAME", "张三", "XF_SFZ", "110101200001011234",
				"XF_SWZH", "kd20230001", "SETS_ID", "1", "SETS_NAME", "20M包月", "PACK_ID", "1", "PACK_NAME", "首月优惠",
				"JF_SL", "1", "JF_JE", "30");
		JSONObject info = new HttpClient().getJson(AppConfig2.kdxfInfoUrl + "?buid=" + buId);
		// The info handed to the client must not include the key, so the expected signature is
		// made from the stub's own data instead.
		assertFalse(info.has("RSA_PRIVATE"));
		PayOrderBuilder builder = new PayOrderBuilder(null, PayOrderBuilder.paramsOf(info));
		String content = builder.buildOrderInfo();
		// Signing the same content and URL-encoding the result in UTF-8 rebuilds what
		// buildSignedInfo must return: the content, then the quoted sign, then sign_type "RSA".
		String sign = SignUtils.sign(content, ApiServer.data.getJSONObject("alipay").getString("RSA_PRIVATE"));
		assertEquals(content + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA\"",
				builder.buildSignedInfo());
	}
}
