/*
 * Sends getRoomText() as MEMBER_DZ, together with MEMBER_CODE, to the profile-modify endpoint. On
 * a success reply it stores the same text in AppConfig.memberDz and returns to PersonalInfo.
 * onPreExecute clears and refills room.cache and creates the LoadingDialog that handleResult
 * hides. doInBackground posts the map, and onPostExecute branches on the keys of the JSON reply.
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

class FixRoomSaveTask extends AsyncTask<String, String, String> {
    final PersonalfixRoom room;
    JSONObject response = null;

    FixRoomSaveTask(PersonalfixRoom personalfixRoom) {
        this.room = personalfixRoom;
    }

    protected String sendRequest(String... params) {
        response = new HttpClient().post(AppConfig2.modifyMyInfoUrl,
                room.cache);
        return null;
    }

    protected void handleResult(String unused) {
        room.helper.hide();

        // success is checked first, and errorMsg is shown only when success is absent. A reply
        // with neither key ends with no message.
        if (response.has("success")) {
            new DialogHelper().showToast(room.context, "修改成功");
            AppConfig.memberDz = room.getRoomText();
            ActivityNavigator.startRight(room.activity,
                    PersonalInfo.class, null, true);
        } else if (response.has("errorMsg")) {
            try {
                new DialogHelper().showToast(room.context,
                        response.getString("errorMsg"));
                // A JSONException from getString is printed, and control falls through to the base
                // onPostExecute.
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
        room.helper = new LoadingDialog(room.activity,
                "正在提交");
        room.cache.clear();
        room.cache.put("MEMBER_CODE", AppConfig.memberCode);
        room.cache.put("MEMBER_DZ",
                room.getRoomText());
        super.onPreExecute();
    }

}
