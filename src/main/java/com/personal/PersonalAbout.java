/*
 * Shows the about screen with two rows, agreement and about-us, and gives each row its own
 * AboutClickListener built on this activity. onCreate runs setupWindow and then bindViews, because
 * the rows exist only after the layout is inflated. A first back press asks ActivityNavigator to
 * start PersonalMain in place of the default back handling.
 */
package com.personal;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;

public class PersonalAbout extends Activity {
	Activity act;
	private RelativeLayout RL_agreement;
	private RelativeLayout RL_Aboutus;

	/**
	 * requestWindowFeature has to run before setContentView, or the framework throws. The activity
	 * is then registered with AppManager and kept in act for onKeyDown.
	 */
	public void setupWindow() {
		// 设置没有标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// 输入法不挤压视图
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_about);
		AppManager.getInstance().addActivity(this);
		act = this;
	}

	public void bindViews() {
		RL_agreement = (RelativeLayout) findViewById(R.id.RL_agreement);
		RL_Aboutus = (RelativeLayout) findViewById(R.id.RL_Aboutus);
		RL_agreement.setOnClickListener(new AboutClickListener(this));
		RL_Aboutus.setOnClickListener(new AboutClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupWindow();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Returning true consumes the first back press, so the default back behaviour never runs.
		// Repeats of back and all other keys go to the Activity default.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(act, PersonalMain.class, null,
					true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
