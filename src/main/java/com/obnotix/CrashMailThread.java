/*
 * Sends the crash report on a background thread through the handler's shared MailSender, attaching
 * the log file only if it exists, then deletes that file. Every failure is printed and swallowed.
 */
package com.obnotix;

import android.os.Environment;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;

import java.io.File;

// Mails the crash report, then deletes the log file
class CrashMailThread extends Thread {

	final CrashHandler crashHandler;

	CrashMailThread(CrashHandler handler) {
		crashHandler = handler;
	}

	@Override
	public void run() {
		try {
			DialogHelper dlg = new DialogHelper();
			dlg.logDebug("发邮件");

			// An empty file name tells sendMail to skip the attachment.
			crashHandler.mailSender.sendMail(crashHandler.mailTitle, crashHandler.reportBody,
					new File(crashHandler.logFilePath).exists() ? crashHandler.logFilePath : "", crashHandler.recipients);
			File logFile = new File(Environment
					.getExternalStorageDirectory()
					+ AppConfig2.errorCachePath
					+ crashHandler.logFileName);
			crashHandler.deleteRecursively(logFile);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
