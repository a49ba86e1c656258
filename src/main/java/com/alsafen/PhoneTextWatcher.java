/*
 * Tracks whether the phone field holds a valid number, in a global flag that SendCodeClickListener
 * reads before sending a code.
 */
package com.alsafen;

import android.text.Editable;
import android.text.TextWatcher;

import com.common.StringValidator;
import com.landerex.AppConfig;

class PhoneTextWatcher implements TextWatcher {

	ComplementInfoPage1 page;

	PhoneTextWatcher(ComplementInfoPage1 page) {
		this.page = page;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {


			// Re-evaluated on every keystroke, so the flag always matches the current text; any
			// exception is swallowed and leaves the previous value.
			if (StringValidator.isPhoneNumber(page.phoneEdit.getText().toString())) {
				AppConfig.phoneValid = true;
			} else {
				AppConfig.phoneValid = false;
			}

		} catch (Exception ex) {

		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
