/*
 * Loads NewClothes1's start-up data on a background thread: the school's set list and the
 * differentXm=DATA_KHFY list as JSON, plus the building list as raw text. On the UI thread,
 * handleSchoolData passes the set list to applyPackages and the DATA_KHFY data to applyLbDiscount,
 * then hides the loading dialog.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONObject;

class NewClothes1LoadTask extends AsyncTask<Object, Object, Object> {
    final NewClothes1 activity;
    JSONObject setsData = null;
    JSONObject khfyData = null;
    String buildingsData = null;


    NewClothes1LoadTask(NewClothes1 activity) {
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
        // The dialog is kept on the activity so that handleSchoolData can hide this same instance.
        activity.loadingDialog = new LoadingDialog(activity.context, "正在加载"
        );
    }

    /**
     * The three requests run one after another on a single HttpClient; the set and building URLs
     * carry AppConfig.schoolId.
     */
    protected String loadSchoolData(String... params) {
        HttpClient hp = new HttpClient();
        setsData = hp.getJson(AppConfig2.setsList1Url + "?schoolid="
                + AppConfig.schoolId);
        khfyData = hp.getJson(AppConfig2.differentListUrl + "?differentXm=DATA_KHFY");
        buildingsData = hp.getString(AppConfig2.buildingListUrl + "?schoolid="
                + AppConfig.schoolId);
        new DialogHelper().logDebug("jsonObject1" + khfyData);
        return "";
    }

    /**
     * setsData and khfyData must be non-null, since toString is called on them directly. The
     * dialog is hidden after both are applied.
     */
    protected void handleSchoolData(String result) {
        activity.applyPackages(setsData.toString());
        activity.applyLbDiscount(khfyData.toString());
        activity.loadingDialog.hide();
        super.onPostExecute(result);
    }

}
