package com.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Refilters the major list on every change to the search text.
 */
class FixMajorSearchWatcher implements TextWatcher {
    final PersonalfixMajor major;

    FixMajorSearchWatcher(PersonalfixMajor personalfixMajor) {
        this.major = personalfixMajor;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
        // Any exception thrown while filtering is swallowed, so typing carries on without
        // feedback.
        try {

            // Non-empty text shows the clear icon. Empty text hides it but still filters, with the
            // empty string. The list stays visible on both paths.
            if ((major.searchInput.getText().toString().length()) > 0) {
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
