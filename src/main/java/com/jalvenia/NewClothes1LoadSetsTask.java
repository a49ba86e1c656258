/*
 * Fetches the discount packages of one set on a background thread and passes the JSON text to
 * NewClothes1.applyDiscounts on the UI thread. The set id is the first execute argument and is
 * sent in the request URL together with AppConfig.schoolId.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONObject;

class NewClothes1LoadSetsTask extends AsyncTask<Object, Object, Object> {
    final NewClothes1 activity;

    JSONObject setsResponse = null;

    NewClothes1LoadSetsTask(NewClothes1 activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadSets((String) arg0[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSets((String) result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog = new LoadingDialog(activity.context,
                "正在加载");
    }

    /**
     * Only params[0] is read, so execute must be given at least one argument.
     */
    protected String loadSets(String... params) {
        HttpClient hp = new HttpClient();
        setsResponse = hp.getJson(AppConfig2.setsPackListUrl
                + "?schoolid=" +
                AppConfig.schoolId +
                "&setsId=" +
                params[0]);
        return "";
    }

    protected void handleSets(String result) {
        // setsResponse must be non-null because toString is called on it; the loading dialog is
        // hidden after applyDiscounts returns.
        activity.applyDiscounts(setsResponse.toString());
        activity.loadingDialog.hide();
        super.onPostExecute(result);
    }
}
