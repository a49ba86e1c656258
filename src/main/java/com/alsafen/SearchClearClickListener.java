/*
 * Clears the faculty search box when its delete icon is clicked; the text change then runs
 * SearchTextWatcher, which hides this button.
 */
package com.alsafen;

import android.view.View;
import android.view.View.OnClickListener;

import com.colonelnet.R;

class SearchClearClickListener implements OnClickListener {
	ComplementInfoForm form;

	SearchClearClickListener(ComplementInfoForm form) {
		this.form = form;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_iv_delete:
			this.form.clearSearch();
			break;

		default:
			break;
		}
	}

}
