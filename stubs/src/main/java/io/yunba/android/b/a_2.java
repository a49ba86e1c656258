package io.yunba.android.b;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.MqttToken;

/**
 * Stand-in for the Yunba push manager (YunBaManager, called here under its obfuscated name).
 * There is no push server: it keeps the service state in this process.
 * a(Context) start, b stop, c resume, d is-stopped, a(Context, alias, listener) set-alias.
 */
public class a_2 {
	private static boolean stopped = true;

	public static void a(Context context) {
		stopped = false;
	}

	public static void b(Context context) {
		stopped = true;
	}

	public static void c(Context context) {
		stopped = false;
	}

	public static boolean d(Context context) {
		return stopped;
	}

	/** Binds the alias; the listener hears success, or failure while the service is stopped or the alias is empty. */
	public static void a(Context context, String newAlias, IMqttActionListener listener) {
		MqttToken token = new MqttToken("yunba");
		if (stopped || newAlias == null || newAlias.length() == 0) {
			listener.onFailure(token, new IllegalStateException("push service not started or empty alias"));
		} else {
			listener.onSuccess(token);
		}
	}

}
