/*
 * Handles the submit button on NewClothes3 once validateForm returns false. A member with no
 * stored id card number has the typed number checked by CheckIdCardTask, which calls submitForm
 * itself when the number is not yet registered. A member with a stored number submits right away.
 */
package com.jalvenia;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.common.StringValidator;
import com.landerex.AppConfig;

class VerifyIdCardClickListener implements View.OnClickListener {
	final NewClothes3 activity;

	VerifyIdCardClickListener(NewClothes3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.button_in:
			if (!activity.validateForm()){
				if (!StringValidator.isNotEmptyOrNull(AppConfig.memberSfz)) {
					// An unfinished check is cancelled before the new one starts, so only the
					// latest check reaches handleIdCardCheck.
					if (activity.idCheckTask != null
							&& activity.idCheckTask
									.getStatus() != AsyncTask.Status.FINISHED) {
						activity.idCheckTask.cancel(true);
						activity.idCheckTask=new CheckIdCardTask(activity);
						activity.idCheckTask
								.execute("");
					}
					else
					{
						activity.idCheckTask=new CheckIdCardTask(activity);
						activity.idCheckTask
								.execute("");
					}
					// 验证身份证的唯一性
					
				}
				else{
					activity.submitForm();
				}
			}
			break;

		default:
			break;
		}
	}
}
