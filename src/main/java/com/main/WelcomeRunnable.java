/*
 * Chooses the screen after the welcome page. A first launch goes to StartPage, a saved userid and
 * token start a silent login through StartUserInfoTask, and anything else opens MainLogin. The
 * task posts welcome.params, so these puts must happen before execute.
 */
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
			String userId = new DbHelper().getValue("userid");
			String token = new DbHelper().getValue("token");
			// Both values must be non-null; a saved userid without a token still leads to
			// MainLogin.
			if (userId != null && token != null) {
				welcome.params.put("usercode", userId);
				welcome.params.put("token", token);
				welcome.params.put("device",
						welcome.context.getResources().getString(
								R.string.device_nb));
				welcome.params.put("version", welcome.context.getResources()
						.getString(R.string.version_nb));
				// memberCode and memberId are written after AppConfig.reset, so they hold the
				// saved userid when the task starts.
				AppConfig.reset();
				AppConfig.memberCode = userId;
				AppConfig.memberId = userId;
				// An unfinished earlier task is cancelled first, so its onPostExecute never runs
				// and only one navigation follows.
				if (welcome.userInfoTask != null
						&& welcome.userInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
					welcome.userInfoTask.cancel(true);
					welcome.userInfoTask = new StartUserInfoTask(welcome);
					welcome.userInfoTask.execute(new String[] { "" });
				} else {
					welcome.userInfoTask = new StartUserInfoTask(welcome);
					welcome.userInfoTask.execute(new String[] { "" });
				}
			} else {
				ActivityNavigator.startLeft(welcome.activity, MainLogin.class,
						null, true);
			}
		}
	}
}
