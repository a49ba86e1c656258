/*
 * Shows a loading dialog and fetches the building list as plain text with a GET. It closes the
 * dialog before passing the text on.
 */
package com.personal;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

/**
 * Loads the building list of the member's school and hands the raw reply to loadBuildings.
 */
class DialogHolder extends AsyncTask<String, String, String> {
    final PersonalfixBuilding building;
    String result = null;

    DialogHolder(PersonalfixBuilding personalfixBuilding) {
        this.building = personalfixBuilding;
    }

    protected String sendRequest(String... params) {
        // The school id is appended without encoding, so schoolId "12" gives
        // buildingListUrl?schoolid=12. getString returns "" on failure, so loadBuildings never
        // receives null.
        result = new HttpClient()
                .getString(AppConfig2.buildingListUrl
                        + "?schoolid=" + AppConfig.schoolId);
        return null;
    }

    protected void handleResult(String unused) {
        // Closing first means the dialog is gone whatever loadBuildings does with an empty or
        // unexpected reply.
        building.helper.hide();
        building.loadBuildings(result);
        super.onPostExecute(unused);
    }

    @Override
    protected String doInBackground(String... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(String unused) {
        handleResult(unused);
    }

    @Override
    protected void onPreExecute() {
        building.helper = new LoadingDialog(building.activity,
                "正在加载");
        super.onPreExecute();
    }

}
