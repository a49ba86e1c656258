/*
 * Shows the user agreement in a WebView loaded from AppConfig2.agreementUrl. onCreate sets up the
 * window inline and then calls loadWebView, which must come after setContentView because wb is
 * looked up in that layout. A first back press hands off to ActivityNavigator.finishRight.
 */
package com.personal;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.colonelnet.R;
import com.landerex.AppConfig2;
import com.common.ActivityNavigator;
import com.common.AppManager;

public class PersonalAgreement extends Activity {
	private Activity act;
	private WebView wb;

	/**
	 * 加载webview
	 */
	private void loadWebView() {
		wb = (WebView) findViewById(R.id.wb_xy);
		final WebSettings settings = wb.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true); // 允许访问文件
		// Software layering renders this WebView without hardware acceleration.
		wb.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// LOAD_NO_CACHE makes each visit fetch the page again rather than reuse a cached copy, so
		// an updated agreement shows at once.
		wb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb.loadUrl(AppConfig2.agreementUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置没有标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// 输入法不挤压视图
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_agreement);
		AppManager.getInstance().addActivity(this);
		act = this;

		loadWebView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back press is consumed here. Repeats and other keys go to the Activity
		// default.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.finishRight(act);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
