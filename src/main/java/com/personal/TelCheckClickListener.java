/*
 * Get-code button handler: it acts only while AppConfig.phoneValid, kept by TelTextWatcher, is
 * true. It then stores the clicked view and starts a TelVerifyTask, cancelling an unfinished one
 * first.
 */
package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.landerex.AppConfig;

class TelCheckClickListener implements View.OnClickListener {

	final PersonalTelEnsure page;

	TelCheckClickListener(PersonalTelEnsure page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// 手机号格式有效时进入验证
		if (AppConfig.phoneValid) {
			// TelVerifyTask later starts the countdown on this stored view.
			page.pendingView = v;
			// 检查手机号，通过后启动倒计时
			if (page.verifyTask != null && page.verifyTask.getStatus() != AsyncTask.Status.FINISHED) {
				page.verifyTask.cancel(true);
				page.verifyTask = new TelVerifyTask(page);
				// 再次异步任务
				page.verifyTask.execute("");
			} else {
				page.verifyTask = new TelVerifyTask(page);
				// 异步任务
				page.verifyTask.execute("");
			}
		}
	}
}
