/*
 * Lets the user pick a degree from a spinner filled from a JSON array and confirm it. onCreate
 * stores the activity and context, then runs setupWindow and bindViews. bindViews wires the
 * confirm button and the selection listener and starts a FixDegreeLoadTask. loadDegrees fills
 * items and degreeIds and attaches the adapter, so spinner must already be bound when it runs.
 * validate checks that a non-blank entry is selected, and onDestroy cancels unfinished tasks and
 * drops the lists and maps.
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
import android.view.inputmethod.InputMethodManager;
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

public class PersonalfixDegree extends Activity{

	Activity activity;
	Context context;
	public Spinner spinner;
	private Button ensureButton;
	public List items;
	/**
	 * Name-to-id map filled by loadDegrees; the blank first spinner entry has no key here.
	 */
	public Map degreeIds=new HashMap();	
	public ArrayAdapter adapter;
	FixDegreeLoadTask loadTask;
	FixDegreeSaveTask saveTask;
	private InputMethodManager inputMethodManager;//输入法器
	LoadingDialog helper=null;
	
	
	Map cache=new HashMap();
	
	/**
	 * 　设置屏幕层
	 */
	public void setupWindow(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_fix_degree);
		AppManager.getInstance().addActivity(this);
		
	}
	
	public void loadDegrees(String json)
	{
		items=new ArrayList();
		// The blank first entry keeps the spinner showing nothing chosen until the user picks a
		// degree.
		items.add("");
		try {
			// The array text becomes the "infos" field, so the whole response parses as one
			// JSONObject.
			JSONObject wrapper=new JSONObject("{\"infos\":"+json+"}");
			JSONArray infos=wrapper.getJSONArray("infos");
			for(int i=0;i<infos.length();i++)
			{
				JSONObject dataObject=(JSONObject) infos.opt(i);
				// degreeIds is not cleared at the start of this method, so names from an earlier
				// call stay in the map.
				degreeIds.put(dataObject.getString("DIFFERENT_LBNAME"), dataObject.getString("DIFFERENT_LBID"));
				items.add(dataObject.getString("DIFFERENT_LBNAME"));
			}
			
			adapter=new ArrayAdapterSpinner(activity, android.R.layout.simple_spinner_item, items);
			spinner.setPrompt(activity.getResources().getString(R.string.OPTION_SELECT_FACULTY));
			spinner.setSelection(0);		
			spinner.setAdapter(adapter);
			
		} catch (Exception e) {
			// On malformed JSON or a missing key, the adapter and the spinner's contents are left
			// as they were.
			e.printStackTrace();
		}
	}
	
	/**
	 * 绑定ｖｉｅｗ
	 */
	public void bindViews(){
		
		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		//绑定确定按钮
		ensureButton=(Button) findViewById(R.id.BT_fixDegree_ensure);
		spinner=(Spinner) findViewById(R.id.SP_xiugaiDegree);
		//spinner定义的是一个全局变量
		ensureButton.setOnClickListener(new FixDegreeClickListener(this));
		// The selection listener is attached here, before loadDegrees sets any adapter.
		spinner.setOnItemSelectedListener(new FixDegreeSelectListener(this));
		// A load that is still running is cancelled before a new one starts, so the latest call's
		// task is the one left running.
		if (loadTask==null ||loadTask.getStatus()==AsyncTask.Status.FINISHED)
		{
			loadTask=new  FixDegreeLoadTask(this);
			loadTask.execute("");
		}
		else
		{
			loadTask.cancel(true);
			loadTask=new FixDegreeLoadTask(this);
			loadTask.execute("");
		}
	}
	
	 String getSelectedId()
	 {
		 return degreeIds.get(spinner.getSelectedItem().toString()).toString();
	 }
	 /**
	  * The empty first entry gives "", which validate rejects; so does a spinner whose list did not load.
	  */
	 String getSelectedName()
	 {
		return spinner.getSelectedItem() == null ? "" : spinner.getSelectedItem().toString();
	 }
	/**
	 * 验证（作用）
	 * @return true 输入不合规范  false 通过
	 */
	public boolean validate(){
		boolean hasError = false;
		if(getSelectedName().length()==0)
		{
			new DialogHelper().showToast(context, "学历不能为空");
			hasError=true;
		}
		return hasError;
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// activity and context are set before super.onCreate, so they are ready for setupWindow
		// and bindViews.
		activity=this;
		context=this;
		super.onCreate(savedInstanceState);
		setupWindow();
		bindViews();
		
		
	}
	@Override
	protected void onDestroy() {
		
		if (loadTask!=null &&loadTask.getStatus()!=AsyncTask.Status.FINISHED)
        {
			loadTask.cancel(true);
        }
		// Both the load task and the save task are cancelled if still running.
		if (saveTask!=null &&saveTask.getStatus()!=AsyncTask.Status.FINISHED)
        {
			saveTask.cancel(true);
        }
		if (items!=null)
   		{   items=null;
   		}
   		if (adapter!=null)
   		{	adapter=null;
   		}
   		if (degreeIds!=null)
   		{	degreeIds.clear();
   			degreeIds=null;
   		}
   		if (cache!=null)
   		{	cache.clear();
   			cache=null;
   		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press opens PersonalInfo and consumes the event; other keys and repeats
		// fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
				
			ActivityNavigator.startRight(activity, PersonalInfo.class, null, true);
        }		
		else
			return super.onKeyDown(keyCode, event);
		return true;
		
	}
	
}
