/*
 * Runs on the handler's thread for each message from CountdownTimerTask. It redraws the owning
 * TimeButtonReset with the remaining seconds in red followed by suffixText, then steps
 * remainingTime down by 1000 ms.
 */
package com.main;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.landerex.AppConfig;

class CountdownHandler extends Handler {
	final TimeButtonReset owner;

	CountdownHandler(TimeButtonReset timebuttonreset) {
		owner = timebuttonreset;
	}

	@Override
	public void handleMessage(Message message) {
		String seconds = String.valueOf(owner.remainingTime / 1000L);
		owner.countdownText = new SpannableStringBuilder(seconds + owner.suffixText);
		// seconds shown in red
		owner.countdownText.setSpan(new ForegroundColorSpan(Color.RED), 0, seconds.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		owner.setText(owner.countdownText);
		owner.remainingTime = owner.remainingTime - 1000L;
		// The check comes after the decrement. A start of 3000 ms shows 3, 2, 1. On the fourth
		// message 0 is written and at once replaced by defaultText, the button is re-enabled,
		// verifyCode is cleared and stopTimer runs.
		if (owner.remainingTime < 0L) {
			owner.setEnabled(true);
			owner.setText(owner.defaultText);
			AppConfig.verifyCode = "";
			owner.stopTimer();
		}
	}
}
