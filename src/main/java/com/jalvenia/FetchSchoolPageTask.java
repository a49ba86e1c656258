/*
 * Loads the building list for the current school and passes the raw reply to
 * MaintenanceNext.loadBuildings, with a loading dialog shown meanwhile.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

class FetchSchoolPageTask extends AsyncTask {
    final MaintenanceNext owner;
    String result = null;

    FetchSchoolPageTask(MaintenanceNext next) {
        super();
        owner = next;
    }

    protected String fetchBuildings(String... arg0) {
        // The school id is appended to the URL as the schoolid query parameter. The body is kept
        // in the result field, not returned.
        result = new HttpClient().getString(AppConfig2.buildingListUrl + "?schoolid=" + AppConfig.schoolId);
        return "";
    }

    protected void handleResult(String string) {
        // The dialog was created in onPreExecute, so it exists here. Inside onPostExecute the
        // parameter named result shadows this field, which is why the handling lives in
        // handleResult.
        owner.loadingDialog.hide();
        owner.loadBuildings(result);
        super.onPostExecute(string);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return fetchBuildings((String[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        owner.loadingDialog = new LoadingDialog(owner.activity, "正在加载");
        super.onPreExecute();
    }
}
