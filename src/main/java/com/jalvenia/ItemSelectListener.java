/*
 * AdapterView selection listener holding a NewClothes3 reference; neither callback reads or
 * changes any state.
 */
package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemSelectedListener {
	final NewClothes3 clothes;

	ItemSelectListener(NewClothes3 clothes) {
		this.clothes = clothes;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
