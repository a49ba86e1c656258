/*
 * Click handler that dismisses NewClothes's alertDialog; the field must hold a dialog when the
 * click arrives.
 */
package com.jalvenia;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {
	final NewClothes activity;

	DismissClickListener2(NewClothes activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.alertDialog.dismiss();
	}
}
