/*
 * Fault-repair screen with two swipeable tabs, an FAQ fragment and a report fragment, held in one
 * list and served to the ViewPager by HomeFragmentAdapter. onCreate binds views, then builds the
 * pager, then sizes the tab indicator; the later steps use views that the first step looks up. Tab
 * clicks and page changes go to separate listener objects that are given this activity. A touch
 * outside the focused text field closes the soft keyboard.
 */
package com.jalvenia;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvenia.adapter.HomeFragmentAdapter;
import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.main.MainActivity;
import com.landerex.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 故障报修
 *
 */

public class MaintenanceActivity extends FragmentActivity {

	private LinearLayout faqTab, reportTab;

	private TextView contactsText;
	TextView faqTabText, reportTabText;
	ImageView tabLine;
	ViewPager viewPager;

	int screenWidth;
	int currentTab;

	private FaqFragment faqFragment;
	private MaintenanceReportFragment reportFragment;
	private List fragments = new ArrayList();

	private HomeFragmentAdapter pagerAdapter;

	private Context context;
	private Activity activity;

	/**
	 * A null token is ignored, so the input method service is not called.
	 */
	private void hideKeyboard(IBinder windowToken) {
		if (windowToken != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(windowToken,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * on-screen rectangle. Edges count as outside: for a field at left 100 and width 200, an x of
	 * 100 or 300 returns true, while 101 to 299 returns false when y is inside.
	 */
	private boolean shouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Checked only on the initial press, so moves and releases do not trigger it; the event is
		// always passed on afterwards, so normal touch handling still happens.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (shouldHideKeyboard(v, event)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private void bindViews() {
		contactsText = (TextView) findViewById(R.id.id_contacts_tv);
		faqTabText = (TextView) findViewById(R.id.id_chat_tv);
		reportTabText = (TextView) findViewById(R.id.id_friend_tv);
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);
		viewPager = (ViewPager) findViewById(R.id.id_page_vp);

		faqTab = (LinearLayout) findViewById(R.id.id_tab_chat_ll);
		reportTab = (LinearLayout) findViewById(R.id.id_tab_friend_ll);
		faqTab.setOnClickListener(new MaintenanceTabClickListener(this));
		reportTab.setOnClickListener(new MaintenanceTabClickListener(this));

	}

	private void initPager() {
		faqFragment = new FaqFragment();
		reportFragment = new MaintenanceReportFragment();

		// List order fixes page order: FAQ is page 0 and the report form is page 1, and page 0 is
		// shown first.
		fragments.add(faqFragment);
		fragments.add(reportFragment);
		new DialogHelper().logDebug("mFragmentList" + fragments);
		pagerAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MaintenancePageChangeListener(
				this));
	}

	private void initTabLine() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabLine
				.getLayoutParams();
		// The indicator spans one of the two tabs, for example 540 pixels on a display 1080 pixels
		// wide.
		lp.width = screenWidth / 2;
		tabLine.setLayoutParams(lp);
	}

	final void resetTabColors() {
		faqTabText.setTextColor(Color.BLACK);
		reportTabText.setTextColor(Color.BLACK);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Pan mode shifts the window instead of resizing it when the keyboard opens.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		this.setContentView(R.layout.jalvenia_maintenance_activity);
		this.context = this;
		this.activity = this;

		AppManager.getInstance().addActivity(this);
		bindViews();
		initPager();
		initTabLine();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// References are cleared after super.onDestroy, and removeAllViews detaches the pager's
		// child views first. Any exception here is printed and ignored.
		try {
			if (fragments != null) {
				fragments = null;
			}

			if (pagerAdapter != null) {
				pagerAdapter = null;
			}

			if (viewPager != null) {
				viewPager.removeAllViews();
				viewPager = null;
			}

			if (activity != null) {
				activity = null;
			}

			if (context != null) {
				context = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity through ActivityNavigator instead of finishing; only the first,
		// non-repeated press is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(activity, MainActivity.class, null,
					true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
