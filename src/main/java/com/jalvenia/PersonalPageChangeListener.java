/*
 * Relays ViewPager events to PersonalActivity. A selected page calls selectTab with its index, and
 * each scroll step passes position, offset fraction and pixel offset to updateTabLine; state
 * changes are ignored.
 */
package com.jalvenia;

import android.support.v4.view.ViewPager;

class PersonalPageChangeListener implements ViewPager.OnPageChangeListener {
	final PersonalActivity activity;

	PersonalPageChangeListener(PersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		activity.updateTabLine(position, positionOffset, positionOffsetPixels);

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
