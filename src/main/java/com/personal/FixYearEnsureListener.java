/*
 * Year confirm button handler: submitting happens only when page.validate() returns false; the
 * year text is logged first and then a FixYearTask is started.
 */
package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.landerex.DialogHelper;

// 修改年份确认监听器
class FixYearEnsureListener implements View.OnClickListener {

	final PersonalfixYear page;

	FixYearEnsureListener(PersonalfixYear page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 绑定相关监听事件
		case R.id.BT_fixYear_ensure:
			if (!page.validate()) {
				// 可以提交数据
				new DialogHelper().logDebug(page.getYearText());
				// 如果已经存在提交任务
				if (page.saveTask != null && page.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
					// An unfinished earlier task is cancelled before being replaced; either way
					// saveTask holds the new task afterwards.
					page.saveTask.cancel(true);
					page.saveTask = new FixYearTask(page);
					page.saveTask.execute("");
				} else {
					page.saveTask = new FixYearTask(page);
					page.saveTask.execute("");
				}
			}
			break;
		}
	}
}
