/*
 * Loads NewClothes's start-up data on a background thread: the school's set list and the
 * differentXm=DATA_KHFY list as JSON, plus the building list as raw text. On the UI thread,
 * handleSchoolData gives each to its loader on the activity (sets first, then the DATA_KHFY data
 * through loadLbName, then buildings) and hides the loading dialog.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONObject;

class NewClothesLoadTask extends AsyncTask<Object, Object, Object> {
    final NewClothes activity;
    JSONObject setsData = null;
    JSONObject khfyData = null;
    String buildingsData = null;


    NewClothesLoadTask(NewClothes activity) {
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

    /**
     * The three requests run in sequence on one HttpClient; the set and building URLs carry
     * AppConfig.schoolId, and the DATA_KHFY request does not.
     */
    protected String loadSchoolData(String... params) {
        HttpClient hp = new HttpClient();
        setsData = hp.getJson(AppConfig2.setsList1Url + "?schoolid="
                + AppConfig.schoolId);
        khfyData = hp.getJson(AppConfig2.differentListUrl
                + "?differentXm=DATA_KHFY");
        buildingsData = hp.getString(AppConfig2.buildingListUrl + "?schoolid="
                + AppConfig.schoolId);
        new DialogHelper().logDebug("jsonObject1" + khfyData);
        return "";
    }

    /**
     * setsData and khfyData must be non-null, since toString is called on them directly. The
     * dialog is hidden after all three loaders run.
     */
    protected void handleSchoolData(String result) {
        activity.loadSets(setsData.toString());
        activity.loadLbName(khfyData.toString());
        // buildingsData is passed on as fetched, with no null check of its own.
        activity.loadBuildings(buildingsData);
        activity.loadingDialog.hide();
        super.onPostExecute(result);
    }

}
