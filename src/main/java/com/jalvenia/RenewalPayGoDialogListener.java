/*
 * Dialog button handler that closes the RenewalPayGo screen through AppManager.finishActivity;
 * which is not checked, so any button does this.
 */
package com.jalvenia;

import android.content.DialogInterface;

import com.common.AppManager;

class RenewalPayGoDialogListener implements android.content.DialogInterface.OnClickListener
{
  final RenewalPayGo payGo;

  RenewalPayGoDialogListener(RenewalPayGo payGo)
  {
    this.payGo = payGo;
  }


  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    AppManager.getInstance().finishActivity(payGo.context);
  }

}
