/*
 * Runs the first screen of a broadband sign-up flow, where the user picks a package and a discount
 * in two spinners. onCreate replaces the shared AppConfig.registrationData map with an empty one,
 * wires the views in initViews and starts a NewClothes1LoadTask. applyPackages and applyDiscounts
 * turn JSON replies holding an "infos" array into a list of row maps plus a list of spinner
 * labels, and applyLbDiscount writes the current school's opening fee into its text view.
 * validateSelection reports whether the choice is still incomplete and shows a dialog when it is.
 * onDestroy cancels unfinished tasks and drops the lists.
 */
package com.jalvenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.ArrayAdapterSpinner;
import com.main.MainActivity;
import com.main.MainLogin;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 宽带开户：选择套餐和优惠方案
 */
public class NewClothes1 extends Activity
{

	TextView tvAmount;
	TextView tvOpeningFee;
	private Button submitButton;
	Spinner packageSpinner;
	Spinner discountSpinner;
	Context context;
	Activity activity;

	LoadingDialog loadingDialog = null;
	AlertDialog dialog = null;

	/**
	 * Row maps in JSON order. packageList has no row for the prompt label, so package spinner
	 * position p maps to packageList index p − 1 (position 3 → index 2), while discount positions
	 * map one to one onto discountList.
	 */
	ArrayList<Map<String, String>> packageList = new ArrayList<Map<String, String>>();
	ArrayList<Map<String, String>> discountList = new ArrayList<Map<String, String>>();

	/**
	 * Spinner labels; packageNames starts with the prompt string that validateSelection treats as
	 * no choice.
	 */
	private ArrayList packageNames = new ArrayList();
	ArrayList discountNames = new ArrayList();

	String selectedSetsName = "";
	int selectedPackageIndex = 0;
	int selectedDiscountIndex = 0;

	/**
	 * Kept in fields so onCreate and onDestroy can cancel a task that has not finished.
	 */
	private NewClothes1LoadTask packageLoadTask;
	NewClothes1LoadSetsTask discountLoadTask;

	/**
	 * Looks up the views, sets both amount fields to "0" and attaches the button and spinner
	 * listeners, each built with this activity. Any exception during setup shows a toast and sends
	 * the user to MainLogin, using the activity and context fields set in onCreate.
	 */
	private void initViews(){
		try
		{
			tvAmount = (TextView) findViewById(R.id.tv_jfje);
			tvAmount.setText("0");
			tvOpeningFee = (TextView) findViewById(R.id.tv_khf);
			tvOpeningFee.setText("0");

			submitButton = (Button) findViewById(R.id.button_in);
			submitButton.setOnClickListener(new NextStepClickListener(this));
			packageSpinner = (Spinner) findViewById(R.id.sp_taocan);
			discountSpinner = (Spinner) findViewById(R.id.sp_youhui);

			packageSpinner
					.setOnItemSelectedListener(new SetsSelectListener2(this));
			discountSpinner
					.setOnItemSelectedListener(new PackSelectListener2(this));
		}
		catch (Exception ex)
		{
			new DialogHelper().showToast(context, "数据获取异常请重新登录");
			ActivityNavigator.startLeft(activity, MainLogin.class, null, true);
			ex.printStackTrace();
		}

	}


