/*
 * Click listener for the building page; any view other than the confirm button is ignored.
 */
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
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.BT_fixBuilding_ensure:
                // Saves only when validate() returns false. An unfinished save is cancelled and
                // replaced with a new one.
                if (!building.validate()) {
                    if (building.saveTask != null
                            && building.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                        // cancel(true) interrupts the old task's thread, and AsyncTask then skips
                        // its onPostExecute, so its result never updates AppConfig or navigates.
                        building.saveTask.cancel(true);
                    }
                    // A new task is needed each time because an AsyncTask can be executed only
                    // once.
                    building.saveTask = new BuildingQueryTask(building);
                    building.saveTask.execute("");
                }
                break;

            default:
                break;
        }

    }

}
