/*
 * Password-change entry screen offering two choices, each with an image, plus a next button.
 * initViews shows softwareDesc first and gives each of the three controls its own
 * PassModeClickListener holding this activity. The package-visible fields (dialog, mode, the two
 * description strings and passBox) are reachable from those listeners. Back returns to
 * PersonalMain.
 */
package com.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.landerex.LoadingDialog;

public class PersonalPassActivity extends Activity {
	Activity activity;
	ImageView rjmmImage, kdmmImage;
	TextView passBox;
	AlertDialog dialog = null;
	private Button nextButton;
	private LoadingDialog loadingDialog = null;
	String softwareDesc = "软件密码修改描述";
	String broadbandDesc = "宽带密码修改描述";
	/**
	 * Starts at 0; nothing in this class changes it.
	 */
	int mode = 0;

	public void initViews() {
		rjmmImage = (ImageView) this.findViewById(R.id.iv_rjmm);
		kdmmImage = (ImageView) this.findViewById(R.id.iv_kdmm);
		passBox = (TextView) this.findViewById(R.id.pass_box);
		// The description box always opens showing the software-password text.
		passBox.setText(softwareDesc);
		nextButton = (Button) this.findViewById(R.id.bt_next);
		// Three separate listener instances share one class, so the listener must tell the
		// controls apart by the view it receives.
		rjmmImage.setOnClickListener(new PassModeClickListener(this));
		kdmmImage.setOnClickListener(new PassModeClickListener(this));
		nextButton.setOnClickListener(new PassModeClickListener(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_pass_activity);
		AppManager.getInstance().addActivity(this);
		this.activity = this;
		this.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean hasHandled = true;
		// The first back press opens PersonalMain and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(activity, PersonalMain.class, null,
					true);
		} else {
			hasHandled = super.onKeyDown(keyCode, event);
		}
		return hasHandled;
	}
}
