/*
 * Spinner selection listener for a PersonalfixDegree page. Its callbacks are empty; the save path
 * reads the choice through getSelectedId() instead.
 */
package com.personal;

import android.view.View;
import android.widget.AdapterView;

class FixDegreeSelectListener implements AdapterView.OnItemSelectedListener {
    final PersonalfixDegree degree;

    FixDegreeSelectListener(PersonalfixDegree personalfixDegree) {
        this.degree = personalfixDegree;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
