/*
 * Closes the notice dialog that DifferentQueryTask stored on the pay screen and goes to
 * MainActivity. It reaches that dialog and activity through the task's payGo.
 */
package com.jalvenia;

import android.view.View;

import com.main.MainActivity;
import com.common.ActivityNavigator;

class DifferentDialogListener implements View.OnClickListener {
	final DifferentQueryTask queryTask;

	DifferentDialogListener(DifferentQueryTask queryTask) {
		this.queryTask = queryTask;

	}

	@Override
	public void onClick(View v) {
		queryTask.payGo.dialog.dismiss();
		ActivityNavigator.startLeft(queryTask.payGo.activity,
				MainActivity.class, null, true);
	}

}
