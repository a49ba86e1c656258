/*
 * Click handler that only dismisses the dialog held by the OpenBroadbandCheckTask's owner, reached
 * through holder.owner.dialog.
 */
package com.jalvenia;

import android.view.View;

class HolderDismissListener implements View.OnClickListener
{
  final OpenBroadbandCheckTask holder;

  HolderDismissListener(OpenBroadbandCheckTask holder)
  {
    this.holder = holder;
  }


  @Override
  public void onClick(View v)
  {
    holder.owner.dialog.dismiss();
  }
}
