/*
 * Fetches the version XML from the url_server string resource on a background thread and parses it
 * into the updater's versionInfo. It posts 0 when the installed version code is at least the
 * server's, otherwise 1. Any exception, such as a network error, a parse error or a version that
 * is not numeric, posts 2 instead.
 */
package com.g;

import android.os.Message;

import com.colonelnet.R;
import com.landerex.DialogHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// 请求更新进程VersionCheckTask
// 检查更新应用服务器

public class VersionCheckTask implements Runnable {
	InputStream stream;

	final AppUpdater updater;
	
	public VersionCheckTask(AppUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		try {
			// 服务器上面放置一个服务器版本号的xml文件
			String path = updater.context.getResources().getString(R.string.url_server);
			DialogHelper dialogHelper = new DialogHelper();
			dialogHelper.logDebug("服务器路径" + path);
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 设置连接超过5秒
			conn.setConnectTimeout(5000);
			// 设置获取信息方式
			conn.setRequestMethod("GET");
			// 响应200表示成功连接
			if (conn.getResponseCode() == 200) {
				// 从服务器获得一个输入流
				stream = conn.getInputStream();
			}
			// 放到XmlParser来解析版本信息
			updater.versionInfo = VersionXmlParser.parse(stream);
			dialogHelper = new DialogHelper();
			dialogHelper.logDebug("服务器版本" + updater.versionInfo.getVersion());
			// 服务器版本比较
			if (updater.versionCode >= Integer.parseInt(updater.versionInfo.getVersion())) {
				Message msg = new Message();
				msg.what = 0;
				updater.handler.sendMessage(msg);
			} else if (updater.versionCode < Integer.parseInt(updater.versionInfo.getVersion())) {// 本地版本与服务器版本不一致。弹出提示框
				Message msg = new Message();
				msg.what = 1;
				updater.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			updater.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
