/*
 * Item-selection listener for NewClothes whose two callbacks both do nothing, so a spinner using
 * it changes selection with no side effects.
 */
package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemSelectListener implements AdapterView.OnItemSelectedListener {
	final NewClothes activity;
	EmptyItemSelectListener(NewClothes activity){
		this.activity=activity;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
