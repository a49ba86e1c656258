/*
 * Selection listener for the gender spinner of NewClothes.
 */
package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps the chosen label to NewClothes.genderCode: "1", "2", or "0" for the placeholder.
 */
class GenderSelectListener implements AdapterView.OnItemSelectedListener {
	final NewClothes activity;

	GenderSelectListener(NewClothes activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// A label other than the three checked below leaves genderCode unchanged.
		String itemValue = parent.getItemAtPosition(position).toString();
		if (itemValue.equals("男")) {
			activity.genderCode = "1";
		}
		if (itemValue.equals("女")) {
			activity.genderCode = "2";
		}
		if (itemValue.equals("请选择您的性别")) {
			activity.genderCode = "0";
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// Clearing the selection sets the same code as choosing the placeholder.
		activity.genderCode = "0";
	}
}
