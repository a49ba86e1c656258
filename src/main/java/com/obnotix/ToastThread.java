/*
 * Shows the crash toast from a fresh thread, which must prepare its own Looper first; loop() then
 * keeps the thread alive until the process exits.
 */
package com.obnotix;

import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {

	final CrashHandler crashHandler;

	ToastThread(CrashHandler handler) {
		crashHandler = handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(
				crashHandler.context,
				"非常抱歉,程序出现BUG,即将退出，我们会尽快解决!.",Toast.LENGTH_SHORT)
				.show();
		Looper.loop();
	}
	}
