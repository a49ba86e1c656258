/*
 * Loads the major list for the current school off the UI thread and hands the raw response text to
 * major.loadMajors. The query carries AppConfig.schoolId, so a schoolId of 12 requests
 * facultyListUrl + "?schoolid=12". onPreExecute must run first, because handleResult hides the
 * LoadingDialog that it stores in major.helper.
 */
package com.personal;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

class FixMajorLoadTask extends AsyncTask<String, String, String> {
    final PersonalfixMajor major;
    String result = null;

    FixMajorLoadTask(PersonalfixMajor personalfixMajor) {
        this.major = personalfixMajor;
    }

    protected String sendRequest(String... params) {
        result = new HttpClient()
                .getString(AppConfig2.facultyListUrl
                        + "?schoolid=" + AppConfig.schoolId);
        return null;
    }

    protected void handleResult(String unused) {
        major.helper.hide();
        major.loadMajors(result);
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
        major.helper = new LoadingDialog(major.activity,
                "正在加载");
        super.onPreExecute();
    }

}
