package com.jalvenia.adapter;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Deletes an order on the server by BU_ID, then removes its row locally.
 */
class DeleteOrderTask extends AsyncTask {
    final PersonalOrderAdapter adapter;
    JSONObject response;

    DeleteOrderTask(PersonalOrderAdapter orderAdapter) {
        super();
        response = null;
        adapter = orderAdapter;
    }

    protected String deleteOrder(String... arg0) {
        HttpClient httpClient = new HttpClient();
        Map paramMap = new HashMap();
        // The item is read by index on the background thread, from the adapter's live list.
        paramMap.put("BU_ID",
                ((String) ((Map) adapter.items.get(Integer.parseInt(arg0[0]))).get("BU_ID")).toString());
        response = httpClient.post(AppConfig2.xzkdDeleteUrl, paramMap);
        // Returns the index unchanged so handleResult knows which row to remove.
        return arg0[0];
    }

    protected void handleResult(String string) {
        // response is not checked. The row is removed whatever the server replied.
        adapter.removeItem(Integer.parseInt(string));
        super.onPostExecute(string);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return deleteOrder((String[]) arg0);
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
