/*
 * Shows the help and suggestion menu with two rows, suggestion and usual problems, and sends
 * clicks on both to this activity's onClick. onClick opens PersonalSuggestion or
 * PersonalUsualproblem through ActivityNavigator.startLeft. A first back press starts PersonalMain
 * through startRight. onCreate must run setupWindow before bindViews, because the rows come from
 * the inflated layout.
 */
package com.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;

public class PersonalHelp extends Activity implements View.OnClickListener {
	private Activity act;

	private RelativeLayout RL_suggestion;
	private AlertDialog dialog = null;

	/**
	 * requestWindowFeature must come before setContentView, or the framework throws. The activity
	 * then registers with AppManager and keeps itself in act for navigation calls.
	 */
	public void setupWindow() {
		// 设置没有标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// 输入法不挤压视图
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_helpandsuggestion);
		AppManager.getInstance().addActivity(this);
		act = this;
	}

	public void bindViews() {
		RL_suggestion = (RelativeLayout) findViewById(R.id.RL_suggestion);
		// The activity itself is the listener for both rows. The usual-problem row is found inline
		// and is not kept in a field.
		RL_suggestion.setOnClickListener(this);
		findViewById(R.id.RL_usualproblem).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through with no effect.
		switch (v.getId()) {
		case R.id.RL_suggestion:
			ActivityNavigator.startLeft(act, PersonalSuggestion.class, null, false);
			break;
		case R.id.RL_usualproblem:
			ActivityNavigator.startLeft(act, PersonalUsualproblem.class, null, false);
			break;
		}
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
		// Only the first back press navigates. Auto-repeats
		// are consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(act, PersonalMain.class, null, true);
		} else {
			// Other keys, and repeats of back, go to the Activity default.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
