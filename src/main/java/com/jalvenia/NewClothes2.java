/*
 * Collects the network password on the second sign-up screen. initViews refuses to set up without
 * AppConfig.registrationData, validatePasswords checks both fields and shows a dialog for the
 * first problem it finds, and Back returns to NewClothes1.
 */
package com.jalvenia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.main.MainLogin;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;

/**
 * 上网密码设置
 */
public class NewClothes2 extends Activity
{
	private Context context;
	EditText passwordEdit;
	private EditText confirmPasswordEdit;
	Activity activity;

	private Button submitButton;
	private LoadingDialog loadingDialog = null;

	AlertDialog dialog = null;


	private void initViews(){
		try
		{
			// A null registration map is handled like any other setup failure: the thrown
			// exception leads to the toast and the jump to MainLogin.
			if (AppConfig.registrationData == null)
			{
				throw new Exception();
			}
			passwordEdit = (EditText) findViewById(R.id.ET_net_password);
			confirmPasswordEdit = (EditText) findViewById(R.id.ET_net_password2);
			submitButton = (Button) findViewById(R.id.button_in);
			submitButton.setOnClickListener(new SubmitPasswordClickListener(this));

		}
		catch (Exception ex)
		{
			new DialogHelper().showToast(context, "数据获取异常请重新登录");
			ActivityNavigator.startLeft(activity, MainLogin.class, null, true);
			ex.printStackTrace();
		}
	}


	/**
	 * Returns true when there is an error, false when both entries are usable. The checks run in
	 * order: password shorter than 6, confirmation shorter than 6, then exact match. For example
	 * "abc123" and "abc124" pass both length checks and fail the match. Length counts characters
	 * only, so any six characters pass.
	 */
	final boolean validatePasswords()
	{

		if (passwordEdit.getText().length() < 6)
		{
			dialog = new DialogHelper().showConfirmDialog(context,
					"请输入正确的密码", "知道了", "", new CloseDialogClickListener(
							this), new CloseDialogClickListener(this));
			return true;
		}
		else if (confirmPasswordEdit.getText().length() < 6)
		{
			dialog = new DialogHelper().showConfirmDialog(context,
					"请输入正确的密码", "知道了", "", new CloseDialogClickListener(
							this), new CloseDialogClickListener(this));
			return true;
		}
		else if (!confirmPasswordEdit.getText().toString().equals(
				passwordEdit.getText().toString()))
		{
			dialog = new DialogHelper().showConfirmDialog(context,
					"两次输入的密码不一致！ ", "知道了", "",
					new CloseDialogClickListener(this),
					new CloseDialogClickListener(this));
			return true;
		}

		return false;

	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.jalvenia_newclothes_2);
		this.activity = NewClothes2.this;
		this.context = NewClothes2.this;

		AppManager.getInstance().addActivity(this);

		initViews();
	}


	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back goes to NewClothes1, the previous step of the flow; repeated Back events and other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			ActivityNavigator.startRight(activity, NewClothes1.class, null,
					true);
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
