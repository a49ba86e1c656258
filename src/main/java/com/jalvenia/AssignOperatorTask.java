/*
 * Posts an operator assignment in the background and reports the server's answer on the UI thread.
 * doInBackground passes the String[] from AssignConfirmListener to assignOperator, which stores
 * the parsed reply in response. onPostExecute then hands over to handleResult, which reads that
 * field.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AssignOperatorTask extends AsyncTask {
    final MaintenanceRepairMan owner;
    JSONObject response = null;

    AssignOperatorTask(MaintenanceRepairMan man) {
        super();
        owner = man;
    }

    protected String assignOperator(String... params) {
        HttpClient client = new HttpClient();
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("BU_CODE", owner.buCode);
        // params[0] is the row index from AssignConfirmListener. The same repairList entry supplies
        // both code and name.
        paramMap.put("OPERATOR_CODE", (String) ((Map) owner.repairList
                .get(Integer.parseInt(params[0]))).get("OPERATOR_CODE"));
        paramMap.put("OPERATOR_NAME", (String) ((Map) owner.repairList
                .get(Integer.parseInt(params[0]))).get("OPERATOR_NAME"));
        new DialogHelper().logDebug(paramMap.toString());
        response = client.post(AppConfig2.gzsgAssignByCodeUrl,
                paramMap);
        new DialogHelper().logDebug("json" + response.toString());
        // The return value carries nothing. The reply reaches handleResult through the response
        // field, which is written here before onPostExecute runs.
        return "";
    }

    protected void handleResult(String string) {
        try {
            // Success is judged by whether the "success" key is present, not by its value. The
            // confirm dialog is kept in owner.alertDialog.
            if (response.has("success")) {
                owner.alertDialog = new DialogHelper()
                        .showConfirmDialog(
                                owner.context,
                                "您已申报成功，当日17:00前申报，当日即可联系您并进行故障处理；当日17:00后申报，请耐心等待，我们会次日12:00前联系您并进行故障处理",
                                "好的", "", new DismissClickListener(this), null);
            } else {
                // getString throws JSONException when errorMsg is absent. The catch below then
                // prints it, and no toast appears.
                new DialogHelper().showToast(owner.context,
                        response.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(string);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // The cast holds because execute was given a String[], and AsyncTask passes that same
        // array through.
        return assignOperator((String[]) arg0);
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
