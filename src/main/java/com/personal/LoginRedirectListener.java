/*
 * Button handler of the password-changed dialog from EditPassTask: it opens MainLogin with action
 * fixgo, the member code as userid and a blank password, then finishes the edit-password activity
 * so back does not return to it.
 */
package com.personal;

import android.content.Intent;
import android.view.View;

import com.main.MainLogin;
import com.landerex.AppConfig;

// 密码修改成功后跳转登录监听器
class LoginRedirectListener implements View.OnClickListener {

	final EditPassTask task;

	LoginRedirectListener(EditPassTask task) {
		this.task = task;
	}

	// 前往登录界面
	@Override
	public void onClick(View v) {
		
		// 退出密码修改流程
		Intent intent = new Intent();
		intent.putExtra("action", "fixgo");
		// 用户名固定
		intent.putExtra("userid", AppConfig.memberCode);
		// 密码置空，方便下一次正常登录
		intent.putExtra("password", "");
		// 前往登录界面并且关闭当前activity
		intent.setClass(task.page.act, MainLogin.class);
		task.page.act.startActivity(intent);
		task.page.act.finish();
	}
}
