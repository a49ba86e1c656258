/*
 * Sets RenewalPayGo.payType from the checked radio button by comparing its label with two string
 * resources: the zhifu_zfb label gives 1 and the zhifu_wx label gives 2. RenewalPayGoPayListener
 * reads payType to choose the payment path.
 */
package com.jalvenia;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.colonelnet.R;
import com.landerex.DialogHelper;

class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener
{
  final RenewalPayGo payGo;

  PayTypeCheckListener(RenewalPayGo payGo)
  {
    this.payGo = payGo;
  }


  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    RadioButton btn = (RadioButton) payGo.findViewById(checkedId);
    // A label matching neither resource leaves payType as it was.
    if (btn.getText().equals(payGo.getResources().getString(R.string.zhifu_zfb)))
    {
      // 为支付宝
      new DialogHelper().logDebug("点击支付宝");
      payGo.payType = 1;
    }
    if (btn.getText().equals(payGo.getResources().getString(R.string.zhifu_wx)))
    {
      // weixin
      new DialogHelper().logDebug("点击微信支付");
      payGo.payType = 2;
    }
  }

}
