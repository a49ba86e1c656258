/*
 * Updates NewClothes1's amount text and selectedDiscountIndex when a discount is chosen, but only
 * while packageSpinner holds a real set rather than its placeholder.
 */
package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

class PackSelectListener2 implements AdapterView.OnItemSelectedListener {
	final NewClothes1 activity;

	PackSelectListener2(NewClothes1 activity) {
		this.activity = activity;

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (!activity.packageSpinner.getSelectedItem().toString().equals("请选择一个套餐类型")){
		// position indexes discountList directly, with no placeholder offset.
		activity.tvAmount.setText(activity.discountList.get(position)
				.get("PACK_PRICE"));
		activity.selectedDiscountIndex = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
