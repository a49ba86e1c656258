/*
 * Pay button handler on RenewalPayGo that picks the route from payType. A value of 1 calls
 * payGo.startPay, 2 opens PayActivity through ActivityNavigator.startLeft with no extras, and any
 * other value does nothing.
 */
package com.jalvenia;

import android.view.View;

import com.colonelnet.R;
import com.simcpux.PayActivity;
import com.common.ActivityNavigator;

class RenewalPayGoPayListener implements View.OnClickListener
{
  final RenewalPayGo payGo;

  RenewalPayGoPayListener(RenewalPayGo payGo)
  {
    this.payGo = payGo;
  }


  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.BT_go_pay:
        if (payGo.payType == 1)
        {
          payGo.startPay();
        }
        if (payGo.payType == 2)
        {
          ActivityNavigator.startLeft(payGo.activity, PayActivity.class, null, false);
        }
        break;

      default:
        break;
    }
  }

}
