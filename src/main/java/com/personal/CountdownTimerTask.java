/*
 * Runs on the Timer's background thread; it only logs the seconds left and posts message 1,
 * leaving the UI update to the button's handler.
 */
package com.personal;

import android.util.Log;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {

	final TimeButtonFix button;

	CountdownTimerTask(TimeButtonFix button) {
		this.button = button;
	}

	@Override
	public void run() {
		Log.e("TimeButtonFix", String.valueOf(this.button.remainingMillis / 1000));
		this.button.handler.sendEmptyMessage(1);
	}
}
