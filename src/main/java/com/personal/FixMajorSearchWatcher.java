/*
 * Filters the major suggestions as the user types into major.searchInput. Only onTextChanged has a
 * body. In both of its branches it re-filters major.adapter with the current text and keeps
 * majorList visible. It shows clearIcon for non-empty text and hides it for empty text.
 */
package com.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FixMajorSearchWatcher implements TextWatcher {
    final PersonalfixMajor major;

    FixMajorSearchWatcher(PersonalfixMajor personalfixMajor) {
        this.major = personalfixMajor;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {

            // Reads searchInput directly rather than the s argument. Any exception thrown in
            // either branch is caught and ignored.
            if (major.searchInput.getText().toString().length() > 0) {
                major.adapter.getFilter().filter(
                        major.searchInput.getText()
                                .toString());
                major.adapter.notifyDataSetChanged();
                major.majorList.setVisibility(View.VISIBLE);
                major.clearIcon.setVisibility(View.VISIBLE);
            } else {

                major.clearIcon.setVisibility(View.GONE);
                major.majorList.setVisibility(View.VISIBLE);
                major.adapter.getFilter().filter(
                        major.searchInput.getText()
                                .toString());
                major.adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
        }
    }
}
