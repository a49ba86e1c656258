/*
 * Dialog button handler for the pay screen that exits the whole app through AppManager, whichever
 * button was pressed.
 */
package com.jalvenia;

import android.content.DialogInterface;

import com.common.AppManager;

class PayGoDialogListener implements DialogInterface.OnClickListener {
	final NewClothesPayGo payGo;

	PayGoDialogListener(NewClothesPayGo payGo) {
		this.payGo = payGo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppManager.getInstance().exitApp(payGo.context);
	}

}
