/*
 * Lets the user pick a new apartment building from a spinner and confirm it. onCreate runs
 * setupWindow and then bindViews, which wires the confirm button and starts a DialogHolder
 * background task. loadBuildings turns a JSON array of building records into the spinner list and
 * the name-to-id map buildingIds. It uses spinner and activity, so it must run after bindViews and
 * setupWindow. validate gates the confirm step, and onDestroy cancels unfinished tasks and empties
 * the shared lists and maps.
 */
package com.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.ArrayAdapterSpinner;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalfixBuilding extends Activity{
	
	
	Activity activity;
	Context context;
	private Spinner spinner;
	private Button ensureButton;
	public List buildingList;
	/**
	 * Maps each building name shown in the spinner to its id; the placeholder entry maps to an
	 * empty id.
	 */
	public Map buildingIds=new HashMap();	
	public ArrayAdapter adapter;
	BuildingQueryTask saveTask;
	LoadingDialog helper=null;
	
	
	Map cache=new HashMap();
	private DialogHolder loadTask;
	/**
	 * 设置屏幕层
	 */
	public void setupWindow(){
		// requestWindowFeature has to come before setContentView, because Android throws when a
		// window feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_fix_building);
		AppManager.getInstance().addActivity(this);
		activity=this;
		context=this;
	}
	public void loadBuildings(String json)
	{
		buildingList=new ArrayList();
		buildingList.add("请选择您的公寓楼号");
		buildingIds.put("请选择您的公寓楼号", "");
		try {
			// Wrapping the raw array text as the value of "infos" lets JSONObject parse it; e.g.
			// [{"BUILDING_NAME":"A1","BUILDING_ID":"7"}] yields the list [placeholder, A1] and the
			// map entry A1 to 7.
			JSONObject wrapper=new JSONObject("{\"infos\":"+json+"}");
			JSONArray infos=wrapper.getJSONArray("infos");
			for(int i=0;i<infos.length();i++)
			{
				JSONObject dataObject=(JSONObject) infos.opt(i);
				// A repeated name overwrites the earlier id in the map, while the list still shows
				// both entries.
				buildingIds.put(dataObject.getString("BUILDING_NAME"), dataObject.getString("BUILDING_ID"));
				buildingList.add(dataObject.getString("BUILDING_NAME"));
			}
			adapter=new ArrayAdapterSpinner(activity, android.R.layout.simple_spinner_item, buildingList);
			spinner.setPrompt(activity.getResources().getString(R.string.OPTION_SELECT_BUILDERING));
			spinner.setSelection(0);		
			spinner.setAdapter(adapter);
			spinner.setOnItemSelectedListener(new FixBuildingSelectListener(this)); 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 绑定ｖｉｅｗ
	 */
	public void bindViews(){
		
		spinner=(Spinner)findViewById(R.id.SP_xiugaiBuilding);
		//绑定确定按钮
		ensureButton=(Button) findViewById(R.id.BT_fixBuilding_ensure);
		ensureButton.setOnClickListener(new FixBuildingClickListener(this));
		// A load that is still running is cancelled and replaced, so each call leaves one fresh
		// DialogHolder running.
		if (loadTask==null ||loadTask.getStatus()==AsyncTask.Status.FINISHED)
		{
			loadTask=new  DialogHolder(this);
			loadTask.execute("");
		}
		else
		{
			loadTask.cancel(true);
			loadTask=new DialogHolder(this);
			loadTask.execute("");
		}
	}
	 String getSelectedId()
	 {
		 return buildingIds.get(spinner.getSelectedItem().toString()).toString();
	 }
	 String getSelectedName()
	 {
		// Returns empty text both when nothing is selected and when the placeholder is selected,
		// and validate treats either as missing input.
		return(spinner.getSelectedItem()==null)?"":((spinner.getSelectedItem().equals("请选择您的公寓楼号"))?"":spinner.getSelectedItem().toString());
	 }
	/**
	 * 验证（作用）
	 * @return true 输入不合规范  false 通过
	 */
	public boolean validate(){
		boolean hasError = false;
		// With the placeholder selected, getSelectedName gives "", so this shows the toast and
		// returns true.
		if(getSelectedName().length()==0)
		{
			new DialogHelper().showToast(context, "新公寓不能为空");
			hasError=true;
		}
		return hasError;
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();
	     
		bindViews();
        
	}
	@Override
	protected void onDestroy() {
		try
		{
			// cancel(true) also interrupts the task's thread if it is still running.
			if (saveTask!=null &&saveTask.getStatus()!=AsyncTask.Status.FINISHED)
	        {
				saveTask.cancel(true);
	        }
			if (loadTask!=null &&loadTask.getStatus()!=AsyncTask.Status.FINISHED)
	        {
				loadTask.cancel(true);
	        }
			if (buildingList!=null)
	   		{   buildingList.clear();
	   			buildingList=null;
	   		}
	   		if (adapter!=null)
	   		{	adapter.clear();
	   			adapter=null;
	   		}
	   		if (cache!=null)
	   		{	cache.clear();
	   			cache=null;
	   		}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
        
		// Sits outside the try, so the superclass teardown runs even if the cleanup above throws.
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is intercepted: it opens PersonalInfo and returns true, while
		// auto-repeats from a held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
				
			ActivityNavigator.startRight(activity, PersonalInfo.class, null, true);
        }		
		else
			return super.onKeyDown(keyCode, event);
		return true;
		
	}
	
}
