/*
 * Turns on fake bold drawing in a TextView's paint.
 */
package com.landerex;

import android.widget.TextView;

/**
 * 姓名、昵称等文字加粗显示
 */
public class NameTextBinder {

	public void bind(TextView view) {
		view.getPaint().setFakeBoldText(true);
	}
}
