/*
 * Installs itself as the process-wide uncaught-exception handler, and on a crash turns the
 * exception into a text report. It fills an ordered map with app and device details, appends the
 * stack traces, writes the text to a log file on external storage and keeps it in reportBody. It
 * then starts a CrashMailThread if the network is connected, and a ToastThread in every case. It
 * sleeps, waits a bounded time for the mail thread, and exits through AppManager. install must run
 * before any crash, because the context it stores is read here, in ToastThread and in the device
 * queries, while CrashMailThread reads the mail fields directly.
 */
package com.obnotix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.common.AppManager;
import com.common.DateUtils;
import com.common.DisplayUtils;
import com.common.NetworkUtils;
import com.landerex.AppConfig2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Singleton installed as the default uncaught-exception handler. On a crash it writes a report,
 * mails it when online, shows a toast, waits two seconds (and for the mail) and then exits the app.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	
	/**
	 * Eager singleton built when the class loads; the private constructor keeps it the only
	 * instance.
	 */
	private static  CrashHandler instance= new CrashHandler();
	/**
	 * The handler that was in place before install; it is called only when handleException returns
	 * false.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/**
	 * Set only when a connection was found, so null means there is no mail to wait for.
	 */
	private Thread mailThread;

	Context context;
	/**
	 * Insertion order is kept so the section marker keys surround their entries in the report;
	 * later calls put the same keys, which replaces values in their first positions.
	 */
	private Map infoMap = new LinkedHashMap();
	String logFileName = "Error.log";
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	MailSender mailSender = new MailSender();
	String mailTitle="来自android的异常报告";
	/**
	 * Replaced by the full report text when buildReport gets past its file step.
	 */
	String reportBody="这是demoapp最新版异常报告,附件记录了异常信息以及异常设备信息";
	/**
	 * Semicolon-separated; the trailing separator yields no extra address because split drops
	 * trailing empty strings.
	 */
	String recipients="reporter@mail.example;";
	/**
	 * Evaluated once when the singleton is created; CrashMailThread rebuilds the same path from
	 * the same parts to delete the file.
	 */
	String logFilePath = Environment.getExternalStorageDirectory() + AppConfig2.errorCachePath + logFileName;
	
	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * Keeps the previous default handler before replacing it, so it can still be delegated to.
	 */
	public void install(Context ct) {
		context = ct;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a null throwable, so every real crash takes the
		// else branch and ends the process.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// give the toast time to show before the app exits
			try {
				// Gives the toast thread two seconds to show its message before exit.
				Thread.sleep(2000);
				// the report goes out before the app exits
				if (mailThread != null) {
					// The 30-second cap keeps a stalled SMTP exchange from holding the process
					// open, so the wait is at most about 32 seconds in all.
					mailThread.join(30000);
				}
			} catch (Exception e) {

			}

			// Also reached when the sleep or join is interrupted, because the catch above swallows
			// the exception.
			exitApp(context);

		}

	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}
		// Must come before buildReport, which reads infoMap.
		collectDeviceInfo(context);
		buildReport(ex);

			// Without a connection no mail is sent, and the log file stays on storage, because
			// only the mail thread deletes it.
			if (NetworkUtils.isConnected(context)) {
	
				mailThread = new CrashMailThread(this);
				mailThread.start();
			} 
			new ToastThread(this).start();

		return true;
	}

	// Writes device info and stack traces to the log file and keeps them as the mail body
	private String buildReport(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		// Each entry becomes a "key  =  value" line; marker keys have empty values, so they print
		// as the key followed by the separator.
		for (Iterator it = infoMap.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			sb.append(key + "  =  " + value + "\n");
		}

		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// Each cause in the chain is printed again on its own after the top trace.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = writer.toString();
		sb.append(result);
		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The file is written only when external storage is mounted; reportBody is set either
			// way.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String errPath = Environment.getExternalStorageDirectory() + AppConfig2.errorCachePath;
				File errDir = new File(errPath);
				if (!errDir.exists()) {
					errDir.mkdirs();
				}
				// Opened without append, so each crash overwrites the previous log.
				FileOutputStream out = new FileOutputStream(logFilePath);
				try {
					out.write(sb.toString().getBytes());
				} finally {
					out.close();
				}
			}
			// Skipped when the write throws, leaving the earlier body to be mailed.
			this.reportBody=sb.toString();

			return logFileName;
		} catch (Exception e) {
			Log.e("CrashHandler",
					"an error occured while writing file...", e);
		}
		// Null signals that the write failed.
		return null;
	}

	private boolean exitApp(Context cx) {


		AppManager.getInstance().exitApp(cx);
		return true;

	}
  /**
   * Deletes depth-first, children before their directory, because a directory must be empty before
   * File.delete removes it.
   */
  public void deleteRecursively(File file) {
    try {
      if (file.exists()) {
        if (file.isFile()) {
          file.delete();
        } else if (file.isDirectory()) {
          File files[] = file.listFiles();
          for (int i = 0; i < files.length; i++) {
            deleteRecursively(files[i]);
          }
        }
        file.delete();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

	/**
	 * Any failure, such as an unknown package name, is logged and leaves the map as filled so far.
	 */
	public void collectDeviceInfo(Context ctx) {

		try {
			
			// Converts bytes to MiB by two integer divisions, e.g. 268435456 / 1024 / 1024 = 256.
			int maxMemory = (int) (Runtime.getRuntime().maxMemory()) / 1024
					/ 1024;
			long totalMemory = (int) (Runtime.getRuntime().totalMemory()) / 1024
					/ 1024;
			
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),PackageManager.GET_ACTIVITIES);
			// All entries, device ones included, are added only when package info is available.
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				infoMap.put("=====软件信息start====", "");
				infoMap.put("版本编号", String.valueOf(pi.versionCode));
				infoMap.put("版本描述", pi.versionName);
				infoMap.put("安装时间", DateUtils.formatDate(pi.firstInstallTime));
				infoMap.put("更新时间", DateUtils.formatDate(pi.lastUpdateTime));
				infoMap.put("=====软件信息end====", "");
				
				infoMap.put("=====设备信息start====", "");
				infoMap.put("硬件制造商",android.os.Build.MANUFACTURER);
				infoMap.put("版本",android.os.Build.MODEL);
				infoMap.put("修订版本",android.os.Build.ID);  
				infoMap.put("SDK版本",String.valueOf(android.os.Build.VERSION.SDK));
				infoMap.put("设备宽",String.valueOf(DisplayUtils.getScreenWidth(this.context)));
				infoMap.put("设备高",String.valueOf(DisplayUtils.getScreenHeight(this.context)));
				infoMap.put("设备DPI",String.valueOf(DisplayUtils.getScreenDensity(this.context)));
				infoMap.put("当前开发代号",android.os.Build.VERSION.CODENAME);
				infoMap.put("源码控制版本号",android.os.Build.VERSION.INCREMENTAL); 
				infoMap.put("版本字符串 ",android.os.Build.VERSION.RELEASE);
				infoMap.put("cpu指令集",android.os.Build.CPU_ABI);
				infoMap.put("显示屏参数",android.os.Build.DISPLAY);
				infoMap.put("设备参数",android.os.Build.DEVICE);
				infoMap.put("硬件名称",android.os.Build.FINGERPRINT);
				// Both memory figures are in MiB.
				infoMap.put("最大可用内存", String.valueOf(maxMemory));
				infoMap.put("已获得内存", String.valueOf(totalMemory));
				infoMap.put("=====设备信息end====", "");
				infoMap.put("=====异常报告====", "");
			}
		} catch (Exception e) {
			Log.d("CrashHandler", "", e);
		}

	}

}
