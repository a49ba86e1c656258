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

                    // An unfinished save is cancelled before a new one replaces it, so saveTask
                    // always holds the newest request. Both branches build a fresh task because an
                    // AsyncTask instance can execute only once.
                    if (degreePage.saveTask != null
                            && degreePage.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                        degreePage.saveTask.cancel(true);
                        degreePage.saveTask = new FixDegreeSaveTask(
                                degreePage);
                        degreePage.saveTask.execute("");
                    } else {
                        degreePage.saveTask = new FixDegreeSaveTask(
                                degreePage);
                        degreePage.saveTask.execute("");
                    }
                }

                break;

            default:
                break;
        }

    }

}
