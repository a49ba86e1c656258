package com.main;

import android.support.v4.view.ViewPager;

import com.colonelnet.R;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
	final StartPage page;

	IndicatorPageListener(StartPage startpage) {
		page = startpage;
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int i) {
		for (int j = 0; j < page.indicators.length; j++) {
			page.indicators[j]
					.setImageDrawable(page.getResources().getDrawable(
							R.drawable.page_indicator_focused));
			if (i != j) {
				page.indicators[j]
						.setImageDrawable(page.getResources().getDrawable(
								R.drawable.page_indicator_unfocused));
			}
		}

	}
}
