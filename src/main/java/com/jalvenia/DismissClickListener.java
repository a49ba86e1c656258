/*
 * A click handler that dismisses the alertDialog of its AssignOperatorTask's owner, looked up
 * through task.owner at click time.
 */
package com.jalvenia;

import android.view.View;

/**
 * Closes the dialog shown after a repairman is assigned.
 */
class DismissClickListener implements View.OnClickListener {
	final AssignOperatorTask task;

	DismissClickListener(AssignOperatorTask task) {
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		task.owner.alertDialog.dismiss();
	}
}
