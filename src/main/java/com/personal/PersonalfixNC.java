/*
 * Lets the user enter a new nickname and confirm it through FixNcClickListener. validate rejects
 * empty input, and onDestroy cancels an unfinished FixNcSaveTask.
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
import com.landerex.DialogHelper;

import java.util.HashMap;
import java.util.Map;

public class PersonalfixNC extends Activity{

	Activity activity;
	Context context;
	private EditText nicknameInput;
	private Button ensureButton;
	FixNcSaveTask saveTask;
	com.landerex.LoadingDialog helper=null;
	Map cache=new HashMap();
	 //正则表达式 
    public static boolean isValidNickname(String nickname)   
    { 
            String regEx =  "^[a-z0-9A-Z\u4e00-\u9fa5]+$";
            // The pattern is compiled again on every call.
            java.util.regex.Pattern p = java.util.regex.Pattern.compile(regEx);   
            java.util.regex.Matcher m = p.matcher(nickname);
            return  m.matches();
    } 
	/**
	 * 设置屏幕层
	 */
	public void setupWindow(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_fix_nc);
		AppManager.getInstance().addActivity(this);
	}
	/**
	 * 绑定ｖｉｅｗ
	 */
	public void bindViews(){
		nicknameInput=(EditText)findViewById(R.id.ET_xiugaiNC);
		//绑定确定按钮
		ensureButton=(Button) findViewById(R.id.BT_fixNC_ensure);
		ensureButton.setOnClickListener(new FixNcClickListener(this));
	}
	 
	String getNickname()
	{
		return nicknameInput.getText().toString();
	}
	 
	/**
	 * 验证（作用）
	 * @return true 输入不合规范  false 通过
	 */
	public boolean validate(){
		boolean hasError = false;
		// An empty field shows the toast and returns true, meaning the input failed.
		if(getNickname().length()==0)
		{
			new DialogHelper().showToast(context, "新昵称不能为空");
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
		// cancel(true) also interrupts the background thread if the save is still running.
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
		// The first back press opens PersonalInfo and consumes the event; everything else goes to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
				
			ActivityNavigator.startRight(activity, PersonalInfo.class, null, true);
        }		
		else
			return super.onKeyDown(keyCode, event);
		return true;
	}
	
}
