/*
 * Starts an AgeSubmitTask when the age confirm button is clicked and page.isAgeEmpty() returns
 * false.
 */
package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;

// 修改年龄确认
class FixAgeEnsureListener implements View.OnClickListener {

	final PersonalfixAge page;

	FixAgeEnsureListener(PersonalfixAge page) {
		this.page = page;
	}

	// 修改年龄点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 绑定相关监听事件
		case R.id.BT_fixAge_ensure:
			if (!page.isAgeEmpty()) {
				// 可以提交数据
				// 如果已经存在提交任务
				if (page.submitTask != null && page.submitTask.getStatus() != AsyncTask.Status.FINISHED) {
					// An earlier task that is still pending or running is cancelled first, so
					// submitTask always ends up holding the newest task.
					page.submitTask.cancel(true);
					page.submitTask = new AgeSubmitTask(page);
					page.submitTask.execute("");
				} else {
					page.submitTask = new AgeSubmitTask(page);
					page.submitTask.execute("");
				}
			}
			break;
		}

	}
}
