/*
 * Passes the click and its view on to MainLogin.regonclick and holds no state of its own.
 */
package com.main;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final MainLogin login;

	RegisterClickListener(MainLogin mainlogin) {
		login = mainlogin;
	}

	@Override
	public void onClick(View view) {
		login.regonclick(view);
	}
}
