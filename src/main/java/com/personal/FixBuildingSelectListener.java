/*
 * Spinner selection listener bound to a PersonalfixBuilding page. Both callbacks are empty, so
 * selecting or clearing an item runs no code here.
 */
package com.personal;

import android.view.View;
import android.widget.AdapterView;

class FixBuildingSelectListener implements AdapterView.OnItemSelectedListener {
    final PersonalfixBuilding building;

    FixBuildingSelectListener(PersonalfixBuilding personalfixBuilding) {
        this.building = personalfixBuilding;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
