/*
 * Spinner selection listener whose callbacks do nothing; the selected item is read only when the
 * form validates and saves.
 */
package com.alsafen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class EmptyItemSelectedListener implements OnItemSelectedListener {
	ComplementInfoForm form;

	EmptyItemSelectedListener(ComplementInfoForm form) {
		this.form = form;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
