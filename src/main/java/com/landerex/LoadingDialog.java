/*
 * Non-cancelable progress dialog that shows itself as soon as it is built; hide() dismisses it, so
 * each instance is shown only once.
 */
package com.landerex;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框，创建即显示，hide() 关闭
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		setMessage(message);
		setCancelable(false);
		show();
	}

	@Override
	public void hide() {
		dismiss();
	}
}
