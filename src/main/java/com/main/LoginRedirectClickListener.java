/*
 * Closes the owner's dialog, then opens MainLogin with action "fixgo" and empty userid and
 * password extras, and finishes MainResetPassword so back does not return to it.
 */
package com.main;

import android.content.Intent;
import android.view.View;

/**
 * 密码修改成功，点击返回登录
 * 
 */
class LoginRedirectClickListener implements View.OnClickListener {

	public void onClick(View arg0) {
		
		owner.dialog.dismiss();
		
		//返回用户登录页面
		Intent intent = new Intent();

		intent.putExtra("action", "fixgo");
		intent.putExtra("userid","");
		intent.putExtra("password", "");
		intent.setClass(owner.activity, MainLogin.class);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}
	
	final MainResetPassword owner;

	LoginRedirectClickListener(MainResetPassword mainresetpassword) {
		super();
		owner = mainresetpassword;
	}

}
