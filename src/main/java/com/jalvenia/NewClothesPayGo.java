/*
 * The payment screen for a new-installation order named by the BU_ID extra. onCreate starts
 * PayGoLoadTask, and buildPayParams turns the order JSON into payParams and shows total_fee.
 * startPay signs those params with PayOrderBuilder and runs AlipayTask. handlePayResult starts
 * DifferentQueryTask with buId when the result string contains the status marker, and otherwise
 * shows a toast.
 */
package com.jalvenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.main.MainActivity;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 新装订单支付：支付宝或微信
 */
public class NewClothesPayGo extends Activity
{
	String buId;
	private String backTarget;
	LoadingDialog loader = null;
	Context context;
	Activity activity;
	AlertDialog dialog = null;
	/**
	 * 1 Alipay, 2 WeChat, 0 not chosen yet.
	 */
	int payType = 0;
	/**
	 * Stays null until buildPayParams runs, so that call must come before startPay.
	 */
	private HashMap<String, String> payParams = null;
	private TextView amountText;

	final void buildPayParams(JSONObject order) throws Exception
	{
		payParams = PayOrderBuilder.paramsOf(order);
		// For example, a total_fee of "0.01" displays as "应付金额：0.01元".
		amountText.setText("应付金额：" + payParams.get("total_fee") + "元");
	}

	final void startPay()
	{
		// The signed order string is the only parameter the task receives.
		new AlipayTask(this).execute(new String[]{
				new PayOrderBuilder(context, payParams).buildSignedInfo()});
	}

	final void handlePayResult(String result)
	{
		// A null result, or any result without this exact marker, counts as not paid.
		if (result != null && result.contains("resultStatus={9000}"))
		{
			new DifferentQueryTask(this).execute(new String[]{buId});
		}
		else
		{
			new DialogHelper().showToast(context, "支付未完成，订单未支付");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jalvenia_paygo);
		this.activity = this;
		this.context = this;
		AppManager.getInstance().addActivity(this);

		buId = getIntent().getExtras().getString("BU_ID");
		// Read on a back press to choose between PersonalActivity and MainActivity.
		backTarget = getIntent().getExtras().getString("back");
		amountText = (TextView) findViewById(R.id.tv_jfje);
		((RadioGroup) findViewById(R.id.RG_pay_type))
				.setOnCheckedChangeListener(new PayTypeChangeListener(this));
		findViewById(R.id.BT_go_pay).setOnClickListener(new PayGoClickListener(this));

		// Loading starts after amountText is bound, because buildPayParams writes to it.
		new PayGoLoadTask(this).execute(new String[]{""});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back leads to the order list when the order came from there, otherwise to MainActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// A repeat count of 0 reacts only to the first press; a missing back extra leads to
			// MainActivity.
			ActivityNavigator.startRight(activity, "liebiao".equals(backTarget)
					? PersonalActivity.class : MainActivity.class, null, true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
