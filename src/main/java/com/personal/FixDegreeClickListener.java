package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.landerex.DialogHelper;

/**
 * Handles the confirm button on the degree page by starting a save task.
 */
class FixDegreeClickListener implements View.OnClickListener {
    final PersonalfixDegree degreePage;

    FixDegreeClickListener(PersonalfixDegree personalfixDegree) {
        this.degreePage = personalfixDegree;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.BT_fixDegree_ensure:
                new DialogHelper().logDebug("点击完成");
                // The save starts only when validate() returns false.
                if (!degreePage.validate()) {
                    new DialogHelper()
                            .logDebug(degreePage
                                    .getSelectedId());

                    // An unfinished save is cancelled before a new one replaces it, so pendingTask
                    // always holds the newest request. Both branches build a fresh task because an
                    // AsyncTask instance can execute only once.
                    if (degreePage.pendingTask != null
                            && degreePage.pendingTask.getStatus() != AsyncTask.Status.FINISHED) {
                        degreePage.pendingTask.cancel(true);
                        degreePage.pendingTask = new FixDegreeSaveTask(
                                degreePage);
                        degreePage.pendingTask.execute("");
                    } else {
                        degreePage.pendingTask = new FixDegreeSaveTask(
                                degreePage);
                        degreePage.pendingTask.execute("");
                    }
                }

                break;

            default:
                break;
        }

    }

}
