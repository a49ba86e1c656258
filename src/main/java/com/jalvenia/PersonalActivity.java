/*
 * A three-tab order screen with tab labels, a sliding indicator line, and a ViewPager holding one
 * fragment per tab. onCreate must call bindViews before initPager and initTabLine, because both
 * use the bound views. initTabLine also records the screen width that updateTabLine needs.
 * selectTab colours the label for a position, and updateTabLine moves the line as the pager
 * scrolls.
 */
package com.jalvenia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenia.adapter.HomeFragmentAdapter;
import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：新装、续费、故障报修
 *
 */

public class PersonalActivity extends FragmentActivity {

	private TextView newInstallTabText, renewalTabText, repairTabText;
	private ImageView tabLine;
	ViewPager viewPager;

	/**
	 * Screen width in pixels, set by initTabLine; until then it is 0, which keeps the line's left
	 * margin at 0.
	 */
	private int screenWidth;

	private List fragments = new ArrayList();

	private Activity activity;

	private void bindViews() {
		newInstallTabText = (TextView) findViewById(R.id.id_chat_tv);
		renewalTabText = (TextView) findViewById(R.id.id_friend_tv);
		repairTabText = (TextView) findViewById(R.id.id_contacts_tv);
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);
		viewPager = (ViewPager) findViewById(R.id.id_page_vp);

		findViewById(R.id.id_tab_chat_ll).setOnClickListener(new TabClickListener(this));
		findViewById(R.id.id_tab_friend_ll).setOnClickListener(new TabClickListener(this));
		findViewById(R.id.id_tab_contacts_ll).setOnClickListener(new TabClickListener(this));
	}

	/**
	 * 0 新装订单，1 续费订单，2 故障报修
	 */
	private void initPager() {
		// The order of adding fixes each fragment's page index and must match the tab order in
		// selectTab.
		fragments.add(new BroadbandFragment());
		fragments.add(new BroadbandFragment2());
		fragments.add(new MaintenanceFragment());
		viewPager.setAdapter(new HomeFragmentAdapter(getSupportFragmentManager(), fragments));
		// Page 0 is shown first, matching the selectTab(0) call in initTabLine.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PersonalPageChangeListener(this));
	}

	/**
	 * 指示线为屏幕宽度的三分之一
	 */
	private void initTabLine() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		// For example, a 1080 px wide screen gives a 360 px line.
		lp.width = screenWidth / 3;
		tabLine.setLayoutParams(lp);
		selectTab(0);
	}

	void selectTab(int position) {
		TextView[] texts = { newInstallTabText, renewalTabText, repairTabText };
		// The chosen position gets the theme colour and the others black; a position outside 0 to
		// 2 leaves all three black.
		for (int i = 0; i < texts.length; i++) {
			texts[i].setTextColor(i == position ? getResources().getColor(R.color.background_main) : Color.BLACK);
		}
	}

	/**
	 * 随滑动移动指示线，例如宽 1080 时第 0 页滑到一半左边距为 180
	 */
	void updateTabLine(int position, float offset, int offsetPixels) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
		// The margin is position plus fraction, in pages, times a third of the screen. For
		// example, page 1 halfway to page 2 on a 1080 px screen gives (1 + 0.5) * 360 = 540.
		lp.leftMargin = (int) ((position + offset) * screenWidth / 3);
		tabLine.setLayoutParams(lp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.jalvenia_personal_activity);
		this.activity = this;
		AppManager.getInstance().addActivity(this);
		// The order matters: views first, then the pager that uses viewPager, then the line that
		// uses tabLine.
		bindViews();
		initPager();
		initTabLine();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Back always goes to MainActivity, whichever screen opened this one.
			ActivityNavigator.startRight(activity, MainActivity.class, null, true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
