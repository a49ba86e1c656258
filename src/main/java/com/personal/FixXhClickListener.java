/*
 * Handles the confirm tap on the PersonalfixXH page, matching the view id R.id.BT_fixTel_ensure.
 * It starts a FixXhSaveTask when validate() returns false.
 */
package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;

class FixXhClickListener implements View.OnClickListener {
    final PersonalfixXH xh;

    FixXhClickListener(PersonalfixXH personalfixXH) {
        this.xh = personalfixXH;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.BT_fixTel_ensure:

                if (!xh.validate()) {

                    // Any saveTask still pending or running is cancelled before a new
                    // FixXhSaveTask replaces it, because a task object cannot be executed twice.
                    if (xh.saveTask != null
                            && xh.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                        xh.saveTask.cancel(true);
                        xh.saveTask = new FixXhSaveTask(xh);
                        xh.saveTask.execute("");
                    } else {
                        xh.saveTask = new FixXhSaveTask(xh);
                        xh.saveTask.execute("");
                    }
                }

                break;

            default:
                break;
        }

    }

}
