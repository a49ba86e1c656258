/*
 * Phone-number change screen. onCreate reads the "bbgo" extra, which later picks where back leads.
 * initViews wires the confirm button, a text watcher on the phone field and a 60-second
 * TimeButtonFix for requesting a code, and resets AppConfig.codeSent. validateInput returns true
 * when input is wrong, checking the phone format, a non-empty code, and that the phone equals
 * sentPhone, the package-visible field holding the number the code was sent to. dispatchTouchEvent
 * hides the keyboard when a tap lands outside the focused EditText.
 */
package com.personal;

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
import android.widget.Button;
import android.widget.EditText;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.StringValidator;
import com.main.MainActivity;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号码
 */
public class PersonalTelEnsure extends Activity
{
	Activity activity = null;
	Context context = null;
	EditText phoneInput;
	/**
	 * Starts empty, so validateInput rejects every number until sentPhone is set to the number the
	 * code went to.
	 */
	String sentPhone = "";
	LoadingDialog loadingDialog = null;
	private Button ensureButton;
	EditText codeInput;
	Map formData = new HashMap();
	TimeButtonFix codeTimer;
	VerifyCodeTask sendCodeTask;
	TelVerifyTask verifyTask;
	private Bundle extras;
	String sourceFlag;
	TelChangeTask changeTask;
	View pendingView;
	/**
	 * A null token is ignored, so this is a no-op when there is no focused view.
	 */
	private void hideKeyboard(IBinder token)
	{
		if (token != null)
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Returns true only for an EditText whose window rectangle does not contain the touch point.
	 * The bounds are strict, so edges count as outside. Example: left 100 and width 200 give right
	 * 300; x 150 is inside, while x 300 is outside.
	 */
	private boolean isOutsideEditText(View view, MotionEvent event)
	{
		boolean isOutside = false;
		if (view != null && view instanceof EditText)
		{
			int[] coordinate = new int[2];
			view.getLocationInWindow(coordinate);
			int left = coordinate[0];
			int top = coordinate[1];
			int bottom = view.getHeight() + top;
			int right = left + view.getWidth();
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
				isOutside = false;
			else
				isOutside = true;
		}
		else
		{
			isOutside = false;
		}
		return isOutside;
	}

	/**
	 * 初始化窗口
	 */
	public void initWindow()
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_tel_ensure);
		AppManager.getInstance().addActivity(this);
		this.activity = this;
		this.context = this;
	}

	/**
	 * 初始化布局
	 */
	public void initViews()
	{
		this.ensureButton = (Button) findViewById(R.id.BT_fixTel_ensure);
		this.ensureButton.setOnClickListener(new TelEnsureClickListener(this));
		this.phoneInput = (EditText) findViewById(R.id.EditTextsj);
		this.phoneInput.addTextChangedListener(new TelTextWatcher(this));
		codeInput = (EditText) findViewById(R.id.EditTextYZM);
		// Reset on every creation, so a code flag left over from an earlier screen does not carry
		// over.
		AppConfig.codeSent = false;
		 
		this.codeTimer = (TimeButtonFix) findViewById(R.id.bt_time);
		codeTimer.init(null);
		// 60000 ms gives a 60-second countdown between the "before" and "after" button texts.
		codeTimer.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLength(60000L);
		this.codeTimer.setOnClickListener(new TelCheckClickListener(this));
	}

	/**
	 * 参数校验，输入有误时返回true
	 */
	public boolean validateInput()
	{
		// Inverted result: true means an error. The checks run in order, and only the first
		// failing one shows its toast.
		boolean hasError = true;
		boolean isPhoneValid = StringValidator.isPhoneNumber(phoneInput.getText().toString());
		if (!isPhoneValid)
		{
			new DialogHelper().showToast(context, "请输入正确的手机号！");

		}
		else if (StringValidator.isEmpty(codeInput.getText().toString()))
		{
			new DialogHelper().showToast(context, "请填写您的验证码！");
		}
		// 验证码由服务器核对（TelChangeTask 一并提交）
		else if (!sentPhone.equals(phoneInput.getText().toString().trim()))
		{
			new DialogHelper().showToast(context, "与获得验证码的手机号不符请改正");
			new DialogHelper().logDebug("验证码手机" + sentPhone);
			new DialogHelper().logDebug("文本手机" + phoneInput.getText());
		}
		else
			hasError = false;

		return hasError;
	}

	/**
	 * Returns the raw, untrimmed text.
	 */
	String getPhone()
	{
		return phoneInput.getText().toString();
	}

	// 当点击手机界面布局中的空白处，自动隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN is examined, and the event is always passed on, so taps still reach the
		// views after the keyboard is hidden.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			View focused = getCurrentFocus();
			if (this.isOutsideEditText(focused, event))
				this.hideKeyboard(focused.getWindowToken());
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    // The starting intent must carry extras with a "bbgo" string; with no extras or no such
	    // key, this line or the back handler dereferences null.
	    this.extras=this.getIntent().getExtras();
	    this.sourceFlag=this.extras.getString("bbgo");
		this.initWindow();
		this.initViews();
	}

	@Override
	public void onDestroy()
	{
        try
		{
			// Wrapped so that a failure while clearing the timer cannot skip super.onDestroy.
			this.codeTimer.clearTimer();
		}
		catch (Exception e)
		{		
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean hasHandled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{   
			// Source flag "1" returns to MainActivity; any other value returns to PersonalInfo.
			if(sourceFlag.equals("1"))
			ActivityNavigator.startRight(activity, MainActivity.class, null, true);
			else{
			ActivityNavigator.startRight(activity, PersonalInfo.class, null, true);
			}
			     
		}
		else
		{
			hasHandled = super.onKeyDown(keyCode, event);
		}
		return hasHandled;
	}
}
