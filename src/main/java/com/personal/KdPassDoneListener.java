/*
 * Confirm button of the success dialog shown by KdPassTask; the click opens PersonalMain from the
 * page's activity, reached through the task.
 */
package com.personal;

import android.view.View;

import com.common.ActivityNavigator;

// 弹框关闭后继续流程
class KdPassDoneListener implements View.OnClickListener {

	final KdPassTask task;

	KdPassDoneListener(KdPassTask task) {
		this.task = task;
	}

	// 跳回个人主界面
	@Override
	public void onClick(View v) {
		ActivityNavigator.startRight(task.page.act, PersonalMain.class, null, true);
	}
}
