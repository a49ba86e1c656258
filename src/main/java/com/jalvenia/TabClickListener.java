/*
 * Maps taps on PersonalActivity's three tab layouts to ViewPager pages 0, 1 and 2 in that order;
 * other view ids are ignored.
 */
package com.jalvenia;

import android.view.View;

import com.colonelnet.R;

class TabClickListener implements View.OnClickListener {
	final PersonalActivity activity;

	TabClickListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_tab_chat_ll:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.id_tab_friend_ll:
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.id_tab_contacts_ll:
			activity.viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
		
	}

}
