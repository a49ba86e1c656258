/*
 * Fetches the school's building list as raw text on a background thread for NewClothes3. Back on
 * the UI thread, it calls initViews, then loadBuildings, then hides the loading dialog. This task
 * makes just one request.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONObject;

class NewClothes3LoadTask extends AsyncTask<Object, Object, Object> {
    final NewClothes3 activity;
    JSONObject response = null;
    JSONObject khfyData = null;
    String buildingsData = null;


    NewClothes3LoadTask(NewClothes3 activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadSchoolData((String) arg0[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSchoolData((String) result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Kept on the activity so that handleSchoolData hides this same dialog.
        activity.loadingDialog = new LoadingDialog(activity.context, "正在加载"
        );
    }

    protected String loadSchoolData(String... params) {
        HttpClient hp = new HttpClient();
        buildingsData = hp.getString(AppConfig2.buildingListUrl + "?schoolid="
                + AppConfig.schoolId);
        new DialogHelper().logDebug("jsonObject1" + khfyData);
        return "";
    }

    protected void handleSchoolData(String result) {
        // initViews is called only after the building data has arrived, and always before
        // loadBuildings.
        activity.initViews();
        activity.loadBuildings(buildingsData);
        activity.loadingDialog.hide();
        super.onPostExecute(result);
    }

}
