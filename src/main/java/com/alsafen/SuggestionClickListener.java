/*
 * Copies a tapped faculty suggestion into the search box and hides the list.
 */
package com.alsafen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

 class SuggestionClickListener implements OnItemClickListener {
	ComplementInfoForm form;

	SuggestionClickListener(ComplementInfoForm form) {
		this.form = form;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// setText runs SearchTextWatcher, which makes the list visible again, so it has to be
		// hidden after the text is set.
		this.form.searchInput.setText(this.form.facultyAdapter.getString(position));
		this.form.suggestionList.setVisibility(View.GONE);
	}
}
