/*
 * Dismisses MainLogin's current alertDialog; LoginTask attaches it to both buttons of its error
 * dialog.
 */
package com.main;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final MainLogin login;

	DialogDismissClickListener(MainLogin mainlogin) {
		login = mainlogin;
	}

	@Override
	public void onClick(View view) {
		login.alertDialog.dismiss();
	}
}
