/*
 * MQTT action callback for the alias bind started from StartWelcome. Both outcomes only write a
 * debug line prefixed with AppConfig.memberCode, and neither changes state or shows anything to
 * the user.
 */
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
		new DialogHelper().logDebug(AppConfig.memberCode + "别名绑定失败");
	}

	@Override
	public void onSuccess(IMqttToken token) {
		new DialogHelper().logDebug(AppConfig.memberCode + "别名绑定成功");
	}
}
