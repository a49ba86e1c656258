/*
 * Guide screen: three inflated pages go into a ViewPager, with a row of dot indicators below and
 * the first dot marked focused. StartPageAdapter and IndicatorPageListener are given this
 * activity, and pages and indicators are package-private. The start control writes isFirstIn=false
 * into first_pref, which StartWelcome reads, and moves on to MainLogin. Back must be pressed twice
 * within two seconds to exit.
 */
package com.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;

import java.util.ArrayList;

/**
 * 利用ViewPager实现多页面滑动
 */
public class StartPage extends Activity {

	// 底部小点图片
	private ImageView indicator;

	// 底部小点的图片
	ImageView[] indicators;

	// 定义ViewPager对象
	private ViewPager guidePager;

	// 存放图片的ArrayList
	ArrayList pages;

	// 包裹滑动图片的LinearLayout
	private ViewGroup guideView;

	// 包裹底部小点图片的LinearLayout
	private ViewGroup pointsContainer;
	View page1;
	View page2;
	View page3;
	private Activity activity = this;
	private long lastBackTime = 0;
	private long exitIntervalMs = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		AppManager.getInstance().addActivity(this);
		LayoutInflater inflater = getLayoutInflater();

		pages = new ArrayList();
		// The throwaway LinearLayout only supplies layout params for the inflated root;
		// attachToRoot is false so the page stays unparented for the ViewPager to add.
		page1 = inflater.inflate(R.layout.start_page1,
				new LinearLayout(this), false);
		page1.setBackgroundResource(R.drawable.w1);
		page2 = inflater.inflate(R.layout.start_page2,
				new LinearLayout(this), false);
		page2.setBackgroundResource(R.drawable.w2);
		page3 = inflater.inflate(R.layout.start_page3,
				new LinearLayout(this), false);
		page3.setBackgroundResource(R.drawable.w3);
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);

		// There is one dot per page, so the array length always matches pages.size(), here 3.
		indicators = new ImageView[pages.size()];

		guideView = (ViewGroup) inflater.inflate(R.layout.start_pages,
				new LinearLayout(this), false);

		guidePager = (ViewPager) guideView.findViewById(R.id.guidePagers);
		pointsContainer = (ViewGroup) guideView.findViewById(R.id.viewPoints);

		for (int i = 0; i < pages.size(); i++) {
			indicator = new ImageView(this);
			// Fixed 20 by 20 pixel dots with 5 pixels of side padding keep them apart in the row.
			indicator.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			indicator.setPadding(5, 0, 5, 0);
			indicators[i] = indicator;

			if (i == 0) {
				indicators[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_indicator_focused));
			} else {
				indicators[i].setImageDrawable(getResources().getDrawable(
						R.drawable.page_indicator_unfocused));
			}
			pointsContainer.addView(indicators[i]);
		}
		setContentView(guideView);
		guidePager.setAdapter(new StartPageAdapter(this));
		guidePager.setOnPageChangeListener(new IndicatorPageListener(this));

	}

	@Override
	public void onDestroy() {
		// Drawables and backgrounds are released and references dropped so the views and bitmaps
		// are not held after the screen closes.
		for (int i = 0; i < indicators.length; i++) {
			indicators[i].setImageDrawable(null);
		}
		page1.setBackgroundResource(0);
		page2.setBackgroundResource(0);
		page3.setBackgroundResource(0);
		
		if (guidePager != null)
			guidePager = null;
		if (pages != null) {
			pages.clear();
			pages = null;
		}
		if (indicators != null)
			indicators = null;

		if (guideView != null)
			guideView = null;
		if (pointsContainer != null)
			pointsContainer = null;
		ActivityNavigator.finishRight(activity);
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			long curTime = System.currentTimeMillis();
			// lastBackTime starts at 0, so the first press always shows the toast. A press at
			// 10000 ms followed by one at 11500 ms (gap 1500) exits; a second press at 12500 ms
			// instead (gap 2500) shows the toast again and restarts the window.
			if ((curTime - lastBackTime) >= exitIntervalMs) {
				Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackTime = curTime;
			} else {
				AppManager.getInstance().exitApp(getApplicationContext());
			}
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	public void startbutton(View v) {
		SharedPreferences settings = this.getSharedPreferences(
				"first_pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstIn", false);
		// commit writes synchronously, so the flag is saved before MainLogin opens.
		editor.commit();
		ActivityNavigator.startLeft(activity, MainLogin.class, null, true);
	}
}
