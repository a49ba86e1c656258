/*
 * Handles the confirm screen's button. Only button_in reacts: it opens NewClothesPayGo with the
 * order's BU_ID and the screen's back target in the bundle, and other views are ignored.
 */
package com.jalvenia;

import android.os.Bundle;
import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;

class ConfirmClickListener implements View.OnClickListener {
	final NewClothesConfirm confirm;

	ConfirmClickListener(NewClothesConfirm confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_in:
			Bundle bundle = new Bundle();
			bundle.putString("BU_ID", confirm.buId);
			bundle.putString("back", confirm.backTarget);
			ActivityNavigator.startLeft(confirm.activity, NewClothesPayGo.class,
					bundle, true);
			break;
		default:
		}

	}
}
