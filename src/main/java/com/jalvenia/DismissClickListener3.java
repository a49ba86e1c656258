/*
 * Closes the alertDialog held by NewClothes3 when the attached view is clicked.
 */
package com.jalvenia;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener{
	final NewClothes3 clothes;
	DismissClickListener3(NewClothes3 clothes){
		this.clothes = clothes;
	}
	@Override
	public void onClick(View v) {
		clothes.alertDialog.dismiss();
	}
}