	/**
	 * 套餐列表
	 * @param message
	 */
	final void applyPackages(String message)
	{
		// Both lists are replaced, not cleared. An exception partway through leaves them partly
		// filled, and the spinner keeps its previous adapter because setAdapter is only reached
		// after the loop.
		try
		{
			packageList = new ArrayList();
			packageNames = new ArrayList();
			// Position 0 is this prompt, so real packages start at position 1.
			packageNames.add("请选择一个套餐类型");
			JSONObject obj = new JSONObject(message);
			JSONArray arr = obj.getJSONArray("infos");
			for (int i = 0; i < arr.length(); i++)
			{
				// getString throws if any listed key is missing from a row, which abandons the
				// whole parse in the catch block.
				JSONObject arrItem = (JSONObject) arr.opt(i);
				HashMap pMap = new HashMap();
				pMap.put("SETS_SCHOOL_ID", arrItem.getString("SETS_SCHOOL_ID"));
				pMap.put("SCHOOL_NAME", arrItem.getString("SCHOOL_NAME"));
				pMap.put("SETS_ID", arrItem.getString("SETS_ID"));
				pMap.put("SETS_NAME", arrItem.getString("SETS_NAME"));
				pMap.put("SETS_DESCRIPTION", arrItem
						.getString("SETS_DESCRIPTION"));
				pMap.put("SETS_PRICE_MONTH", arrItem
						.getString("SETS_PRICE_MONTH"));
				pMap.put("SETS_PRICE_PACKAGE", arrItem
						.getString("SETS_PRICE_PACKAGE"));
				pMap.put("SETS_PRICE_UNIT",
						arrItem.getString("SETS_PRICE_UNIT"));
				pMap.put("SETS_NET_SPEED", arrItem.getString("SETS_NET_SPEED"));
				pMap.put("SETS_ZT", arrItem.getString("SETS_ZT"));

				packageList.add(pMap);
				packageNames.add(arrItem.getString("SETS_NAME"));
			}

			ArrayAdapterSpinner packageAdapter = new ArrayAdapterSpinner(
					context, android.R.layout.simple_spinner_item, packageNames);
			packageSpinner.setPrompt(context.getResources().getString(
					R.string.OPTION_SELECT_TAOCAN));
			packageSpinner.setSelection(0); // 默认项
			packageSpinner.setAdapter(packageAdapter);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * PACK_ID 优惠类型ID PACK_NAME 优惠类型名称 PACK_PRICE 首月费用 PACK_ZT 状态
	 * @param message
	 */
	final void applyDiscounts(String message)
	{
		// Unlike the package list, no prompt label is added here, so once the adapter is set the
		// spinner shows the first real discount.
		try
		{
			discountList = new ArrayList();
			discountNames = new ArrayList();

			JSONObject obj = new JSONObject(message);
			JSONArray arr = obj.getJSONArray("infos");

			for (int i = 0; i < arr.length(); i++)
			{
				JSONObject arrItem = (JSONObject) arr.opt(i);
				HashMap pMap = new HashMap();

				pMap.put("PACK_ID", arrItem.getString("PACK_ID"));
				pMap.put("PACK_NAME", arrItem.getString("PACK_NAME"));
				pMap.put("PACK_PRICE", arrItem.getString("PACK_PRICE"));
				pMap.put("PACK_ZT", arrItem.getString("PACK_ZT"));
				pMap.put("SETS_ID", arrItem.getString("SETS_ID"));

				discountList.add(pMap);
				discountNames.add(arrItem.getString("PACK_NAME"));
			}
			ArrayAdapterSpinner packageAdapter = new ArrayAdapterSpinner(
					context, android.R.layout.simple_spinner_item,
					discountNames);
			discountSpinner.setPrompt(context.getResources().getString(
					R.string.OPTION_SELECT_YOUHUI));
			discountSpinner.setSelection(0); // 默认项
			discountSpinner.setAdapter(packageAdapter);
		}
		catch (Exception e)
		{
			// 解析失败时放入一个空的优惠项
			discountNames = new ArrayList();
			// On any parse failure the spinner gets a single empty label and discountList a single
			// matching row with price "0", so positions stay aligned. The empty label then makes
			// validateSelection refuse to continue.
			discountNames.add("");
			ArrayAdapterSpinner packageAdapter = new ArrayAdapterSpinner(
					context, android.R.layout.simple_spinner_item,
					discountNames);
			discountSpinner.setPrompt(context.getResources().getString(
					R.string.OPTION_SELECT_YOUHUI));
			discountSpinner.setSelection(0); // 默认项
			discountSpinner.setAdapter(packageAdapter);
			selectedSetsName = "";

			discountList = new ArrayList();
			HashMap pMap = new HashMap();
			pMap.put("PACK_ID", "");
			pMap.put("PACK_NAME", "");
			pMap.put("PACK_PRICE", "0");
			pMap.put("PACK_ZT", "");
			pMap.put("SETS_ID", "");
			discountList.add(pMap);

			e.printStackTrace();

		}
	}


	/**
	 * Returns true when the user must not continue, with the shown dialog kept in the dialog
	 * field, and false when a real package and a non-empty discount are both selected. The package
	 * is checked first, so each call shows at most one dialog.
	 */
	final boolean validateSelection()
	{
		// A list that failed to load or came back empty leaves its spinner with nothing selected.
		if (packageSpinner.getSelectedItem() == null
				|| packageSpinner.getSelectedItem().toString()
				.equals("请选择一个套餐类型"))
		{
			dialog = new DialogHelper().showConfirmDialog(context,
					"同学不要急，选一个套餐类型吧！", "好的", "", new CloseSetsDialogClickListener(
							this), new CloseSetsDialogClickListener(this));

			return true;
		}
		else if (discountSpinner.getSelectedItem() == null
				|| discountSpinner.getSelectedItem().toString()
				.equals(""))
		{
			// No discount (an empty list) or an empty discount name, as produced by the
			// parse-failure fallback in applyDiscounts, blocks moving on.
			dialog = new DialogHelper().showConfirmDialog(context,
					"优惠价格处不能为空！", "好的", "", new CloseSetsDialogClickListener(
							this), new CloseSetsDialogClickListener(this));

			return true;
		}
		return false;
	}


	/**
	 * Scans every row of "infos" and writes DIFFERENT_LBNAME into the opening-fee view for each
	 * row whose DIFFERENT_LBID equals AppConfig.schoolId. With several matches the last one stays
	 * shown; with none the view keeps its "0". A parse error partway leaves matches already
	 * written in place.
	 */
	final void applyLbDiscount(String message)
	{

		try
		{
			JSONObject obj = new JSONObject(message);
			JSONArray arr = obj.getJSONArray("infos");

			for (int i = 0; i < arr.length(); i++)
			{
				JSONObject arrItem = (JSONObject) arr.opt(i);
				if (AppConfig.schoolId.equals(arrItem.getString("DIFFERENT_LBID")))
				{
					new DialogHelper().logDebug("学校" + AppConfig.schoolId + "-开户费 "
							+ arrItem.getString("DIFFERENT_LBID"));
					tvOpeningFee.setText(arrItem.getString("DIFFERENT_LBNAME"));
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.jalvenia_newclothes_1);
		// activity and context are set before initViews, whose error path and the apply methods
		// use them. The registration map created next is the one NewClothes3 fills in and
		// NewClothes2 and NewClothes3 test for null.
		this.activity = NewClothes1.this;
		this.context = NewClothes1.this;

		// 新开户登记表
		AppConfig.registrationData = new HashMap();
		AppManager.getInstance().addActivity(this);

		initViews();
		// A fresh instance has no task yet, so the else branch is the usual path. Both branches
		// start a new NewClothes1LoadTask; the first also cancels one still running.
		if (this.packageLoadTask != null
				&& this.packageLoadTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			this.packageLoadTask.cancel(true);
			packageLoadTask = new NewClothes1LoadTask(this);
			packageLoadTask.execute(new String[]{""});
		}
		else
		{
			packageLoadTask = new NewClothes1LoadTask(this);
			packageLoadTask.execute(new String[]{""});
		}
	}


	@Override
	protected void onDestroy()
	{
		try
		{
			// cancel(true) allows the running background work to be interrupted; both tasks are
			// cancelled before the lists are cleared and set to null.
			if (this.packageLoadTask != null
					&& this.packageLoadTask.getStatus() != AsyncTask.Status.FINISHED)
			{
				this.packageLoadTask.cancel(true);
			}
			if (this.discountLoadTask != null
					&& this.discountLoadTask.getStatus() != AsyncTask.Status.FINISHED)
			{
				this.discountLoadTask.cancel(true);
			}
			if (packageNames != null)
			{
				packageNames.clear();
				packageNames = null;
			}
			if (discountNames != null)
			{
				discountNames.clear();
				discountNames = null;
			}
			if (packageList != null)
			{
				packageList.clear();
				packageList = null;
			}
			if (discountList != null)
			{
				discountList.clear();
				discountList = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// A first Back press opens MainActivity and is consumed by returning true; repeated Back
		// events and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			ActivityNavigator.startRight(activity, MainActivity.class, null,
					true);
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
