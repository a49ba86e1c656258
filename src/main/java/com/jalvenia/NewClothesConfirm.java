/*
 * An activity that shows one new-installation order, identified by the BU_ID extra, and offers
 * payment. onCreate registers it with AppManager, binds seven text views and the pay button, and
 * then starts ConfirmLoadTask. fillData writes the order's fields into those views, so it can run
 * only after onCreate has bound them. A missing key shows a toast and opens MainLogin.
 */
package com.jalvenia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.main.MainActivity;
import com.main.MainLogin;
import com.landerex.DialogHelper;

import org.json.JSONObject;

/**
 * 新装订单确认：显示订单，去支付
 */
public class NewClothesConfirm extends Activity
{
	/**
	 * The order id taken from the BU_ID intent extra.
	 */
	String buId;
	/**
	 * "newGO" when opened after a new order, "liebiao" when opened from the order list.
	 */
	String backTarget;
	Activity activity;
	private Context context;
	private TextView nameText, addressText, setsText, packText, amountText, feeText, stateText;

	final void fillData(JSONObject order)
	{
		try
		{
			// Fields are filled in this order, so a failure part way through leaves the earlier
			// views set.
			nameText.setText("姓名：" + order.getString("XZ_NAME"));
			// The address joins school, building and XZ_DZ with no separator; for example "A校" +
			// "3栋" + "201" gives "地址：A校3栋201".
			addressText.setText("地址：" + order.getString("XZ_SCHOOL_NAME")
					+ order.getString("XZ_BUILDING_NAME") + order.getString("XZ_DZ"));
			setsText.setText("套餐：" + order.getString("SETS_NAME"));
			packText.setText("优惠：" + order.getString("PACK_NAME"));
			amountText.setText("缴费金额：" + order.getString("JF_JE"));
			feeText.setText("开户费：" + order.getString("KH_FY"));
			stateText.setText("状态：" + order.getString("CFG_ZT_NAME"));
		}
		catch (Exception e)
		{
			// Any exception, such as a missing key, stops filling at that field, shows a toast and
			// opens MainLogin.
			new DialogHelper().showToast(context, "数据获取异常请重新登录");
			ActivityNavigator.startLeft(activity, MainLogin.class, null, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jalvenia_newclothes_confirm);
		this.activity = this;
		this.context = this;
		// Registered so AppManager.exitApp can finish this screen.
		AppManager.getInstance().addActivity(this);

		// The screen must be started with extras; both BU_ID and back are read here.
		buId = getIntent().getExtras().getString("BU_ID");
		backTarget = getIntent().getExtras().getString("back");
		nameText = (TextView) findViewById(R.id.tv_name);
		addressText = (TextView) findViewById(R.id.tv_dz);
		setsText = (TextView) findViewById(R.id.tv_taocan);
		packText = (TextView) findViewById(R.id.tv_youhui);
		amountText = (TextView) findViewById(R.id.tv_jfje);
		feeText = (TextView) findViewById(R.id.tv_khf);
		stateText = (TextView) findViewById(R.id.tv_zt);
		findViewById(R.id.button_in).setOnClickListener(new ConfirmClickListener(this));

		// Loading starts only after every view and listener is bound, because the result fills
		// those views.
		new ConfirmLoadTask(this).execute(new String[]{""});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back leads to the order list when the order came from there, otherwise to MainActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// A repeat count of 0 reacts only to the first back press, not to key repeats. A back
			// value of null or anything other than "liebiao" leads to MainActivity.
			ActivityNavigator.startRight(activity, "liebiao".equals(backTarget)
					? PersonalActivity.class : MainActivity.class, null, true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
