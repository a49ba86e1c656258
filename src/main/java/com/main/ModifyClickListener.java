/*
 * Passes the click and its view on to MainLogin.getmodify and holds no state of its own.
 */
package com.main;

import android.view.View;

class ModifyClickListener implements View.OnClickListener {
	final MainLogin login;

	ModifyClickListener(MainLogin mainlogin) {
		login = mainlogin;
	}

	@Override
	public void onClick(View view) {
		login.getmodify(view);
	}
}
