/*
 * Holds the registration screen's input views and the values read from them, loads the school list
 * into the spinner and validates the form. loadSchools starts a SchoolLoadTask that fills
 * schoolJson and then calls showSchools on the UI thread, which builds schoolIdMap from each
 * school name to its id. Each getter rereads its EditText on every call and caches the text in the
 * matching String field, and RegisterTask later reads those fields. sentPhone is written by
 * VerifyCodeTask and compared in validateInput.
 */
package com.main;

import android.content.Context;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.colonelnet.R;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;
import com.common.ArrayAdapterSpinner;
import com.common.StringValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterForm {

	public TextView schoolHint = null;
	public EditText passwordInput = null; // 密码
	public EditText confirmPasswordInput = null; // 确认密码
	public Spinner schoolSpinner = null; // 学校
	public EditText phoneInput = null; // 手机号
	public EditText codeInput;

	public String userCode = "";
	public String password = "";
	public String confirmPassword = "";
	public String extraInfo = "";
	public String phone = "";
	public String schoolJson;
	public String sentPhone = "";
	public TimeButtonReset countdownButton;
	/**
	 * Maps each spinner label to a school id. The placeholder label maps to "", so getSchoolId
	 * returns "" when no school is picked, and a repeated school name keeps the last id.
	 */
	private Map schoolIdMap = new HashMap();
	Context context = null;
	LoadingDialog loadingDialog = null;

	
	public String getPassword() {
		password = passwordInput.getText().toString();
		return password;
	}

	public void loadSchools(Context context) {
		// The context must be stored before the task starts, because SchoolLoadTask's onPreExecute
		// builds its loading dialog from it.
		this.context = context;
		new SchoolLoadTask(this).execute("");
	}

	public void showSchools(Context context, String schoolJson) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			schoolIdMap.put("请选择您的学校", "");
			list.add("请选择您的学校");
			JSONObject oj;
			// the server returns a bare array, so wrap it in an object to parse it
			oj = new JSONObject("{\"infos\":" + schoolJson + "}");
			JSONArray infos = oj.getJSONArray("infos");
			for (int i = 0; i < infos.length(); i++) {
				JSONObject info = (JSONObject) infos.opt(i);
				info.getString("SCHOOL_NAME");
				schoolIdMap.put(info.getString("SCHOOL_NAME"),
						info.getString("SCHOOL_ID"));
				list.add(info.getString("SCHOOL_NAME"));
			}
			ArrayAdapterSpinner adapter = new ArrayAdapterSpinner(context,
					android.R.layout.simple_spinner_item, list);
			schoolSpinner.setPrompt(context.getResources().getString(
					R.string.OPTION_SELECT_SCHOOL));
			schoolSpinner.setSelection(0);
			schoolSpinner.setAdapter(adapter);
			schoolSpinner.setOnItemSelectedListener(new SchoolSelectListener(
					this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getConfirmPassword() {
		confirmPassword = confirmPasswordInput.getText().toString();
		return confirmPassword;
	}

	public String getSchoolId() {
		if (schoolSpinner.getSelectedItem() == null) {
			return "";
		} else {
			return schoolIdMap.get(schoolSpinner.getSelectedItem().toString())
					.toString();
		}
	}

	public String getPhone() {
		phone = phoneInput.getText().toString();
		return phone;
	}

	/**
	 * Returns true when a check fails, after a toast for the first failing check, and returns
	 * false only when all of them pass. The order is: password at least 6 characters, confirmation
	 * present and equal, school chosen, phone format, code present, and phone unchanged since the
	 * code was sent.
	 */
	public boolean validateInput() {

		if (getPassword().length() < 6) {
			new DialogHelper().showToast(
					context,
					"别急，请将以上信息填写完整，才能完成注册！");
			return true;
		}
		if (getPassword().length() == 0) {
			new DialogHelper().showToast(
					context,
					"别急，请将以上信息填写完整，才能完成注册！");
			return true;
		}
		if (getConfirmPassword().length() == 0) {
			new DialogHelper().showToast(
					context,
					"别急，请将以上信息填写完整，才能完成注册！");
			return true;
		}
		if (!getConfirmPassword().equals(getPassword())) {
			new DialogHelper().showToast(context,
					"经师哥找茬，发现两次输入的密码不一致！");
			return true;
		}
		if (getSchoolId().equals("")) {
			new DialogHelper().showToast(
					context,
					"别急，请将以上信息填写完整，才能完成注册！");
			return true;
		}
		if (!StringValidator.isPhoneNumber(phoneInput.getText().toString())) {
			new DialogHelper().showToast(context,
					"请输入正确的手机号！");
			return true;
		}
		if (StringValidator.isEmpty(codeInput.getText().toString())) {
			new DialogHelper().showToast(context,
					"请填写您的验证码！");
			return true;
		} else {
			// the server checks the code itself (RegisterTask sends it)
			if(!sentPhone.equals(phoneInput.getText().toString().trim())){
				new DialogHelper().showToast(context,
						"与获得验证码的手机号不符请改正");
				new DialogHelper().logDebug("验证码手机"+sentPhone); 
				new DialogHelper().logDebug("文本手机"+phoneInput.getText());
				return true;
			}
			return false;
		}
	}

}
