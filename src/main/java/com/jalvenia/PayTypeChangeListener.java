/*
 * Sets payGo.payType from the text of the checked radio button: 1 when it equals the zhifu_zfb
 * string, 2 when it equals zhifu_wx. Any other button leaves payType unchanged.
 */
package com.jalvenia;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.colonelnet.R;
import com.landerex.DialogHelper;

class PayTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final NewClothesPayGo payGo;

	PayTypeChangeListener(NewClothesPayGo payGo) {
		this.payGo = payGo;

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId comes from the group, so the button is looked up on the pay screen by that id.
		RadioButton checked = (RadioButton) payGo.findViewById(checkedId);
		String s = payGo.getResources().getString(R.string.zhifu_zfb);
		if (checked.getText().equals(s)) {
			new DialogHelper().logDebug("点击支付宝");
			payGo.payType = 1;
		}
				
		s = payGo.getResources().getString(R.string.zhifu_wx);
		if (checked.getText().equals(s)) {
			new DialogHelper().logDebug("点击微信支付");
			payGo.payType = 2;
		}
	}
	

}
