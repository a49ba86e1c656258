/*
 * Shows a one-time reminder dialog the first time the id-card field gains focus.
 */
package com.alsafen;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.landerex.DialogHelper;

class IdFocusChangeListener implements OnFocusChangeListener {
	ComplementInfoPage3 page;

	IdFocusChangeListener(ComplementInfoPage3 page) {
		this.page = page;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && this.page.showIdHint) {
			// Clearing the page flag before showing the dialog means later focus changes skip it;
			// the dialog is kept on the page so DismissClickListener can close it.
			this.page.showIdHint = false;
			this.page.alertDialog = new DialogHelper().showConfirmDialog(this.page.context, "同学，请务必准确的输入您的身份证号！", "好的", "",
					new DismissClickListener(this.page), new DismissClickListener(this.page));
		}
	}
}
