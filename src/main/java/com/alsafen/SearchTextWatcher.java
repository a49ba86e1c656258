/*
 * Filters the faculty suggestions as the user types in the search box and shows the clear button
 * only when the box has text.
 */
package com.alsafen;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher

{
	ComplementInfoForm form;

	SearchTextWatcher(ComplementInfoForm form) {
		this.form = form;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// facultyAdapter stays null until loadFaculties runs, and the resulting exception is
			// swallowed, so typing before then changes nothing.
			if (this.form.searchInput.getText().toString().length() > 0) {
				this.form.facultyAdapter.getFilter().filter(form.searchInput.getText().toString());
				this.form.facultyAdapter.notifyDataSetChanged();
				this.form.suggestionList.setVisibility(View.VISIBLE);
				this.form.clearButton.setVisibility(View.VISIBLE);

			} else {
				// With an empty box the list stays visible and is filtered with the empty string,
				// so the filter decides what shows; only the clear button differs from the branch
				// above.
				this.form.clearButton.setVisibility(View.GONE);
				this.form.suggestionList.setVisibility(View.VISIBLE);
				this.form.facultyAdapter.getFilter().filter(form.searchInput.getText().toString());
				this.form.facultyAdapter.notifyDataSetChanged();
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
