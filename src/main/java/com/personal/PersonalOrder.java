/*
 * Order screen that only inflates personal_order and registers itself with AppManager; the back
 * key returns to PersonalMain.
 */
package com.personal;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;

public class PersonalOrder extends Activity {
	private Activity activity;

	/**
	 * 初始化窗口方法
	 */
	public void initWindow() {
		// The no-title request must precede setContentView in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置没有标题
		getWindow().setFormat(PixelFormat.TRANSLUCENT);//设置透明
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_order);
		AppManager.getInstance().addActivity(this);
		this.activity = this;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWindow();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasHandled = true;
		// The first back press opens PersonalMain instead of finishing normally; repeats and other
		// keys fall through to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(activity, PersonalMain.class, null,
					true);
		} else {
			hasHandled = super.onKeyDown(keyCode, event);
		}
		return hasHandled;
	}
}
