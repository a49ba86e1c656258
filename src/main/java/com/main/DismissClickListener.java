/*
 * Dismisses the MainActivity dialog that CheckNewClothesTask showed, reaching it through the
 * task's activity field.
 */
package com.main;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final CheckNewClothesTask task;

	DismissClickListener(CheckNewClothesTask checknewclothestask) {
		task = checknewclothestask;
	}

	@Override
	public void onClick(View view) {
		task.activity.dialog.dismiss();
	}
}
