/*
 * Splash screen: onCreate shows the welcome background, registers with AppManager and creates an
 * AppUpdater for this activity. checkFirstLaunch reads isFirstIn from first_pref (true until
 * StartPage clears it) into firstLaunch and runs WelcomeRunnable two seconds later on this
 * thread's Handler. startYunba starts or resumes the push service and registers
 * AppConfig.memberCode as its alias.
 */
package com.main;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.g.AppUpdater;
import io.yunba.android.manager.YunBaManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义的欢迎界面
 */
public class StartWelcome extends Activity {

	private LinearLayout backgroundLayout; // 欢迎界面的画面
	boolean firstLaunch = false;
	StartUserInfoTask userInfoTask;
	Map params = new HashMap();
	Activity activity;
	Context context;

	/**
	 * 连按两次返回键退出的判断时间
	 */
	private long lastBackTime = 0;
	private long exitIntervalMs = 2000;

	/**
	 * 启动云吧
	 */
	final void startYunba() {
		new DialogHelper().logDebug("执行");
		// A stopped service is resumed rather than started again; either way the alias is then
		// set, with the outcome reported to StartAliasCallback.
		if (YunBaManager.isStopped(getApplicationContext())) {
			YunBaManager.resume(getApplicationContext());
			new DialogHelper().logDebug("云吧重新启动");
		} else {
			YunBaManager.start(getApplicationContext());
			new DialogHelper().logDebug("云吧首次启动");
		}
		YunBaManager
				.setAlias(getApplicationContext(), AppConfig.memberCode,
						new StartAliasCallback(this));
	}

	public void checkFirstLaunch() {
		SharedPreferences settings = this.getSharedPreferences(
				"first_pref", MODE_PRIVATE);

		firstLaunch = settings.getBoolean("isFirstIn", true);
		Handler handler = new Handler();
		// The Handler is bound to the calling thread's looper, so WelcomeRunnable runs there after
		// 2000 ms, and firstLaunch is already set when it runs.
		handler.postDelayed(new WelcomeRunnable(this), 2000);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start_welcome);
		AppManager.getInstance().addActivity(this);
		backgroundLayout = (LinearLayout) findViewById(R.id.LL_background);
		backgroundLayout.setBackgroundResource(R.drawable.welcome);
		activity = this;
		context = this;
		new AppUpdater(this.activity);

	}
	@Override
	protected void onDestroy() {

		// A failure here is only logged, so finishRight and super.onDestroy still run.
		try {
			backgroundLayout.setBackgroundResource(0);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ActivityNavigator.finishRight(activity);
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			long curTime = System.currentTimeMillis();
			// This is the same two-press exit as StartPage: a second press within 2000 ms exits
			// the app; otherwise a toast is shown and the time recorded.
			if ((curTime - lastBackTime) >= exitIntervalMs) {
				Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = curTime;
			} else {
				AppManager.getInstance().exitApp(getApplicationContext());
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
