/*
 * Runs in three steps. onPreExecute, on the UI thread, opens the loading dialog in building.helper
 * and rebuilds building.cache. doInBackground posts that map and stores the reply in response.
 * onPostExecute passes to handleResult, which closes the dialog and reads the reply.
 */
package com.personal;

import android.os.AsyncTask;

import com.common.ActivityNavigator;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the chosen building under BUILDING_ID and BUILDING_NAME and returns to PersonalInfo on
 * success.
 */
class BuildingQueryTask extends AsyncTask<String, String, String> {
    final PersonalfixBuilding building;
    JSONObject response = null;

    BuildingQueryTask(PersonalfixBuilding personalfixBuilding) {
        this.building = personalfixBuilding;
    }

    protected String sendRequest(String... params) {
        response = new HttpClient().post(AppConfig2.modifyMyInfoUrl,
                building.cache);
        // The reply is kept in the field instead of being returned, so the String result is always
        // null.
        return null;
    }

    protected void handleResult(String unused) {
        building.helper.hide();
        // A reply with neither success nor errorMsg closes the dialog and shows nothing. post
        // never returns null; network errors come back as errorMsg.
        if (response.has("success")) {
            new DialogHelper().showToast(building.context, "修改成功");
            AppConfig.buildingId = building.getSelectedId();
            AppConfig.buildingName = building.getSelectedName();
            ActivityNavigator.startRight(building.activity,
                    PersonalInfo.class, null, true);
        } else if (response.has("errorMsg")) {
            try {
                new DialogHelper().showToast(building.context,
                        response.getString("errorMsg"));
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
        building.helper = new LoadingDialog(building.activity,
                "正在提交");
        // The map is cleared first so keys from an earlier submission on the same page are not
        // sent again.
        building.cache.clear();
        building.cache.put("MEMBER_CODE", AppConfig.memberCode);
        building.cache.put("BUILDING_ID", building.getSelectedId());
        building.cache.put("BUILDING_NAME", building.getSelectedName());
        super.onPreExecute();
    }

}
