/*
 * Pay button handler on RenewalConfirm that opens RenewalPayGo with a Bundle. The Bundle holds the
 * record id under BU_ID and the value xufei under the back key.
 */
package com.jalvenia;

import android.os.Bundle;
import android.view.View;

import com.colonelnet.R;
import com.landerex.DialogHelper;
import com.common.ActivityNavigator;

class RenewalConfirmPayListener implements View.OnClickListener
{
  final RenewalConfirm confirm;

  RenewalConfirmPayListener(RenewalConfirm confirm)
  {
    this.confirm = confirm;
  }


  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.button_in:
        new DialogHelper().logDebug("点击支付按钮");
        // 转入充值页面
        Bundle bundle = new Bundle();
        bundle.putString("BU_ID", confirm.buId);
        bundle.putString("back", "xufei");
        ActivityNavigator.startLeft(confirm.activity, RenewalPayGo.class, bundle, true);
        break;

      default:
        break;
    }
  }

}
