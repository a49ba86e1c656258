package io.yunba.android.manager;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttToken;

/**
 * Stand-in for the Yunba push SDK's manager (YunBaManager).
 * There is no push server: it keeps the service state in this process.
 */
public class YunBaManager {
	private static boolean stopped = true;

	public static void start(Context context) {
		stopped = false;
	}

	public static void stop(Context context) {
		stopped = true;
	}

	public static void resume(Context context) {
		stopped = false;
	}

	public static boolean isStopped(Context context) {
		return stopped;
	}

	/** Binds the alias; the listener hears success, or failure while the service is stopped or the alias is empty. */
	public static void setAlias(Context context, String newAlias, IMqttActionListener listener) {
		// Calls the listener at once on the caller's thread, whereas the Yunba SDK answers only
		// after its push server replies.
		MqttToken token = new MqttToken("yunba");
		if (stopped || newAlias == null || newAlias.length() == 0) {
			listener.onFailure(token, new IllegalStateException("push service not started or empty alias"));
		} else {
			listener.onSuccess(token);
		}
	}

}
