/*
 * Pager adapter over StartPage.pages. Each position maps to the view at that index, which is added
 * to the ViewPager when instantiated and removed when destroyed. instantiateItem returns the view
 * itself, so isViewFromObject can compare by identity.
 */
package com.main;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class StartPageAdapter extends PagerAdapter {
	final StartPage page;

	StartPageAdapter(StartPage startPage) {
		page = startPage;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) page.pages.get(position));
	}

	@Override
	public int getCount() {
		return page.pages.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) page.pages.get(position));
		return page.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
