/*
 * Requests the school's operator list by POST in the background, then hands the reply to
 * MaintenanceRepairMan.parseRepairList on the UI thread.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class LoadOperatorsTask extends AsyncTask {
    final MaintenanceRepairMan owner;
    JSONObject response = null;

    LoadOperatorsTask(MaintenanceRepairMan man) {
        super();
        owner = man;
    }

    protected String loadOperators(String... arg0) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("schoolID", AppConfig.schoolId);
        response = new HttpClient().post(AppConfig2.operatorAssignListUrl, paramMap);
        return "";
    }

    protected void handleResult(String string) {
        // The JSONObject is turned back into text, because parseRepairList takes a string. The
        // reply travels through the response field, since the return value is empty.
        owner.parseRepairList(response.toString());
        super.onPostExecute(string);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return loadOperators((String[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
