/*
 * Handles taps on the major edit page: TV_fixmajor_wancheng starts a save, and
 * IV_fixmajor_search_delete clears the search through major.clearSearch().
 */
package com.personal;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.landerex.DialogHelper;

class FixMajorClickListener implements View.OnClickListener {
    final PersonalfixMajor major;

    FixMajorClickListener(PersonalfixMajor personalfixMajor) {
        this.major = personalfixMajor;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.TV_fixmajor_wancheng:
                new DialogHelper().logDebug("点击完成");
                // Saving starts only when validate() returns false. Any saveTask not yet FINISHED
                // is cancelled before it is replaced, so only the newest task delivers a result.
                if (!major.validate()) {
                    if (major.saveTask != null
                            && major.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                        major.saveTask.cancel(true);
                        major.saveTask = new FixMajorSaveTask(
                                major);
                        // The "" argument is never read by sendRequest.
                        major.saveTask.execute("");
                    } else {
                        major.saveTask = new FixMajorSaveTask(
                                major);
                        major.saveTask.execute("");
                    }
                }
                break;
           
            case R.id.IV_fixmajor_search_delete:
                major.clearSearch();
                break;
            default:
                break;
        }

    }

}
