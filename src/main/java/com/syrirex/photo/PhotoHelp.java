/*
 * Shows the ID card photo help layout without a title bar and registers the activity with
 * AppManager.
 */
package com.syrirex.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.colonelnet.R;
import com.common.AppManager;

/**
 * 身份证拍照帮助
 */
public class PhotoHelp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which otherwise throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.idcard_photo_help);
		AppManager.getInstance().addActivity(this);
	}
}
