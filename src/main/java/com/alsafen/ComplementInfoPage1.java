/*
 * Runs the first step of a profile completion flow, where the user enters a phone number and the
 * code sent to it. onCreate sets up the window and then the views, attaching listener objects that
 * receive this activity. Those listeners and validateInput share the fields phoneEdit, codeEdit
 * and sentPhone. saveData copies the two inputs into the static fields of ComplementInfoData.
 * Touches outside the focused text field hide the soft keyboard, and the back key jumps to
 * PersonalMain instead of returning along the activity stack.
 */
package com.alsafen;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.StringValidator;
import com.personal.PersonalMain;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.main.TimeButtonReset;

/**
 * 补充信息第1页：验证手机
 *
 */
public class ComplementInfoPage1 extends Activity {
	VerifyCodeTask codeTask;
	PhoneCheckTask phoneCheckTask;
	Activity activity=null;
	Context context=null;
	private LinearLayout pageLayout;
	private TextView nextText;
	private TimeButtonReset codeButton;
	EditText phoneEdit;
	private EditText codeEdit;

	/**
	 * Phone number that validateInput compares with the trimmed phone input; the page passes only
	 * when the two are equal.
	 */
	String sentPhone="";
	
	private void hideKeyboard(IBinder token)
	{
		if (token != null)
		{
			InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch lies outside its window
	 * rectangle. The comparisons are strict, so a touch exactly on an edge counts as outside.
	 * Example: a field at (100, 200) sized 300x80 gives r=400 and b=280, so a tap at x=400 returns
	 * true.
	 */
	private boolean isTouchOutsideEdit(View v, MotionEvent event) {
		// 如果你的窗口中点击的是EditText控件就不必隐藏键盘，因此要排除掉
		if (v != null && (v instanceof EditText))
		{
			int l = 0;
			int t = 0;
			int b = 0;
			int r = 0;
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			l = leftTop[0];
			t = leftTop[1];
			b = t + v.getHeight();
			r = l + v.getWidth();
			// 点击位置如果是EditTe的区域，忽略它，不做任何处理
			if (!(event.getX() > l) || !(event.getX() < r) || !(event.getY() > t) || !(event.getY() < b))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Only the initial press is checked, so the keyboard is hidden at most once per gesture.
		// The event is always passed on, so the tapped widget still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isTouchOutsideEdit(v, ev))
			{
				this.hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/** 初始化窗口 **/
	public void initWindow() {
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.complementinfo_page1);

		AppManager.getInstance().addActivity(this);

		activity=this;
		context=this;
	}

	/** 初始化所有控件 **/
	public void initViews() {
		//页码1按钮
		pageLayout = (LinearLayout) findViewById(R.id.imageViewPage);
		nextText=(TextView)findViewById(R.id.textViewNext);

		//短信验证码
		pageLayout.setOnClickListener(new Page1ClickListener(this));
		nextText.setOnClickListener(new Page1ClickListener(this));
		phoneEdit = (EditText) findViewById(R.id.EditTextsj);
		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
		codeEdit = (EditText) findViewById(R.id.EditTextYZM);
		// Reset every time the views are built, so the shared codeSent flag always starts false on
		// this page.
		AppConfig.codeSent = false;
		codeButton = (TimeButtonReset) findViewById(R.id.bt_time);
		codeButton.init((Bundle) null);
		// The countdown length is 1000 * 60 ms, which is 60 seconds.
		codeButton.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLength(1000 * 60);
		codeButton.setOnClickListener(new SendCodeClickListener(this));
	}
	
	/** 手机号码输入验证，输入有误时返回true **/
	public boolean validateInput(){
		// Starts as true and is cleared only when all three checks pass. The checks stop at the
		// first failure, which shows its own toast and returns true.
		boolean invalid=true;
		if(StringValidator.isPhoneNumber(phoneEdit.getText().toString())==false){
			new DialogHelper().showToast(context, "请输入正确的手机号！");
		}
		else if(StringValidator.isEmpty(codeEdit.getText().toString())){
			new DialogHelper().showToast(context, "请填写您的验证码！");
		}
		else{
			// 验证码由服务器核对（第3页提交时一并发送）
			if(!sentPhone.equals(phoneEdit.getText().toString().trim())){
				new DialogHelper().showToast(context, "与获得验证码的手机号不符请改正");
				new DialogHelper().logDebug("验证码手机"+sentPhone);
				new DialogHelper().logDebug("文本手机"+phoneEdit.getText());
			}
			else{
				invalid=false;
			}
		}
		return invalid;
	}
	/**保存数据到缓存中去**/
	public void saveData() {
		// Stores the text as typed, without the trim that validateInput applies.
		ComplementInfoData.tel = phoneEdit
				.getText().toString();
		ComplementInfoData.code = codeEdit.getText().toString();
		new DialogHelper().logDebug("打印保存数据==="+ComplementInfoData.tel);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(activity, PersonalMain.class, null,
					true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Guarded so that a failure while clearing the countdown still lets super.onDestroy run,
		// which Android requires.
		try {
			codeButton.clearTimer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
