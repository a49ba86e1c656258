/*
 * Submits the chosen degree to the profile-modify endpoint and, on success, copies it into
 * AppConfig and returns to PersonalInfo. onPreExecute rebuilds the shared degree.cache map with
 * two entries: MEMBER_CODE from AppConfig.memberCode and MEMBER_EDUCATION from getSelectedId().
 * doInBackground posts that map, and onPostExecute hides the loading dialog and branches on the
 * keys of the JSON reply. A cancelled run never reaches onPostExecute, so handleResult does
 * nothing for it.
 */
package com.personal;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;
import com.common.ActivityNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class FixDegreeSaveTask extends AsyncTask<String, String, String> {
    final PersonalfixDegree degree;
    JSONObject response = null;

    FixDegreeSaveTask(PersonalfixDegree personalfixDegree) {
        this.degree = personalfixDegree;
    }

    protected String sendRequest(String... params) {
        response = new HttpClient().post(AppConfig2.modifyMyInfoUrl,
                degree.cache);
        return null;
    }

    protected void handleResult(String unused) {
        degree.helper.hide();

        // A reply with a success key wins even if it also carries errorMsg. A reply with neither
        // key ends quietly, with no toast.
        if (response.has("success")) {
            new DialogHelper().showToast(degree.context, "修改成功");
            // getSelectedId() and getSelectedName() are read again here, not taken from cache.
            AppConfig.memberEducation = degree.getSelectedId();
            AppConfig.memberEducationName = degree.getSelectedName();
            ActivityNavigator.startRight(degree.activity,
                    PersonalInfo.class, null, true);
        } else if (response.has("errorMsg")) {
            try {
                new DialogHelper().logDebug("errorMsg");

                new DialogHelper().showToast(degree.context,
                        response.getString("errorMsg"));
                // An errorMsg reply returns here and skips the base onPostExecute call. A
                // JSONException from getString is only printed, and control falls through.
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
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
                "正在提交新的学历信息...");
        degree.cache.clear();
        degree.cache.put("MEMBER_CODE", AppConfig.memberCode);
        degree.cache.put("MEMBER_EDUCATION",
                degree.getSelectedId());
        super.onPreExecute();
    }

}
