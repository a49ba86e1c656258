/*
 * Handles clicks on the third info page. The next button validates and saves the basic info, then
 * either submits it directly or checks the identity first; the avatar image opens a photo picker
 * whose buttons go to the page's photoPickListener. Each background task is kept on the page so a
 * repeated tap can cancel the running one.
 */
package com.alsafen;

import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.personal.PersonalMain;
import com.personalpic.PhotoPicker;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;

class Page3ClickListener implements OnClickListener {
	ComplementInfoPage3 page;

	Page3ClickListener(ComplementInfoPage3 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewPage:
			ActivityNavigator.startRight(page.activity, PersonalMain.class, null, true);
			break;

		case R.id.textViewNext:
			new DialogHelper().logDebug("3完成");
			// saveBasicInfo runs only after validation reports no failure, so ComplementInfoData
			// holds the form values before either task starts.
			if (!this.page.infoForm.validateBasicInfo()) {
				this.page.infoForm.saveBasicInfo();
				// An id card equal to AppConfig.memberSfz goes straight to SubmitInfoTask; any
				// other value goes to CheckIdentityTask. memberSfz is the receiver of equals, so
				// it must not be null here.
				if (AppConfig.memberSfz.equals(ComplementInfoData.idCard)) {
					// A task still running is cancelled before the new one starts, so rapid taps
					// leave one live request.
					if (this.page.saveTask != null && this.page.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
						this.page.saveTask.cancel(true);
						this.page.saveTask = new SubmitInfoTask(page);
						this.page.saveTask.execute(new String[] { "" });
					} else {
						this.page.saveTask = new SubmitInfoTask(page);
						this.page.saveTask.execute(new String[] { "" });
					}

				} else {

					if (this.page.identityTask != null && this.page.identityTask.getStatus() != AsyncTask.Status.FINISHED) {
						this.page.identityTask.cancel(true);
						this.page.identityTask = new CheckIdentityTask(page);
						this.page.identityTask.execute(new String[] { "" });
					} else {
						this.page.identityTask = new CheckIdentityTask(page);
						this.page.identityTask.execute(new String[] { "" });
					}
				}
			}
		
			break;
		case R.id.ImageView_Info:
			// A new picker is built on every tap and shown at the bottom centre of the window,
			// anchored to the avatar view.
			this.page.photoPicker = new PhotoPicker(this.page.activity,this.page. photoPickListener);
			this.page.photoPicker.showAtLocation(this.page.avatarView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
}
