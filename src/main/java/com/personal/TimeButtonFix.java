/*
 * Countdown button. init creates the CountdownHandler. start stops any running timer, restores
 * remainingMillis to length, disables the view passed in, and runs a CountdownTimerTask at once
 * and then every second on a daemon timer.
 */
package com.personal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Timer;

/**
 * 获取验证码的倒计时按钮：start 后每秒显示“N秒后重新获取”并不可点，倒计时结束恢复原文字
 */
public class TimeButtonFix extends Button {
	long length = 60000;
	long remainingMillis;
	/**
	 * Both texts stay empty until setTextAfter and setTextBefore are called.
	 */
	String suffix = "";
	String defaultText = "";
	SpannableStringBuilder spannable;
	Handler handler;
	private Timer timer;

	public TimeButtonFix(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 初始化倒计时（不恢复保存的状态）
	public void init(Bundle savedInstanceState) {
		handler = new CountdownHandler(this);
	}

	public TimeButtonFix setTextAfter(String text) {
		suffix = text;
		return this;
	}

	public TimeButtonFix setTextBefore(String text) {
		defaultText = text;
		setText(text);
		return this;
	}

	public void setLength(long millis) {
		length = millis;
	}

	// 开始倒计时，期间按钮不可点
	public void start(View view) {
		reset();
		// The view argument is the one disabled, which is not necessarily this button.
		view.setEnabled(false);
		timer = new Timer(true);
		timer.schedule(new CountdownTimerTask(this), 0, 1000);
	}

	// 停止计时并复原时长
	void reset() {
		clearTimer();
		remainingMillis = length;
	}

	public void clearTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
