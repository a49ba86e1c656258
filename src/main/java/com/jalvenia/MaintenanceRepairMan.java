/*
 * Shows a list of operators for the business code passed in the launching intent and lets the user
 * pick one through a confirmation dialog. onCreate reads BU_CODE, binds a RepairmanAdapter to the
 * list view and starts a LoadOperatorsTask. parseRepairList turns a JSON reply with an "infos"
 * array into one string map per operator and hands that list to the adapter. showAssignConfirm
 * reads the operator name from repairList at the tapped position, so those positions must match
 * the rows the adapter shows. onDestroy cancels any load or assign task still running.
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

import com.autoview.MyListView;
import com.jalvenia.adapter.RepairmanAdapter;
import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.landerex.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaintenanceRepairMan extends Activity {
	Context context;
	Activity activity;
	private MyListView listView;
	private RepairmanAdapter adapter;
	private Bundle extras;
	String buCode;
	/**
	 * Rows are raw Maps keyed by the JSON field names; each parse replaces this list with a new
	 * one instead of clearing it.
	 */
	ArrayList repairList = new ArrayList();
	private LoadOperatorsTask loadTask;
	AssignOperatorTask submitTask;
	AlertDialog alertDialog;

	/**
	 * Every listed key is read with getString, so a row missing any one of them throws and ends
	 * the parse; rows added before it stay in repairList, but setItems is not reached.
	 */
	void parseRepairList(String json) {
		this.repairList = new ArrayList();
		try {
			JSONObject jSonObj = new JSONObject(json);
			JSONArray jSonArr = jSonObj.getJSONArray("infos");
			for (int i = 0; i < jSonArr.length(); i++) {
				JSONObject jSonObjRank = (JSONObject) jSonArr.opt(i);
				Map map = new HashMap();
				map.put("OPERATOR_TYPE_DESC", jSonObjRank.getString("OPERATOR_TYPE_DESC"));
				map.put("OPERATOR_WORK_STATUS_DESC", jSonObjRank.getString("OPERATOR_WORK_STATUS_DESC"));
				map.put("OPERATOR_ZT_DESC", jSonObjRank.getString("OPERATOR_ZT_DESC"));
				map.put("SCHOOL_NAME", jSonObjRank.getString("SCHOOL_NAME"));
				map.put("BUILDING_NAME", jSonObjRank.getString("BUILDING_NAME"));
				map.put("TASK_NUM", jSonObjRank.getString("TASK_NUM"));
				map.put("OPERATOR_ID", jSonObjRank.getString("OPERATOR_ID"));
				map.put("OPERATOR_CODE", jSonObjRank.getString("OPERATOR_CODE"));
				map.put("OPERATOR_NAME", jSonObjRank.getString("OPERATOR_NAME"));
				map.put("OPERATOR_PWD", jSonObjRank.getString("OPERATOR_PWD"));
				map.put("SCHOOL_ID", jSonObjRank.getString("SCHOOL_ID"));
				map.put("BUILDING_IDS", jSonObjRank.getString("BUILDING_IDS"));
				map.put("OPERATOR_TYPE", jSonObjRank.getString("OPERATOR_TYPE"));
				map.put("OPERATOR_WORK_STATUS", jSonObjRank.getString("OPERATOR_WORK_STATUS"));
				map.put("OPERATOR_ZT", jSonObjRank.getString("OPERATOR_ZT"));
				this.repairList.add(map);
			}
			// Handing the adapter the same list object that showAssignConfirm indexes keeps a
			// tapped position pointing at the right operator.
			this.adapter.setItems(this.repairList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * position indexes repairList directly, so it must lie between zero and size minus one; the
	 * positive button's listener receives the same position.
	 */
	public void showAssignConfirm(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setMessage("确定要" + ((Map) this.repairList.get(position)).get("OPERATOR_NAME") + "为您上门排除网络故障吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new AssignConfirmListener(this, position));
		builder.setNegativeButton("取消", new DismissListener(this));
		builder.create().show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.jalvenia_maintenance_repairman);
		this.context = this;
		this.activity = this;
		AppManager.getInstance().addActivity(this);
		this.extras = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so this line relies on every
		// launcher supplying a bundle with BU_CODE.
		this.buCode = this.extras.getString("BU_CODE");
		new DialogHelper().logDebug("" + this.buCode);

		this.listView = ((MyListView) findViewById(R.id.listView1));
		this.listView.setOnItemClickListener(new ItemClickListener(this));
		this.adapter = new RepairmanAdapter(this.activity, this.repairList);
		this.listView.setAdapter(this.adapter);
		// Both branches end by starting a new LoadOperatorsTask with a single empty-string
		// argument; the cancel only applies when a task is already held and still unfinished.
		if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED)) {
			this.loadTask.cancel(true);
			this.loadTask = new LoadOperatorsTask(this);
			this.loadTask.execute(new String[] { "" });
		} else {
			this.loadTask = new LoadOperatorsTask(this);
			this.loadTask.execute(new String[] { "" });
		}
	}

	protected void onDestroy() {
		if ((this.loadTask != null) && (this.loadTask.getStatus() != AsyncTask.Status.FINISHED))
			this.loadTask.cancel(true);
		if ((this.submitTask != null) && (this.submitTask.getStatus() != AsyncTask.Status.FINISHED))
			this.submitTask.cancel(true);
		super.onDestroy();
	}

	/**
	 * Only the first back press, with repeat count 0, is consumed and leaves through
	 * ActivityNavigator.finishRight; held-key repeats and all other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			ActivityNavigator.finishRight(this.activity);
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}
}
