/*
 * Handles the confirm tap on the PersonalfixNC page. It starts a FixNcSaveTask only after
 * validate() returns false and isValidNickname accepts getNickname(), cancelling any earlier task
 * that has not finished.
 */
package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.landerex.DialogHelper;

class FixNcClickListener implements View.OnClickListener {
    final PersonalfixNC nc;

    FixNcClickListener(PersonalfixNC personalfixNC) {
        this.nc = personalfixNC;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.BT_fixNC_ensure:

                if (!nc.validate()) {
                    // A rejected value shows a toast and returns, so no task is created and
                    // saveTask keeps its previous value.
                    if (!PersonalfixNC.isValidNickname(nc.getNickname())) {
                        new DialogHelper().showToast(nc.context,
                                "昵称只允许包含汉字、数字和字母");
                        return;
                    }
                    // A status of PENDING or RUNNING counts as unfinished here.
                    if (nc.saveTask != null
                            && nc.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                        nc.saveTask.cancel(true);
                        nc.saveTask = new FixNcSaveTask(nc);
                        nc.saveTask.execute("");
                    } else {
                        nc.saveTask = new FixNcSaveTask(nc);
                        nc.saveTask.execute("");
                    }
                }

                break;

            default:
                break;
        }

    }

}
