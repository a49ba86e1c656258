package com.main;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class StartPageAdapter extends PagerAdapter {
	final StartPage page;

	StartPageAdapter(StartPage startpage) {
		page = startpage;
	}

	@Override
	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) page.pages.get(i));
	}

	@Override
	public int getCount() {
		return page.pages.size();
	}

	@Override
	public Object instantiateItem(View view, int i) {
		((ViewPager) view).addView((View) page.pages.get(i));
		return page.pages.get(i);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
