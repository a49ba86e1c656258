/*
 * Second step of the phone change, started by FixTelVerifyTask. It posts MEMBER_CODE, and
 * MEMBER_TEL from getPhone(), to the profile-modify endpoint. On a success reply it stores the
 * number in AppConfig.memberTel and opens PersonalInfo with startRight. onPreExecute rebuilds
 * tel.cache and sets tel.helper before doInBackground posts, and onPostExecute hides that dialog
 * and branches on the reply.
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

class FixTelSaveTask extends AsyncTask<String, String, String> {
    final PersonalfixTel tel;
    JSONObject response = null;

    FixTelSaveTask(PersonalfixTel personalfixTel) {
        this.tel = personalfixTel;
    }

    protected String sendRequest(String... params) {
        response = new HttpClient().post(AppConfig2.modifyMyInfoUrl,
                tel.cache);
        return null;
    }

    protected void handleResult(String unused) {
        tel.helper.hide();
        // Logs the full reply. success is tested before errorMsg, and a reply carrying neither key
        // ends silently.
        new DialogHelper().logDebug("电话返回" + response.toString());
        if (response.has("success")) {
            new DialogHelper().showToast(tel.context, "修改成功");
            // getPhone() is called again here rather than read from cache.
            AppConfig.memberTel = tel.getPhone();
            ActivityNavigator.startRight(tel.activity,
                    PersonalInfo.class, null, true);
        } else if (response.has("errorMsg")) {
            try {
                new DialogHelper().showToast(tel.context,
                        response.getString("errorMsg"));
                // Only this path skips the base onPostExecute.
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
        tel.helper = new LoadingDialog(tel.activity,
                "正在提交");
        tel.cache.clear();
        tel.cache.put("MEMBER_CODE", AppConfig.memberCode);
        tel.cache.put("MEMBER_TEL",
                tel.getPhone());
        super.onPreExecute();
    }

}
