/*
 * Submits a repair request built from MaintenanceNext's form fields and the values held in
 * AppConfig. onPreExecute shows a loading dialog. doInBackground runs submitForm, which posts the
 * map and keeps the parsed reply in response. onPostExecute calls handleResult, which hides the
 * dialog and shows either a confirm dialog or the server's error message.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SubmitRepairTask extends AsyncTask {
    final MaintenanceNext owner;
    JSONObject response = null;

    SubmitRepairTask(MaintenanceNext next) {
        super();
        owner = next;
    }

    protected String submitForm(String... arg0) {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("GZ_SFZ", AppConfig.memberSfz);
        // The EditText and spinner values are read here in doInBackground, so they are whatever
        // the form holds when the background work starts.
        paramMap.put("GZ_NAME", owner.nameEdit.getText().toString());
        paramMap.put("GZ_DZ", owner.roomEdit.getText().toString());
        paramMap.put("GZ_DH", owner.telEdit.getText().toString());
        paramMap.put("GZ_SWZH", AppConfig.netCode);
        paramMap.put("GZ_SCHOOL_ID", AppConfig.schoolId);
        paramMap.put("GZ_SCHOOL_NAME", AppConfig.schoolName);
        // Building id and name come from the owner's getters and are taken at send time.
        paramMap.put("GZ_BUILDING_ID", owner.getBuildingId());
        paramMap.put("GZ_BUILDING_NAME", owner.getBuildingName());
        // GZ_LY and GZ_CWDM are sent as fixed literals. The remaining values come from the form,
        // the owner or AppConfig.
        paramMap.put("GZ_LY", "4");
        paramMap.put("GZ_DESCRIPTION", owner.faultDesc);
        // dayType and the spinner's selected text give the requested day and time slot. If no item
        // is selected, getSelectedItem returns null and the toString call throws.
        paramMap.put("GZ_YY_DAY", owner.dayType);
        paramMap.put("GZ_YY_TIME", owner.timeSpinner.getSelectedItem().toString());
        paramMap.put("GZ_CWDM", "691");
        // Only the keys: the values hold the ID number, name and phone.
        new DialogHelper().logDebug("报修map" + paramMap.keySet());
        HttpClient client = new HttpClient();
        response = client.post(AppConfig2.gzsgAcceptUrl, paramMap);
        // The whole reply is logged, unlike the request, where only the keys are.
        new DialogHelper().logDebug("报修返回" + response);
        return "";
    }

    protected void handleResult(String result) {
        // The dialog is hidden before the reply is checked, so it closes on success and on failure
        // alike.
        owner.loadingDialog.hide();
        try {
            // Success means the "success" key is present. The dialog is stored in owner.dialog so
            // that MainReturnListener can dismiss it before leaving.
            if (response.has("success")) {
                owner.dialog = new DialogHelper().showConfirmDialog(
                        owner.activity,
                        "您已申报成功，当日17:00前申报，当日即可联系您并进行故障处理；当日17:00后申报，请耐心等待，我们会次日12:00前联系您并进行故障处理",
                        "知道了", "", new MainReturnListener(this), null);
            } else {
                // If errorMsg is missing, getString throws JSONException. The catch below prints
                // it, and the user sees nothing.
                new DialogHelper().showToast(owner.activity,
                        response.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return submitForm((String[]) arg0);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        // The loading dialog is created after super, and handleResult later relies on
        // owner.loadingDialog being set.
        super.onPreExecute();
        owner.loadingDialog = new LoadingDialog(owner.activity, "等待提交");
    }
}
