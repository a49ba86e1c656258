/*
 * Handles clicks on the first info page: the back image returns to PersonalMain, and the next
 * button starts a PhoneCheckTask once the page input passes. PhoneCheckTask moves on to page two
 * when the server answers.
 */
package com.alsafen;

import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.personal.PersonalMain;
import com.landerex.DialogHelper;

class Page1ClickListener implements OnClickListener {
	ComplementInfoPage1 page;

	Page1ClickListener(ComplementInfoPage1 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewPage:
			ActivityNavigator.startRight(page.activity, PersonalMain.class, null, true);
			break;

		case R.id.textViewNext:
			new DialogHelper().logDebug("1下一步2");
			// Proceeds only when validateInput returns false, which here means no check failed.
			if (!page.validateInput()) {
				// A check still running is cancelled before the new one starts, so repeated taps
				// leave one live request; both branches keep the new task on the page.
				if (page.phoneCheckTask != null && page.phoneCheckTask.getStatus() != AsyncTask.Status.FINISHED) {

					page.phoneCheckTask.cancel(true);
					page.phoneCheckTask = new PhoneCheckTask(page);
					page.phoneCheckTask.execute("");
				} else {
					page.phoneCheckTask = new PhoneCheckTask(page);
					page.phoneCheckTask.execute("");

				}
			}
			break;

		default:
			break;
		}
	}
}
