/*
 * Shows one renewal order, found by the BU_ID extra, with a pay button. RenewalConfirmLoadTask
 * starts at the end of onCreate, after the six text views are bound. fillOrder copies the order's
 * fields into them, and a missing key shows a toast and opens MainLogin. What back does depends on
 * the back extra.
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
 * 续费订单确认：显示订单，去支付
 */
public class RenewalConfirm extends Activity
{
	String buId;
	Activity activity;
	private Context context;
	private TextView nameText, accountText, setsText, packText, amountText, stateText;

	final void fillOrder(JSONObject order)
	{
		try
		{
			// Fields are filled in order, so a failure part way through leaves the earlier views
			// set.
			nameText.setText("姓名：" + order.getString("XF_NAME"));
			accountText.setText("上网账号：" + order.getString("XF_SWZH"));
			setsText.setText("套餐：" + order.getString("SETS_NAME"));
			packText.setText("优惠：" + order.getString("PACK_NAME"));
			amountText.setText("缴费金额：" + order.getString("JF_JE"));
			stateText.setText("状态：" + order.getString("CFG_ZT_NAME"));
		}
		catch (Exception e)
		{
			// Any exception, such as a missing key, stops filling, shows a toast and opens
			// MainLogin.
			new DialogHelper().showToast(context, "数据获取异常请重新登录");
			ActivityNavigator.startLeft(activity, MainLogin.class, null, true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jalvenia_renewal_confirm);
		this.activity = this;
		this.context = this;
		AppManager.getInstance().addActivity(this);

		// Extras must be present; only BU_ID is read here, while back is read again at key-press
		// time.
		buId = getIntent().getExtras().getString("BU_ID");
		nameText = (TextView) findViewById(R.id.tv_name);
		accountText = (TextView) findViewById(R.id.tv_swzh);
		setsText = (TextView) findViewById(R.id.tv_taocan);
		packText = (TextView) findViewById(R.id.tv_youhui);
		amountText = (TextView) findViewById(R.id.tv_jfje);
		stateText = (TextView) findViewById(R.id.tv_zt);
		findViewById(R.id.button_in).setOnClickListener(new RenewalConfirmPayListener(this));

		new RenewalConfirmLoadTask(this).execute("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// After a new renewal back leads to MainActivity; opened from the order list it returns there.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Only the exact value "newGO" leads to MainActivity; a missing or different value
			// falls through to finishRight. Repeat presses are ignored by the repeat-count check.
			if ("newGO".equals(getIntent().getExtras().getString("back")))
			{
				ActivityNavigator.startRight(activity, MainActivity.class, null, true);
				return true;
			}
			ActivityNavigator.finishRight(activity);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
