/*
 * Keeps the StartPage indicator images in step with the ViewPager. On each page selection, every
 * indicator first gets the focused drawable, then every position except the selected one is
 * switched back to unfocused. Scroll callbacks are ignored.
 */
package com.main;

import android.support.v4.view.ViewPager;

import com.colonelnet.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final StartPage page;

	IndicatorPageListener(StartPage startPage) {
		page = startPage;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int j = 0; j < page.indicators.length; j++) {
			page.indicators[j]
					.setImageDrawable(page.getResources().getDrawable(
							R.drawable.page_indicator_focused));
			if (position != j) {
				page.indicators[j]
						.setImageDrawable(page.getResources().getDrawable(
								R.drawable.page_indicator_unfocused));
			}
		}

	}
}
