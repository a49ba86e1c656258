/*
 * Revalidates the phone field on every edit and records the outcome in the static AppConfig flags
 * that PhoneVerifyClickListener checks before it allows a code request.
 */
package com.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.landerex.AppConfig;
import com.common.StringValidator;

class PhoneTextWatcher implements TextWatcher {
   final MainReg reg;

   PhoneTextWatcher(MainReg reg) {
      this.reg = reg;
   }

   @Override
   public void afterTextChanged(Editable s) {
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count,
         int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      try {
         // The field is read again rather than s; validatedPhone keeps the last valid number and
         // is not cleared when the text becomes invalid.
         if (StringValidator.isPhoneNumber(reg.form.phoneInput.getText().toString())) {
            AppConfig.phoneValid = true;
            AppConfig.validatedPhone = reg.form.phoneInput.getText().toString();
         } else {
            AppConfig.phoneValid = false;
         }
      } catch (Exception ex) {
      }
   }
}
