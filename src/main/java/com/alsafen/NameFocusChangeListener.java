/*
 * Shows a one-time reminder dialog the first time the name field gains focus.
 */
package com.alsafen;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.landerex.DialogHelper;

class NameFocusChangeListener implements OnFocusChangeListener {
	ComplementInfoPage3 page;

	NameFocusChangeListener(ComplementInfoPage3 page) {
		this.page = page;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && this.page.showNameHint) {
			// Clearing the page flag first means later focus changes skip the dialog; the dialog
			// is kept on the page so DismissClickListener can close it.
			this.page.showNameHint = false;
			this.page.alertDialog = new DialogHelper().showConfirmDialog(this.page.context, "同学，请务必输入您的真实姓名！", "好的", "",
					new DismissClickListener(this.page), new DismissClickListener(this.page));
		}
	}
}
