/*
 * Handles the submit button of NewClothes. Once the form passes, it starts an IdCheckTask on the
 * activity when AppConfig.memberSfz is empty, or calls submitInfo directly. Clicks from any other
 * view id are ignored.
 */
package com.jalvenia;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.common.StringValidator;
import com.landerex.AppConfig;

/**
 * Validates the NewClothes form. Without a stored id card number it first asks the server about the
 * number; otherwise it submits the personal details, which then submit the order.
 */
class SubmitClickListener implements View.OnClickListener {
	final NewClothes activity;

	SubmitClickListener(NewClothes activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.button_in:
			if (!activity.validateForm()) {
				if (!StringValidator.isNotEmptyOrNull(AppConfig.memberSfz)) {
					// Only one id check may run at a time: an unfinished earlier task is cancelled
					// before the new one replaces it on the activity.
					if (activity.idCheckTask != null
							&& activity.idCheckTask.getStatus() != AsyncTask.Status.FINISHED) {
						activity.idCheckTask.cancel(true);
					}
					activity.idCheckTask = new IdCheckTask(activity);
					activity.idCheckTask.execute("");
				} else {
					activity.submitInfo();
				}
			}
			break;

		default:
			break;
		}
	}
}
