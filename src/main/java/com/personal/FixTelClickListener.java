/*
 * Handles the confirm tap on the PersonalfixTel page without saving directly. When validate()
 * returns false it starts a FixTelVerifyTask, which checks the number and only then starts
 * FixTelSaveTask.
 */
package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;

class FixTelClickListener implements View.OnClickListener {
    final PersonalfixTel tel;

    FixTelClickListener(PersonalfixTel personalfixTel) {
        this.tel = personalfixTel;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.BT_fixTel_ensure:

                if (!tel.validate()) {

                    // An unfinished verifyTask is cancelled before it is replaced, so only the
                    // newest check can go on to save.
                    if (tel.verifyTask != null
                            && tel.verifyTask.getStatus() != AsyncTask.Status.FINISHED) {
                        tel.verifyTask.cancel(true);
                        tel.verifyTask = new FixTelVerifyTask(
                                tel);
                        tel.verifyTask.execute("");
                    } else {
                        tel.verifyTask = new FixTelVerifyTask(
                                tel);
                        tel.verifyTask.execute("");
                    }
                }

                break;

            default:
                break;
        }

    }

}
