/*
 * Handles the button of the dialog CheckNewClothesTask shows when "exist" is "true". It dismisses
 * that dialog through the task's activity, then opens NewClothes1.
 */
package com.main;

import android.view.View;

import com.jalvenia.NewClothes1;
import com.common.ActivityNavigator;

class NewClothesClickListener implements View.OnClickListener {
	final CheckNewClothesTask task;

	NewClothesClickListener(CheckNewClothesTask checknewclothestask) {
		task = checknewclothestask;
	}

	@Override
	public void onClick(View view) {
		task.activity.dialog.dismiss();
		ActivityNavigator.startLeft(task.activity.activity, NewClothes1.class, null,
				true);
	}
}
