package com.main;

import android.os.AsyncTask;

import com.colonelnet.R;
import com.landerex.AppConfig;
import com.landerex.DbHelper;
import com.common.ActivityNavigator;

class WelcomeRunnable implements Runnable {
	final StartWelcome welcome;

	WelcomeRunnable(StartWelcome startwelcome) {
		welcome = startwelcome;
	}

	@Override
	public void run() {
		if (welcome.firstLaunch) {
			ActivityNavigator.startLeft(welcome.activity, StartPage.class,
					null, true);
		} else {
			// log in again with the saved credentials, if any
			String s = (new DbHelper()).getValue("userid");
			String s1 = (new DbHelper()).getValue("token");
			if (s != null && s1 != null) {
				welcome.params.put("usercode", s);
				welcome.params.put("token", s1);
				welcome.params.put("device",
						welcome.context.getResources().getString(
								R.string.device_nb));
				welcome.params.put("version", welcome.context.getResources()
						.getString(R.string.version_nb));
				AppConfig.reset();
				AppConfig.memberCode = s;
				AppConfig.memberId = s;
				if (welcome.yunbaCallback != null
						&& welcome.yunbaCallback.getStatus() != AsyncTask.Status.FINISHED) {
					welcome.yunbaCallback.cancel(true);
					welcome.yunbaCallback = new StartUserInfoTask(welcome);
					welcome.yunbaCallback.execute(new String[] { "" });
				} else {
					welcome.yunbaCallback = new StartUserInfoTask(welcome);
					welcome.yunbaCallback.execute(new String[] { "" });
				}
			} else {
				ActivityNavigator.startLeft(welcome.activity, MainLogin.class,
						null, true);
			}
		}
	}
}
