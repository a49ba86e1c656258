/*
 * Runs on the handler's thread once per message from CountdownTimerTask: it shows the whole
 * seconds left, in red, followed by the suffix, then takes one second off; past zero it re-enables
 * the button, restores its default text, clears AppConfig.verifyCode and resets the button.
 */
package com.personal;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.landerex.AppConfig;

class CountdownHandler extends Handler {

	final TimeButtonFix button;

	CountdownHandler(TimeButtonFix button) {
		this.button = button;
	}

	@Override
	public void handleMessage(Message msg) {
		
		String stringInSeconds = String.valueOf(this.button.remainingMillis / 1000);
		
		this.button.spannable = new SpannableStringBuilder(stringInSeconds + this.button.suffix);
		this.button.spannable.setSpan(new ForegroundColorSpan(Color.RED), 0, stringInSeconds.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		this.button.setText(this.button.spannable);
		this.button.remainingMillis -= 1000;
		// Example: at 1000 ms it shows 1 and drops to 0; the next tick shows 0 and drops to -1000,
		// which ends the countdown here.
		if (this.button.remainingMillis < 0) {
			this.button.setEnabled(true);
			this.button.setText(this.button.defaultText);
			AppConfig.verifyCode = "";
			this.button.reset();
		}
	}
}
