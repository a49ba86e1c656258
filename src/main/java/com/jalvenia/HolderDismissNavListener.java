/*
 * Click handler that dismisses the dialog on the OpenBroadbandCheckTask's owner, then opens
 * NewClothes from the owner's activity through ActivityNavigator.startLeft with no extras.
 */
package com.jalvenia;

import android.view.View;

import com.common.ActivityNavigator;

class HolderDismissNavListener implements View.OnClickListener
{
  final OpenBroadbandCheckTask holder;

  HolderDismissNavListener(OpenBroadbandCheckTask holder)
  {
    this.holder = holder;
  }


  @Override
  public void onClick(View v)
  {
    holder.owner.dialog.dismiss();
    ActivityNavigator.startLeft(holder.owner.activity, NewClothes.class, null, true);
  }
}
