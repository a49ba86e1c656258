/*
 * Keeps AppConfig.phoneValid in step with the phone field. On every text change it reruns the
 * phone number check on the whole field, not the changed part, and stores the result for
 * TelCheckClickListener.
 */
package com.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.common.StringValidator;
import com.landerex.AppConfig;

class TelTextWatcher implements TextWatcher {

	final PersonalTelEnsure page;

	TelTextWatcher(PersonalTelEnsure page) {
		this.page = page;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// If the check throws, the exception is swallowed and phoneValid keeps its last value.
		try {
			if (!StringValidator.isPhoneNumber(page.phoneInput.getText().toString())) {
				AppConfig.phoneValid = false;
			} else {
				AppConfig.phoneValid = true;
			}
		} catch (Exception e) {
		}
	}
}
