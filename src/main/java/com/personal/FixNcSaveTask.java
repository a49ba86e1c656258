/*
 * Posts the current getNickname() value for the member to the profile-modify endpoint. On a
 * success reply it stores the value in AppConfig.memberNc and opens PersonalInfo with startRight.
 * onPreExecute clears nc.cache and refills it with MEMBER_CODE and MEMBER_NC. Then doInBackground
 * posts that map, and onPostExecute reacts to the JSON reply.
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

class FixNcSaveTask extends AsyncTask<String, String, String> {
    final PersonalfixNC nc;
    JSONObject response = null;

    FixNcSaveTask(PersonalfixNC personalfixNC) {
        this.nc = personalfixNC;
    }

    protected String sendRequest(String... params) {
        response = new HttpClient().post(AppConfig2.modifyMyInfoUrl,
                nc.cache);
        return null;
    }

    protected void handleResult(String unused) {
        nc.helper.hide();
        // The whole reply is logged before branching. A success key takes precedence over
        // errorMsg, and a reply with neither key shows nothing.
        new DialogHelper().logDebug("昵称返回" + response.toString());
        if (response.has("success")) {
            new DialogHelper().showToast(nc.context, "修改成功");
            // getNickname() is called again at this point, not read back from cache.
            AppConfig.memberNc = nc.getNickname();
            ActivityNavigator.startRight(nc.activity,
                    PersonalInfo.class, null, true);
        } else if (response.has("errorMsg")) {
            try {
                new DialogHelper()
                        .showToast(nc.context,
                                response.getString("errorMsg"));
                // Only this path skips the base onPostExecute call.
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
        nc.helper = new LoadingDialog(nc.activity,
                "正在提交");
        nc.cache.clear();
        nc.cache.put("MEMBER_CODE", AppConfig.memberCode);
        nc.cache.put("MEMBER_NC",
                nc.getNickname());
        super.onPreExecute();
    }

}
