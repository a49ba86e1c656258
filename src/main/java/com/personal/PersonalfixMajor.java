/*
 * Lets the user choose a major by typing or tapping in a searchable list, then confirm it.
 * bindViews wires the done text, the clear icon, a text watcher on searchInput and an item-click
 * listener on majorList, then starts a FixMajorLoadTask. loadMajors turns a JSON array into the
 * rows of a StringListAdapter and into the name-to-id map majorIds. The chosen major is whatever
 * text is in searchInput, so validate must accept it before getSelectedId is read. onDestroy
 * cancels running tasks and clears the shared maps.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.alsafen.StringListAdapter;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalfixMajor extends Activity{

	Activity activity;
	Context context;

	private InputMethodManager inputMethodManager;
	
	private TextView doneView;
	EditText searchInput;
	ListView majorList;
	ImageView clearIcon;
	public List items;
	/**
	 * Keyed by exact major name; validate and getSelectedId look up the search text here.
	 */
	public Map majorIds=new HashMap();	
	
	public StringListAdapter  adapter;
	FixMajorSaveTask saveTask;
	private FixMajorLoadTask loadTask;
	LoadingDialog helper=null;
	Map cache=new HashMap();
	/**
	 * 设置屏幕层
	 */
	public void setupWindow(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_fix_major);
		AppManager.getInstance().addActivity(this);
	}
	public void loadMajors(String json)
	{
		items=new ArrayList();
		// Blank first row of the list; it has no key in majorIds.
		items.add("");
		try {
			// The array text is wrapped as the "infos" field so that JSONObject can parse it.
			JSONObject wrapper=new JSONObject("{\"infos\":"+json+"}");
			JSONArray infos=wrapper.getJSONArray("infos");
			for(int i=0;i<infos.length();i++)
			{
				JSONObject dataObject=(JSONObject) infos.opt(i);
				// A later record with the same name replaces the earlier id.
				majorIds.put(dataObject.getString("FACULTY_NAME"), dataObject.getString("FACULTY_ID"));
				items.add(dataObject.getString("FACULTY_NAME"));
			}
			adapter=new StringListAdapter(activity, items);
			majorList.setAdapter(	adapter);
		} catch (Exception e) {
			// On bad JSON the list adapter is not set, and majorIds may hold only the records read
			// before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * 绑定ｖｉｅｗ
	 */
	public void bindViews(){
		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		//绑定确定按钮
		doneView=(TextView) findViewById(R.id.TV_fixmajor_wancheng);
		doneView.setOnClickListener(new FixMajorClickListener(this));
		clearIcon=(ImageView)findViewById(R.id.IV_fixmajor_search_delete);
		searchInput=(EditText) findViewById(R.id.ET_fixmajor_etSearch);
		majorList=(ListView)findViewById(R.id.major_ListView);
		
		searchInput.addTextChangedListener(new FixMajorSearchWatcher(this));
		majorList.setOnItemClickListener(new FixMajorItemClickListener(this));
		// The clear icon and the done text each get their own FixMajorClickListener instance.
		clearIcon.setOnClickListener(new FixMajorClickListener(this));
		// Any load still running is cancelled and restarted.
		if (loadTask==null ||loadTask.getStatus()==AsyncTask.Status.FINISHED)
		{
			loadTask=new  FixMajorLoadTask(this);
			loadTask.execute("");
		}
		else
		{
			loadTask.cancel(true);
			loadTask=new FixMajorLoadTask(this);
			loadTask.execute("");
		}
	}
	 public void clearSearch()
	 {
		 searchInput.setText("");
	 }
	 String getSearchText()
	 {
		 return searchInput.getText().toString();
	 }
	 String getSelectedId()
	 {
		 // Looks up the raw search text, so it yields an id only after validate has found that
		 // text in majorIds.
		 return majorIds.get(searchInput.getText().toString()).toString();
	 }
	/**
	 * 验证（作用）
	 * @return true 输入不合规范  false 通过
	 */
	public boolean validate(){
		boolean hasError = false;
		if(searchInput.getText().toString().length()==0)
		{
			new DialogHelper().showToast(context, "专业不能为空");
			hasError=true;
		}
		else if(majorIds.get(searchInput.getText().toString())==null||majorIds.get(searchInput.getText().toString()).toString().length()==0)
		{
			new DialogHelper().showToast(context, "您输入的专业不存在请重新选择");
			hasError=true;
		}
		return hasError;
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so setupWindow and bindViews can rely on them.
		activity=this;
		context=this;
		super.onCreate(savedInstanceState);
		setupWindow();
		bindViews();
		
	}
	@Override
	protected void onDestroy() {
		if (saveTask!=null &&saveTask.getStatus()!=AsyncTask.Status.FINISHED)
        {
			saveTask.cancel(true);
        }
		if (loadTask!=null &&loadTask.getStatus()!=AsyncTask.Status.FINISHED)
        {
			loadTask.cancel(true);
        }
		if (items!=null)
   		{   items=null;
   		}
   		if (adapter!=null)
   		{	adapter=null;
   		}
   		if (majorIds!=null)
   		{	majorIds.clear();
   			majorIds=null;
   		}
   		if (cache!=null)
   		{	cache.clear();
   			cache=null;
   		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press opens PersonalInfo and returns true; repeats and other keys go to
		// the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
				
			ActivityNavigator.startRight(activity, PersonalInfo.class, null, true);
        }		
		else
			return super.onKeyDown(keyCode, event);
		return true;
	}

}
