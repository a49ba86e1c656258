/*
 * Submits the chosen major to the profile-modify endpoint and, on success, copies it into
 * AppConfig.facultyId and AppConfig.facultyName before returning to PersonalInfo. onPreExecute
 * rebuilds the shared major.cache with three entries: MEMBER_CODE, FACULTY_ID from getSelectedId()
 * and FACULTY_NAME from getSearchText(). doInBackground posts that map, and onPostExecute branches
 * on the keys in the JSON reply.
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

class FixMajorSaveTask extends AsyncTask<String, String, String> {
    final PersonalfixMajor major;
    JSONObject response = null;

    FixMajorSaveTask(PersonalfixMajor personalfixMajor) {
        this.major = personalfixMajor;
    }

    protected String sendRequest(String... params) {
        response = new HttpClient().post(AppConfig2.modifyMyInfoUrl,
                major.cache);
        return null;
    }

    protected void handleResult(String unused) {
        major.helper.hide();
        
        // The AppConfig values are read from the page again here rather than from cache. Any
        // change made while the request ran is what gets stored.
        if (response.has("success")) {
            new DialogHelper().showToast(major.context, "修改成功");
            AppConfig.facultyId = major.getSelectedId();
            AppConfig.facultyName = major.getSearchText();
            ActivityNavigator.startRight(major.activity,
                    PersonalInfo.class, null, true);
        } else if (response.has("errorMsg")) {
            try {
                new DialogHelper().showToast(major.context,
                        response.getString("errorMsg"));
                // An errorMsg reply ends here. A JSONException, or a reply with neither key, falls
                // through to the base onPostExecute.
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
        major.helper = new LoadingDialog(major.activity,
                "正在提交新的专业信息...");
        major.cache.clear();
        major.cache.put("MEMBER_CODE", AppConfig.memberCode);
        major.cache.put("FACULTY_ID",
                major.getSelectedId());
        major.cache.put("FACULTY_NAME",
                major.getSearchText());
        super.onPreExecute();
    }

}
