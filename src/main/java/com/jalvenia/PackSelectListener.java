/*
 * Selection listener for the package spinner of NewClothes.
 */
package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the price of the chosen package on NewClothes and records its index, unless no set is
 * chosen.
 */
class PackSelectListener implements AdapterView.OnItemSelectedListener {
	final NewClothes activity;

	PackSelectListener(NewClothes activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// While the set spinner shows its placeholder, package choices change nothing. Otherwise
		// the position indexes packageList directly, with no placeholder offset, and both the
		// price text and selectedPackIndex follow it.
		if (!activity.setSpinner.getSelectedItem().toString().equals("请选择一个套餐类型")) {
			activity.payAmountText.setText(activity.packageList.get(position)
					.get("PACK_PRICE"));
			activity.selectedPackIndex = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
