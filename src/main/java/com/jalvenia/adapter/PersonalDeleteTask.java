package com.jalvenia.adapter;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class PersonalDeleteTask extends AsyncTask {
    JSONObject response = null;
    final PersonalAdapter adapter;

    PersonalDeleteTask(PersonalAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Runs off the UI thread. It posts the BU_ID of the item at the given position to the delete
     * URL and returns the position unchanged.
     */
    protected String deleteItem(String... params) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("BU_ID", ((String) ((Map<String, String>) adapter.items.get(Integer.parseInt(params[0]))).get("BU_ID")).toString());

        response = new HttpClient().post(AppConfig2.kdxfDeleteUrl, hashMap);

        return params[0];
    }

    /**
     * Runs on the UI thread and removes the row at that index whatever the response held.
     */
    protected void onDeleteResult(String position) {
        adapter.removeItem(Integer.parseInt(position));
        super.onPostExecute(position);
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
