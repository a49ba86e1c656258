/*
 * Confirm button handler for the phone page: it starts a TelChangeTask only when
 * page.validateInput() returns false, cancelling an unfinished one first, so changeTask holds the
 * newest task.
 */
package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;

class TelEnsureClickListener implements View.OnClickListener {

	final PersonalTelEnsure page;

	TelEnsureClickListener(PersonalTelEnsure page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 绑定相关监听事件
		case R.id.BT_fixTel_ensure:
			// 验证输入信息
			if (!page.validateInput()) {
				// 可以提交数据
				// 如果已经存在提交任务
				if (page.changeTask != null && page.changeTask.getStatus() != AsyncTask.Status.FINISHED) {
					page.changeTask.cancel(true);
					page.changeTask = new TelChangeTask(page);
					page.changeTask.execute("");
				} else {
					page.changeTask = new TelChangeTask(page);
					page.changeTask.execute("");
				}
			}
			break;
		}
	}
}
