/*
 * Handles the confirm tap on the PersonalfixRoom page by starting a FixRoomSaveTask when
 * validate() returns false. Other view ids are ignored.
 */
package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;

class FixRoomClickListener implements View.OnClickListener {
    final PersonalfixRoom room;

    FixRoomClickListener(PersonalfixRoom personalfixRoom) {
        this.room = personalfixRoom;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BT_fixRoom_ensure:

                if (!room.validate()) {
                    // An unfinished previous saveTask is cancelled, so its reply is never handled.
                    // Both branches create a fresh task, since a task object runs only once.
                    if (room.saveTask != null
                            && room.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                        room.saveTask.cancel(true);
                        room.saveTask = new FixRoomSaveTask(room);
                        room.saveTask.execute("");
                    } else {
                        room.saveTask = new FixRoomSaveTask(room);
                        room.saveTask.execute("");
                    }
                }

                break;

            default:
                break;
        }

    }

}
