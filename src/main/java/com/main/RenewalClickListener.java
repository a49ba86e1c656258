/*
 * Handles the button of RenewalCheckTask's warning dialog: it dismisses activity.dialog and then
 * opens Renewal anyway.
 */
package com.main;

import android.view.View;

import com.jalvenia.Renewal;
import com.common.ActivityNavigator;

class RenewalClickListener implements View.OnClickListener {
	final RenewalCheckTask task;

	RenewalClickListener(RenewalCheckTask renewalchecktask) {
		task = renewalchecktask;
	}

	@Override
	public void onClick(View view) {
		task.activity.dialog.dismiss();
		ActivityNavigator.startLeft(task.activity.activity, Renewal.class, null, true);
	}
}
