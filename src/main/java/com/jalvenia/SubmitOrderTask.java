/*
 * Posts a new-install order for NewClothes and, when the reply has "success", hands its bu_id to
 * activity.goToConfirm. The member fields come from AppConfig, so the order needs SubmitInfoTask
 * to have stored them first, and the set, package and amounts come from the activity. Any other
 * reply shows its errorMsg as a toast.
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

class SubmitOrderTask extends AsyncTask<Object, Object, Object> {
    final NewClothes activity;

    JSONObject response = null;

    SubmitOrderTask(NewClothes activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return submitOrder((String) arg0[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleOrderResult((String) result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog = new LoadingDialog(activity.context,
                "等待提交");
    }

    protected String submitOrder(String... params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("XZ_NAME", AppConfig.memberName);
        map.put("XZ_SFZ", AppConfig.memberSfz);
        map.put("XZ_DZ", AppConfig.memberDz);
        map.put("XZ_DH", AppConfig.memberTel);
        map.put("XZ_SCHOOL_ID", AppConfig.schoolId);
        map.put("XZ_SCHOOL_NAME", AppConfig.schoolName);
        map.put("XZ_BUILDING_ID", AppConfig.buildingId);
        map.put("XZ_BUILDING_NAME", AppConfig.buildingName);
        // selectedSetsIndex and selectedPackIndex must be valid indexes for setsList and
        // packageList when the background work runs.
        map.put("SETS_ID", activity.setsList.get(activity.selectedSetsIndex)
                .get("SETS_ID"));
        map.put("SETS_NAME", activity.setsList.get(activity.selectedSetsIndex)
                .get("SETS_NAME"));
        map.put("PACK_ID", activity.packageList.get(activity.selectedPackIndex)
                .get("PACK_ID"));
        map.put("PACK_NAME", activity.packageList
                .get(activity.selectedPackIndex)
                .get("PACK_NAME"));
        // JF_SL is fixed at "1"; JF_JE and KH_FY are the amount texts shown on screen.
        map.put("JF_SL", "1");
        map.put("JF_JE", activity.payAmountText.getText().toString());
        map.put("KH_FY", activity.openingFeeText.getText().toString());
        map.put("XZ_XH", AppConfig.memberXh);
        map.put("XZ_PWD", activity.passwordEdit.getText().toString());
        // 日志中不输出密码
        Map<String, String> logMap = new HashMap<String, String>(map);
        logMap.remove("XZ_PWD");
        new DialogHelper().logDebug("新装提交" + logMap.toString());
        HttpClient hp = new HttpClient();
        response = hp.post(AppConfig2.xzkdStartAppUrl, map);
        return "";
    }

    protected void handleOrderResult(String result) {
        activity.loadingDialog.hide();
        try {
            // Without "success" the reply must carry "errorMsg"; if it is missing, getString
            // throws and the catch only prints the trace, with no toast.
            if (response.has("success")) {
                activity.goToConfirm(response.getString("bu_id"));
            } else {
                new DialogHelper().showToast(activity.context,
                        response.getString("errorMsg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after either branch, and also after a caught exception.
        super.onPostExecute(result);
    }
}
