/*
 * First step of password reset: the user enters an account, and SubmitClickListener validates it
 * and runs FetchTelTask. That task reads accountEdit, fills memberCode and extras, and opens
 * MainResetPassword. Fields used by the listener and task are package-private, and fetchTask holds
 * the current lookup so a new click can cancel it. A touch outside the focused EditText also hides
 * the soft keyboard.
 */
package com.main;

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
import android.widget.LinearLayout;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.StringValidator;
import com.landerex.DialogHelper;

public class MainSubmit extends Activity {

	private Button submitButton;
	private LinearLayout pageLayout;
	EditText accountEdit;
	Bundle extras;
	String memberCode;
	Activity activity = null;
	Context context = null;
	FetchTelTask fetchTask;
	/**
	 * 隐藏键盘
	 * 
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// Nothing is hidden when no window token is given.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 判断点击EditText外的地方
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isTouchOutside(View v, MotionEvent event) {
		// Only a focused EditText counts; any other view, or null, reports false so the keyboard
		// stays as it is.
		if (v != null && v instanceof EditText) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// Bounds are in window coordinates from getLocationInWindow and the comparisons are
			// strict, so a touch exactly on an edge counts as outside. For a field at left 20 with
			// width 100, x=120 is outside.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}

		}
		return false;
	}
	/**
	 * 初始化窗体
	 */
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);   
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.main_tel_ensure);
		AppManager.getInstance().addActivity(this);
		activity = this;
		context = this;
	}
	
	/**
	 * 初始化视图
	 */
	public void initViews() {
		pageLayout = (LinearLayout) findViewById(R.id.imageViewPage);
		submitButton = (Button) findViewById(R.id.BT_queding);
		//设置点击事件
		pageLayout.setOnClickListener(new SubmitClickListener(this));
		submitButton.setOnClickListener(new SubmitClickListener(this));
		accountEdit = (EditText) findViewById(R.id.EditTextsj);
	}


	/**
	 * 检验用户输入的账号
	 * @return 有错误时返回true
	 */
	public boolean validateAccount() {
		boolean hasError = false;
		// Returns true (error) only when StringValidator.isEmpty reports the account text empty,
		// after showing a toast.
		if (StringValidator.isEmpty(this.accountEdit.getText().toString())) {
			new DialogHelper().showToast(context,
					"请填写账号！");
			hasError = true;
		}
		return hasError;
	}
	/**
	 * 监测触屏事件，点击空白处隐藏软件盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only the down event is checked, and the event is always passed on so the touched view
		// still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutside(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initWindow();
		this.initViews();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.finishRight(activity);
			return true;
		}else
			return super.onKeyDown(keyCode, event);
	}
}
