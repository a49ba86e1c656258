/*
 * Copies the tapped suggestion's text, taken from major.adapter.getString(position), into
 * major.searchInput, so the chosen entry fills the search box.
 */
package com.personal;

import android.view.View;
import android.widget.AdapterView;

class FixMajorItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalfixMajor major;

    FixMajorItemClickListener(PersonalfixMajor personalfixMajor) {
        this.major = personalfixMajor;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        major.searchInput.setText(major.adapter.getString(position));
    }
}
