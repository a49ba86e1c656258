/*
 * Asks the server, on a background thread, whether the ID number in ComplementInfoData.idCard
 * already exists. Then, on the UI thread, it either shows a toast or starts a SubmitInfoTask for
 * the same page. onPreExecute puts a new LoadingDialog in page.loadingDialog and showVerifyResult
 * hides it, so this task and SubmitInfoTask share that page field. The JSON reply is held in
 * result between the background step and the UI step.
 */
package com.alsafen;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CheckIdentityTask extends AsyncTask {
    final ComplementInfoPage3 page;
    JSONObject result;

    CheckIdentityTask(ComplementInfoPage3 page) {
        super();
        result = null;
        this.page = page;
    }

    protected String verifyIdentity(String... params) {
        // Runs off the UI thread and appends the ID number to the query as it is. The reply is
        // stored in result for showVerifyResult rather than returned.
        result = new HttpClient().getJson(AppConfig2.existSfzUrl + "?sfz=" + ComplementInfoData.idCard);
        return null;
    }

    protected void showVerifyResult(String s) {
        page.loadingDialog.hide();
        new DialogHelper().logDebug("\u8FD4\u56DE\u7684\u9A8C\u8BC1=" + result.toString());
        if (result.has("exist"))
            try {
                String value = result.getString("exist");
                // Only the exact string "true" shows the toast. A value that is neither "true" nor
                // "false" does nothing beyond hiding the dialog.
                if (value.equals("true"))
                    (new DialogHelper()).showToast(page.context, "\u6B64\u8EAB\u4EFD\u8BC1\u5DF2\u7ECF\u6CE8\u518C\u8FC7\u4E86");
                if (value.equals("false"))
                    if (page.saveTask == null || page.saveTask.getStatus() == AsyncTask.Status.FINISHED) {
                        page.saveTask = new SubmitInfoTask(page);
                        page.saveTask.execute(new String[] {
                            ""
                        });
                    } else {
                        page.saveTask.cancel(true);
                        page.saveTask = new SubmitInfoTask(page);
                        page.saveTask.execute(new String[] {
                            ""
                        });
                    }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        else if (result.has("errorMsg"))
            (new DialogHelper()).showToast(page.context, result.toString());
        else
            super.onPostExecute(s);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works because callers pass a String[] to execute. Any other array type would
        // throw ClassCastException.
        return verifyIdentity((String[])params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        showVerifyResult((String)obj);
    }

    @Override
    protected void onPreExecute() {
        page.loadingDialog = new LoadingDialog(page.context, "\u6B63\u5728\u9A8C\u8BC1\u8EAB\u4EFD\u8BC1\u4FE1\u606F");
        super.onPreExecute();
    }
}
