package com.main;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import com.landerex.AppConfig;
import com.landerex.DialogHelper;

class StartAliasCallback implements IMqttActionListener {
	final StartWelcome welcome;

	StartAliasCallback(StartWelcome startwelcome) {
		welcome = startwelcome;
	}

	@Override
	public void onFailure(IMqttToken token, Throwable throwable) {
		(new DialogHelper()).logDebug((new StringBuilder(
				String.valueOf(AppConfig.memberCode))).append("别名绑定失败")
				.toString());
	}

	@Override
	public void onSuccess(IMqttToken token) {
		(new DialogHelper()).logDebug((new StringBuilder(
				String.valueOf(AppConfig.memberCode))).append("别名绑定成功")
				.toString());
	}
}
