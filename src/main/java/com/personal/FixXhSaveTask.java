/*
 * Posts MEMBER_CODE, and MEMBER_XH from getStudentId(), to the profile-modify endpoint. On a
 * success reply it stores getStudentId() in AppConfig.memberXh and opens PersonalInfo with
 * ActivityNavigator.startLeft. onPreExecute clears and refills xh.cache and sets xh.helper before
 * doInBackground posts, and onPostExecute hides that dialog and branches on the keys of the reply.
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

class FixXhSaveTask extends AsyncTask<String, String, String> {
    final PersonalfixXH xh;
    JSONObject response = null;

    FixXhSaveTask(PersonalfixXH personalfixXH) {
        this.xh = personalfixXH;
    }

    protected String sendRequest(String... params) {
        response = new HttpClient().post(AppConfig2.modifyMyInfoUrl,
                xh.cache);
        return null;
    }

    protected void handleResult(String unused) {
        xh.helper.hide();
        // The reply is logged in full. success is checked before errorMsg, and a reply with
        // neither key shows no message.
        new DialogHelper().logDebug("电话返回" + response.toString());
        if (response.has("success")) {
            new DialogHelper().showToast(xh.context, "修改成功");
            AppConfig.memberXh = xh.getStudentId();

            ActivityNavigator.startLeft(xh.activity,
                    PersonalInfo.class, null, true);
        } else if (response.has("errorMsg")) {
            try {
                new DialogHelper().showToast(xh.context,
                        response.getString("errorMsg"));
                // An errorMsg reply returns early. A JSONException is only printed and falls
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
        xh.helper = new LoadingDialog(xh.activity,
                "正在提交");
        xh.cache.clear();
        xh.cache.put("MEMBER_CODE", AppConfig.memberCode);
        xh.cache.put("MEMBER_XH",
                xh.getStudentId());
        super.onPreExecute();
    }

}
