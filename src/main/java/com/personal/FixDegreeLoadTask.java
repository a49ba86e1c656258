/*
 * Fetches the degree picker's list off the UI thread and hands the raw response text to
 * degree.loadDegrees. onPreExecute stores a LoadingDialog in degree.helper, doInBackground fills
 * result, and onPostExecute hides that dialog before loading. That order matters: handleResult
 * relies on helper having been set by this task's onPreExecute.
 */
package com.personal;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

class FixDegreeLoadTask extends AsyncTask<String, String, String> {
    final PersonalfixDegree degree;
    /**
     * Written on the background thread and read in handleResult. It stays null until the request
     * returns.
     */
    String result = null;

    FixDegreeLoadTask(PersonalfixDegree personalfixDegree) {
        this.degree = personalfixDegree;
    }

    protected String sendRequest(String... params) {
        result = new HttpClient()
                .getString(AppConfig2.differentListUrl
                        + "?differentXm=" + "MEMBER_EDUCATION");
        return null;
    }

    protected void handleResult(String unused) {
        degree.helper.hide();
        degree.loadDegrees(result);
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
        degree.helper = new LoadingDialog(degree.activity,
                "正在加载");
        super.onPreExecute();
    }

}
