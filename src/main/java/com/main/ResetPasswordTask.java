/*
 * Submits the password-reset form and shows a dialog with the result. onPreExecute shows a loading
 * dialog and copies the new password from passwordEdit into owner.newPassword. doInBackground
 * posts member_code, member_pwd and the typed code, and onPostExecute hides the loader and picks
 * the dialog.
 */
package com.main;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ResetPasswordTask extends AsyncTask<String, String, String> {
	final MainResetPassword owner;
	JSONObject response = null;

	ResetPasswordTask(MainResetPassword owner) {
		super();
		this.owner = owner;

	}

	protected String doInBackground(String... params) {
		Map form = new HashMap();
		form.put("member_code", owner.memberCode);
		form.put("member_pwd", owner.newPassword);
		form.put("yzm", owner.codeEdit.getText().toString());
		response= new HttpClient().post(AppConfig2.resetPwdUrl, form);
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		onResetResult(result);
	}

	protected void onResetResult(String result) {
		owner.loadingDialog.hide();
		new DialogHelper().logDebug("重置密码返回=" + response.toString());
		// A "success" reply gives a dialog whose buttons lead to login, and an errorMsg reply
		// gives one that only dismisses. A reply with neither key shows nothing beyond hiding the
		// loader.
		if (response.has("success")) {
			owner.dialog = new DialogHelper().showConfirmDialog(owner.context,
					"密码已经重置成功！请直接登录！", "确定", "",
					new LoginRedirectClickListener(owner),
					new LoginRedirectClickListener(owner));
		} else {
			if (response.has("errorMsg")) {
				owner.dialog = new DialogHelper().showConfirmDialog(
						owner.context, "您所输入的信息不正确，无法为您重置密码！", "确定", "",
						new DismissDialogClickListener(owner),
						new DismissDialogClickListener(owner));
			}
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		owner.loadingDialog = new LoadingDialog(owner.activity,
				"正在提交");

		owner.newPassword = owner.passwordEdit.getText().toString();
		super.onPreExecute();
	}
}
