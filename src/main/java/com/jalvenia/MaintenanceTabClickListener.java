/*
 * Switches MaintenanceActivity's ViewPager to page 0 for the id_tab_chat_ll layout and to page 1
 * for id_tab_friend_ll; clicks on other views are ignored.
 */
package com.jalvenia;

import android.view.View;

import com.colonelnet.R;

class MaintenanceTabClickListener implements View.OnClickListener
{
  final MaintenanceActivity activity;

  MaintenanceTabClickListener(MaintenanceActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.id_tab_chat_ll:
        activity.viewPager.setCurrentItem(0);
        break;

      case R.id.id_tab_friend_ll:
        activity.viewPager.setCurrentItem(1);
        break;
    }
  }
}
