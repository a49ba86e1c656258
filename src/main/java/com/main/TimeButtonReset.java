/*
 * Countdown button. init must create the CountdownHandler before use. startCountdown stops any
 * running timer, sets remainingTime back to length, disables the button, and schedules a
 * CountdownTimerTask to run at once and then every second on a daemon timer.
 */
package com.main;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Timer;

/**
 * 获取验证码的倒计时按钮：开始后每秒显示剩余秒数，时间到后恢复可点
 */
public class TimeButtonReset extends Button {
	long remainingTime = 0L;
	/**
	 * Countdown length in milliseconds; the default is 60 seconds.
	 */
	long length = 60000L;
	String suffixText = "秒后重新获取";
	String defaultText = "点击获取验证码";
	SpannableStringBuilder countdownText;
	CountdownHandler handler;
	private Timer timer;

	public TimeButtonReset(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Bundle bundle) {
		handler = new CountdownHandler(this);
	}

	public TimeButtonReset setTextAfter(String text) {
		suffixText = text;
		return this;
	}

	public TimeButtonReset setTextBefore(String text) {
		defaultText = text;
		setText(text);
		return this;
	}

	public TimeButtonReset setLength(long length) {
		this.length = length;
		return this;
	}

	/**
	 * 开始倒计时，倒计时期间按钮不可点
	 */
	public void startCountdown(View view) {
		stopTimer();
		remainingTime = length;
		setEnabled(false);
		timer = new Timer(true);
		timer.schedule(new CountdownTimerTask(this), 0L, 1000L);
	}

	void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void clearTimer() {
		// Stops the timer without changing remainingTime or the enabled state.
		stopTimer();
	}
}
