/*
 * Starts payment from the pay button according to payGo.payType. A value of 1 calls startPay, 2
 * opens PayActivity, and any other value does nothing.
 */
package com.jalvenia;

import android.view.View;

import com.colonelnet.R;
import com.simcpux.PayActivity;
import com.common.ActivityNavigator;

class PayGoClickListener implements View.OnClickListener {

	final NewClothesPayGo payGo;

	PayGoClickListener(NewClothesPayGo payGo) {
		this.payGo = payGo;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.BT_go_pay:
			// 支付宝支付：
			if (payGo.payType == 1)
				payGo.startPay();
			
			// 微信支付
			if(payGo.payType == 2){
				ActivityNavigator.startLeft(payGo.activity,
						PayActivity.class, null, false);
			}
			break;

		default:
			break;
		}
	}
}
