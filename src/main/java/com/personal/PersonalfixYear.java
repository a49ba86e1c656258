/*
 * Lets the user set a new year value shown in yearView and confirm it. bindViews gives the year
 * view a FixYearClickListener and the confirm button a FixYearEnsureListener. validate checks that
 * the view no longer shows the prompt text, and onDestroy cancels an unfinished FixYearTask.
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
import android.widget.Button;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PersonalfixYear extends Activity{

	Activity activity;
	Context context;
	TextView yearView=null;
	private Button ensureButton;
	FixYearTask saveTask;
	LoadingDialog helper=null;
	Map cache=new HashMap();
	/**
	 * 设置屏幕层
	 */
	public void setupWindow(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_fix_year);
		AppManager.getInstance().addActivity(this);
	}
	/**
	 * 绑定ｖｉｅｗ
	 */
	public void bindViews(){		
		yearView=(TextView) findViewById(R.id.TV_xiugaiYear);
		//绑定确定按钮
		ensureButton=(Button) findViewById(R.id.BT_fixYear_ensure);
		ensureButton.setOnClickListener(new FixYearEnsureListener(this));
		yearView.setOnClickListener(new FixYearClickListener(this));
	}
	 
	String getYearText()
	{
		return yearView.getText().toString();
	}
	 
	/**
	 * 验证（作用）
	 * @return true 输入不合规范  false 通过
	 */
	public boolean validate(){
		boolean hasError = false;
		// Only this exact prompt string fails; any other text, even an empty one, counts as a
		// chosen year.
		if(getYearText().equals("点击这里修改入学年份"))
		{
			new DialogHelper().showToast(context, "新的入学年份不能为空");
			hasError=true;
		}
		return hasError;
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so setupWindow and bindViews can use them.
		activity=this;
		context=this;
		super.onCreate(savedInstanceState);
		setupWindow();
		bindViews();
		
	}
	@Override
	protected void onDestroy() {
		// cancel(true) also interrupts the task's thread if it is still running.
		if (saveTask!=null &&saveTask.getStatus()!=AsyncTask.Status.FINISHED)
        {
			saveTask.cancel(true);
        }
		if (cache!=null)
   		{	cache.clear();
   			cache=null;
   		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press opens PersonalInfo and consumes the event; repeats and other keys
		// fall through.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
				
			ActivityNavigator.startRight(activity, PersonalInfo.class, null, true);
        }		
		else
			return super.onKeyDown(keyCode, event);
		return true;
	}
}
