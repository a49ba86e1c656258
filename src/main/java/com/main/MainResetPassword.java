/*
 * Second step of password reset: receives MEMBER_TEL and MEMBER_CODE in its launch extras, shows
 * the masked number, and wires a countdown button and a confirm button to ResetClickListener. Its
 * package-private fields (edits, tasks, dialog, activity) are the state that listeners and tasks
 * reach through their owner reference. onCreate must read the extras before initViews, which
 * formats memberTel.
 */
package com.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

public class MainResetPassword extends Activity {

	EditText codeEdit;
	EditText passwordEdit;
	ResetPasswordTask resetTask;
	ResetCodeTask codeTask;
	private Button confirmButton;
	private TextView telView;
	private TimeButtonReset timeButton;
    private Bundle extras; 
    String memberTel;
    String memberCode;
    String newPassword;
    LoadingDialog loadingDialog = null;
    AlertDialog dialog;
    Activity activity;
	Context context;
	/**
	 * 初始化窗体
	 */
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.main_get_yzm);//设置程序副画面
		AppManager.getInstance().addActivity(this);
		activity = this;
		context = this;
	}
	
	/**
	 * 初始化视图
	 */
	public void initViews() {
		telView = (TextView) findViewById(R.id.TV_TEL);
		// Needs a memberTel of at least 11 characters, and FetchTelTask only opens this screen
		// after that check. For 12345678901 the text shows 123XXXX8901.
		telView.setText("将向" + memberTel.substring(0, 3) + "XXXX" + memberTel.substring(7, 11) + "发送验证码，点击获取验证码");
		
		passwordEdit = (EditText) findViewById(R.id.EditTextsj);
		
		codeEdit = (EditText) findViewById(R.id.EditTextYZM);
		confirmButton = (Button) findViewById(R.id.BT_queren);
		timeButton = (TimeButtonReset) findViewById(R.id.bt_time);
		
		//允许点击获取验证码
		AppConfig.canRequestCode = true;
		timeButton.setOnClickListener(new ResetClickListener(this));
        timeButton.init(null);
        // The countdown length is in milliseconds, so 60000 gives a 60-second wait before the code
        // can be requested again.
        timeButton.setTextAfter("秒后重新获取").setTextBefore("点击获取验证码").setLength(60000);
        
		confirmButton.setOnClickListener(new ResetClickListener(this));
	}

/**
 * 检查输入的数据
 * @return 有错误时返回true
 */
	public boolean validateInput() {
		boolean hasError = false;
		// The password is checked first, so at most one toast appears even when both fields are
		// short.
		if (this.passwordEdit.getText().length() < 6) {
			new DialogHelper().showToast(context,
					"密码不能小于6位");
			hasError = true;
		}
		else if (this.codeEdit.getText().length() < 6) {
			new DialogHelper().showToast(context,
					"您的验证码错误或已超时，请重新填写！");
			hasError = true;
		}

		return hasError;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extras = getIntent().getExtras();
		memberTel = extras.getString("MEMBER_TEL");
		memberCode = extras.getString("MEMBER_CODE");
		
		initWindow();
		initViews();
	}

	@Override
	protected void onDestroy() {
		try {
			// Errors here are only logged so super.onDestroy always runs; resetTask is cancelled
			// only when it has not finished.
			this.timeButton.clearTimer();
			if (this.resetTask != null
					&& this.resetTask.getStatus() != AsyncTask.Status.FINISHED) {
				this.resetTask.cancel(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Repeat events from a held key are ignored, so one press finishes the screen once through
		// ActivityNavigator.finishRight.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.finishRight(activity);
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}

}
