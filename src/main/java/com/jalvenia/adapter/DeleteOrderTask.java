package com.jalvenia.adapter;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Deletes an order on the server by BU_ID, then removes its row locally once the server answers
 * success.
 */
class DeleteOrderTask extends AsyncTask {
    final PersonalOrderAdapter adapter;
    JSONObject response;
    // The row itself, taken on the UI thread, so rows removed or replaced meanwhile cannot shift it.
    final Object item;

    DeleteOrderTask(PersonalOrderAdapter orderAdapter, Object row) {
        super();
        response = null;
        adapter = orderAdapter;
        item = row;
    }

    protected String deleteOrder(String... params) {
        HttpClient httpClient = new HttpClient();
        Map paramMap = new HashMap();
        // params[0] is the row's BU_ID.
        paramMap.put("BU_ID", params[0]);
        response = httpClient.post(AppConfig2.xzkdDeleteUrl, paramMap);
        return params[0];
    }

    protected void handleResult(String buId) {
        // The row goes only when the server answers success; otherwise its message is shown.
        if (response.has("success")) {
            adapter.removeItem(item);
        } else {
            new DialogHelper().showToast(adapter.context, response.optString("errorMsg"));
        }
        super.onPostExecute(buId);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return deleteOrder((String[]) params);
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
