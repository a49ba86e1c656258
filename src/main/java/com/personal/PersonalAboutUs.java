/*
 * Shows a static about-us page from the personal_aboutus layout, with no click handling. onCreate
 * only runs setupWindow, which hides the title and sets a translucent format and pan input mode
 * before inflating, then registers with AppManager. A first back press calls
 * ActivityNavigator.finishRight on this activity and starts no other screen.
 */
package com.personal;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;

public class PersonalAboutUs extends Activity {
	private Activity act;

	public void setupWindow() {
		// 设置没有标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// 输入法不挤压视图
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_aboutus);
		AppManager.getInstance().addActivity(this);
		act = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Held-key repeats are swallowed. Only the first back press finishes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.finishRight(act);
		} else {
			// Repeats of back reach this branch too, because their repeat count is above zero, and
			// go to the Activity default like every other key.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
