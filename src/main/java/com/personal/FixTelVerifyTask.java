/*
 * Sits between FixTelClickListener and FixTelSaveTask: doInBackground sends a GET to existTelUrl
 * with the text of tel.phoneInput as the Tel parameter, and onPostExecute decides whether to save.
 * It creates no loading dialog; one appears only once FixTelSaveTask's onPreExecute runs.
 */
package com.personal;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the entered phone number with the server and starts the save task
 * when the server answers with "exist".
 */
class FixTelVerifyTask extends AsyncTask<String, String, String> {
    final PersonalfixTel tel;
    JSONObject response = null;

    FixTelVerifyTask(PersonalfixTel personalfixTel) {
        this.tel = personalfixTel;
    }

    protected String sendVerifyRequest(String... params) {
        response = new HttpClient()
                .getJson(AppConfig2.existTelUrl + "?Tel="
                        + tel.phoneInput.getText().toString());
        new DialogHelper().logDebug("验证手机返回=" + response.toString());
        return null;
    }

    protected void handleResult(String unused) {
        try {
            if (response.has("exist")) {
                // An unfinished saveTask is cancelled and replaced, so only the latest verified
                // number is posted.
                if (tel.saveTask != null
                        && tel.saveTask.getStatus() != AsyncTask.Status.FINISHED) {
                    tel.saveTask.cancel(true);
                    tel.saveTask = new FixTelSaveTask(tel);
                    tel.saveTask.execute("");
                } else {
                    tel.saveTask = new FixTelSaveTask(tel);
                    tel.saveTask.execute("");
                }
            } else {
                // Without the exist key, getString throws JSONException if errorMsg is also
                // missing. The catch only prints it, and the base onPostExecute still runs.
                new DialogHelper()
                        .showToast(tel.context,
                                response.getString("errorMsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onPostExecute(unused);
    }

    @Override
    protected String doInBackground(String... params) {
        return sendVerifyRequest(params);
    }

    @Override
    protected void onPostExecute(String unused) {
        handleResult(unused);
    }

}
