package com.main;

import c.b.a.a.a.d_2;

import com.landerex.AppConfig;
import com.landerex.DialogHelper;

class StartAliasCallback implements c.b.a.a.a.a_2 {
	final StartWelcome welcome;

	StartAliasCallback(StartWelcome startwelcome) {
		welcome = startwelcome;
	}

	@Override
	public void a(d_2 token, Throwable throwable) {
		(new DialogHelper()).logDebug((new StringBuilder(
				String.valueOf(AppConfig.memberCode))).append("别名绑定失败")
				.toString());
	}

	@Override
	public void a(d_2 token) {
		(new DialogHelper()).logDebug((new StringBuilder(
				String.valueOf(AppConfig.memberCode))).append("别名绑定成功")
				.toString());
	}
}
