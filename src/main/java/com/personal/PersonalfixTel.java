/*
 * Lets the user enter a new phone number and confirm it through FixTelClickListener. validate
 * relies solely on StringValidator.isPhoneNumber, and onDestroy cancels both an unfinished save
 * task and an unfinished verify task.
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
import android.widget.EditText;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.StringValidator;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PersonalfixTel extends Activity{

	Activity activity;
	Context context;
	EditText phoneInput;
	private Button ensureButton;
	FixTelSaveTask saveTask;
	FixTelVerifyTask verifyTask;
	LoadingDialog helper=null;
	Map cache=new HashMap();
	
	/**
	 * 设置屏幕层
	 */
	public void setupWindow(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_fix_tel);
		AppManager.getInstance().addActivity(this);
		
	}
	
	/**
	 * 绑定ｖｉｅｗ
	 */
	public void bindViews(){
		phoneInput=(EditText)findViewById(R.id.ET_xiugaiTel);		
		//绑定确定按钮
		ensureButton=(Button) findViewById(R.id.BT_fixTel_ensure);
		ensureButton.setOnClickListener(new FixTelClickListener(this));
	}
	 
	String getPhone()
	{
		return phoneInput.getText().toString();
	}
	 
	/**
	 * 验证（作用）
	 * @return true 输入不合规范  false 通过
	 */
	public boolean validate(){
		boolean hasError = false;
		// One check covers every rejection, whatever its cause, with the same toast; true is
		// returned on failure.
		if(!StringValidator.isPhoneNumber(phoneInput.getText().toString()))
		{
			new DialogHelper().showToast(context, "手机号有误");
			hasError=true;
		}
		return hasError;
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Here the references are set after super.onCreate, but still before setupWindow and
		// bindViews use them.
		activity=this;
		context=this;
		setupWindow();
		bindViews();
	}
	@Override
	protected void onDestroy() {
		if (saveTask!=null &&saveTask.getStatus()!=AsyncTask.Status.FINISHED)
        {
			saveTask.cancel(true);
        }
		// verifyTask is cancelled in the same way as saveTask if it has not finished.
		if (verifyTask!=null &&verifyTask.getStatus()!=AsyncTask.Status.FINISHED)
        {
			verifyTask.cancel(true);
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
