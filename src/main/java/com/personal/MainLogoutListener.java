/*
 * Logout button handler for PersonalMain: it dismisses the dialog, clears AppConfig, stops the
 * push manager, deletes every row of r_value and opens MainLogin with a left transition.
 */
package com.personal;

import android.content.DialogInterface;

import com.common.ActivityNavigator;
import com.main.MainLogin;
import com.landerex.AppConfig;
import com.landerex.DbHelper;
import io.yunba.android.manager.YunBaManager;

// 退出登录监听器
class MainLogoutListener implements DialogInterface.OnClickListener {

	final PersonalMain activity;

	MainLogoutListener(PersonalMain activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		AppConfig.clear();
		
		// 通知推送库（Yunba）
		YunBaManager.stop(activity.getApplicationContext());
		DbHelper dbHelper = new DbHelper();
		// The delete has no WHERE clause, so every row of the table is removed.
		dbHelper.execSQL("delete  from r_value");

		// 跳转到登陆界面
		ActivityNavigator.startLeft(activity.activity, MainLogin.class, null, true);
	}
}
