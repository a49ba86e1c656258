package com.jalvenia.adapter;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import java.util.HashMap;

import org.json.JSONObject;

class PersonalDeleteTask extends AsyncTask {
    JSONObject response = null;
    final PersonalAdapter adapter;
    // The row itself, taken on the UI thread, so rows removed or replaced meanwhile cannot shift it.
    final Object item;

    PersonalDeleteTask(PersonalAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Runs off the UI thread. It posts the given BU_ID (params[0]) to the delete URL and returns
     * it unchanged.
     */
    protected String deleteItem(String... params) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("BU_ID", params[0]);

        response = new HttpClient().post(AppConfig2.kdxfDeleteUrl, hashMap);

        return params[0];
    }

    /**
     * Runs on the UI thread. It removes the row when the server answers success, and shows the
     * server's message otherwise.
     */
    protected void onDeleteResult(String buId) {
        if (response.has("success")) {
            adapter.removeItem(item);
        } else {
            new DialogHelper().showToast(adapter.context, response.optString("errorMsg"));
        }
        super.onPostExecute(buId);
    }

    @Override
    protected Object doInBackground(Object... params) {

        return deleteItem((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {

        onDeleteResult((String) result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
