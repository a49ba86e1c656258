package com.main;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.landerex.AppConfig;

class CountdownHandler extends Handler {
	final TimeButtonReset owner;

	CountdownHandler(TimeButtonReset timebuttonreset) {
		owner = timebuttonreset;
	}

	@Override
	public void handleMessage(Message message) {
		String s = String.valueOf(owner.remainingTime / 1000L);
		owner.countdownText = new SpannableStringBuilder(new StringBuilder(String
				.valueOf(owner.remainingTime / 1000L)).append(owner.suffixText).toString());
		// seconds shown in red
		owner.countdownText.setSpan(new ForegroundColorSpan(-65536), 0, s.length(), 34);
		owner.setText(owner.countdownText);
		owner.remainingTime = owner.remainingTime - 1000L;
		if (owner.remainingTime < 0L) {
			owner.setEnabled(true);
			owner.setText(owner.defaultText);
			AppConfig.verifyCode = "";
			owner.stopTimer();
		}
	}
}
