/*
 * Click handler that dismisses NewClothes2's current dialog; activity.dialog must be set before
 * the click arrives.
 */
package com.jalvenia;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final NewClothes2 activity;

	CloseDialogClickListener(NewClothes2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
