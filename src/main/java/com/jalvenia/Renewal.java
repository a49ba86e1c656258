/*
 * The renewal screen. onCreate binds the discount spinner and fee view and starts RenewalLoadTask.
 * parsePackages rebuilds packList and the spinner from the reply. openConfirm opens RenewalConfirm
 * for an order with back set to "newGO".
 */
package com.jalvenia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.ArrayAdapterSpinner;
import com.main.MainActivity;
import com.landerex.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 宽带续费：选择当前套餐的优惠，提交续费订单
 */
public class Renewal extends Activity
{
	Activity activity;
	Context context;
	LoadingDialog loader;
	Spinner discountSpinner;
	TextView feeView;
	ArrayList packList = new ArrayList();
	/**
	 * An index into packList; it starts at 0, the first entry.
	 */
	int selectedIndex = 0;
	RenewalSubmitTask submitTask;

	/**
	 * PACK_ID 优惠类型ID PACK_NAME 优惠类型名称 PACK_PRICE 费用
	 */
	final void parsePackages(String message)
	{
		try
		{
			// A fresh list replaces the old one, so repeated loads never append duplicates. names
			// is built in the same order, so spinner position i matches packList index i.
			packList = new ArrayList();
			ArrayList names = new ArrayList();
			// The reply must be a JSON object with an infos array, and each item needs PACK_ID,
			// PACK_NAME and PACK_PRICE, all kept as strings.
			JSONArray arr = new JSONObject(message).getJSONArray("infos");
			for (int i = 0; i < arr.length(); i++)
			{
				JSONObject arrItem = (JSONObject) arr.opt(i);
				HashMap pMap = new HashMap();
				pMap.put("PACK_ID", arrItem.getString("PACK_ID"));
				pMap.put("PACK_NAME", arrItem.getString("PACK_NAME"));
				pMap.put("PACK_PRICE", arrItem.getString("PACK_PRICE"));
				packList.add(pMap);
				names.add(arrItem.getString("PACK_NAME"));
			}
			discountSpinner.setAdapter(new ArrayAdapterSpinner(context, android.R.layout.simple_spinner_item, names));
		}
		catch (Exception e)
		{
			// On a parse failure the spinner keeps its old adapter, while packList holds only the
			// items read before the failure.
			e.printStackTrace();
		}
	}

	final void openConfirm(String buId)
	{
		Bundle bundle = new Bundle();
		bundle.putString("BU_ID", buId);
		// "newGO" makes a back press in RenewalConfirm open MainActivity instead of finishing that
		// screen.
		bundle.putString("back", "newGO");
		ActivityNavigator.startLeft(activity, RenewalConfirm.class, bundle, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jalvenia_renewal);
		this.activity = this;
		this.context = this;
		AppManager.getInstance().addActivity(this);

		discountSpinner = (Spinner) findViewById(R.id.sp_youhui);
		feeView = (TextView) findViewById(R.id.tv_jfje);
		discountSpinner.setOnItemSelectedListener(new RenewalSpinnerListener(this));
		findViewById(R.id.button_in).setOnClickListener(new RenewalClickListener(this));
		// Loading starts after the spinner is bound, because parsePackages sets its adapter.
		new RenewalLoadTask(this).execute("");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Back always opens MainActivity.
			ActivityNavigator.startRight(activity, MainActivity.class, null, true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
