/*
 * Keeps MaintenanceActivity's tab indicator and tab text colours in step with its ViewPager. While
 * a page scrolls, onPageScrolled slides tabLine by setting its left margin from the activity's
 * currentTab, the left page's position and the scroll offset. onPageSelected recolours the chosen
 * tab and records it as currentTab, which the next scroll reads.
 */
package com.jalvenia;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;

import com.colonelnet.R;

class MaintenancePageChangeListener implements ViewPager.OnPageChangeListener
{
  final MaintenanceActivity activity;

  MaintenancePageChangeListener(MaintenanceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int position)
  {

  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine.getLayoutParams();
    Log.e("offset:", positionOffset + "");
    /**
     * 利用currentTab(当前所在页面)和position以及offset来
     * 设置tabLine的左边距
     */

    if (activity.currentTab == 0 && position == 0)// 0->1
    {
      // Each tab is half the screen wide, so the margin is currentTab halves plus the offset's
      // share of one half; on a 1080-pixel screen, moving from tab 0 at offset 0.5 gives 0.5 × 540
      // + 0 = 270.
      lp.leftMargin = (int) (positionOffset * (activity.screenWidth * 1.0 / 2) + activity.currentTab * (activity.screenWidth / 2));

    } else if (activity.currentTab == 1 && position == 0) // 1->0
    {
      // When moving back, position is the page on the left and the offset falls toward 0, so -(1 -
      // offset) of a half lies left of the current tab; from tab 1 at offset 0.25 on 1080 pixels
      // this gives -0.75 × 540 + 540 = 135.
      lp.leftMargin = (int) (-(1 - positionOffset) * (activity.screenWidth * 1.0 / 2) + activity.currentTab * (activity.screenWidth / 2));

    } else if (activity.currentTab == 1 && position == 1) // 1->2
    {
      lp.leftMargin = (int) (positionOffset * (activity.screenWidth * 1.0 / 2) + activity.currentTab * (activity.screenWidth / 2));
    } else if (activity.currentTab == 2 && position == 1) // 2->1
    {
      lp.leftMargin = (int) (-(1 - positionOffset) * (activity.screenWidth * 1.0 / 2) + activity.currentTab * (activity.screenWidth / 2));
    }
    // Pairs of currentTab and position not matched above leave the margin as it was.
    activity.tabLine.setLayoutParams(lp);
  }

  @Override
  public void onPageSelected(int position)
  {
    activity.resetTabColors();
    // Only positions 0 and 1 are recoloured after resetTabColors; any other position leaves every
    // tab at its reset colour but is still stored as currentTab.
    switch (position)
    {
      case 0:
        activity.faqTabText.setTextColor(activity.getResources().getColor(R.color.background_main));
        break;
      case 1:
        activity.reportTabText.setTextColor(activity.getResources().getColor(R.color.background_main));
        break;
    }

    activity.currentTab = position;
  }

}
