package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;

/**
 * Confirm handler for the building page: starts the save task.
 */
class FixBuildingClickListener implements View.OnClickListener {
    final PersonalfixBuilding building;

    FixBuildingClickListener(PersonalfixBuilding personalfixBuilding) {
        this.building = personalfixBuilding;
    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.BT_fixBuilding_ensure:
                // Saves only when validate() returns false. An unfinished save is cancelled and
                // replaced with a new one.
                if (!building.validate()) {
                    if (building.queryTask != null
                            && building.queryTask.getStatus() != AsyncTask.Status.FINISHED) {
                        building.queryTask.cancel(true);
                    }
                    building.queryTask = new BuildingQueryTask(building);
                    building.queryTask.execute("");
                }
                break;

            default:
                break;
        }

    }

}
