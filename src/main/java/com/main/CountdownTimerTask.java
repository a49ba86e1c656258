/*
 * Timer tick that logs the seconds left and passes the view update to the owner's CountdownHandler
 * as an empty message.
 */
package com.main;

import android.util.Log;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
	final TimeButtonReset owner;

	CountdownTimerTask(TimeButtonReset timebuttonreset) {
		owner = timebuttonreset;
	}

	@Override
	public void run() {
		Log.e("tick", String.valueOf(owner.remainingTime / 1000L));
		owner.handler.sendEmptyMessage(1);
	}
}
