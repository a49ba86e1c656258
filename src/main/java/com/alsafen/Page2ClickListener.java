/*
 * Handles clicks on the second info page: the back image returns to PersonalMain, and the next
 * button validates the faculty choice, saves it into ComplementInfoData and opens the third page.
 * Both moves finish this activity.
 */
package com.alsafen;

import android.view.View;
import android.view.View.OnClickListener;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.personal.PersonalMain;
import com.landerex.DialogHelper;

class Page2ClickListener implements OnClickListener {
	ComplementInfoPage2 page;

	Page2ClickListener(ComplementInfoPage2 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewPage:
			new DialogHelper().logDebug("返回登录页面");
			ActivityNavigator.startRight(page.activity, PersonalMain.class, null, true);
			this.page.activity.finish();
			break;

		case R.id.textViewNext:
			new DialogHelper().logDebug("2下一步3");
			// saveFaculty must follow a false result from validateFaculty, because it assumes a
			// nonblank education and a known faculty.
			if (!this.page.searchForm.validateFaculty()) {
				this.page.searchForm.saveFaculty();
				ActivityNavigator.startLeft(page.activity, ComplementInfoPage3.class, null, true);
				this.page.activity.finish();
			}
			break;

		default:
			break;
		}
	}
}
