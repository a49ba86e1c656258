/*
 * Submits the member's personal details from NewClothes and, on success, starts a SubmitOrderTask
 * straight away. onPreExecute copies the form fields into the activity on the UI thread,
 * submitInfo posts them from the background thread, and handleSubmitResult stores them in
 * AppConfig before it starts the order. SubmitOrderTask reads those AppConfig fields rather than
 * the form, so they must be stored before it is executed.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.common.StringValidator;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitInfoTask extends AsyncTask<Object, Object, Object> {
    final NewClothes activity;

    JSONObject response = null;

    SubmitInfoTask(NewClothes activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        return submitInfo((String) arg0[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleSubmitResult((String) result);
    }


    @Override
    protected void onPreExecute() {
        // Views are read here on the UI thread, so submitInfo only works with the copied strings.
        activity.loadingDialog = new LoadingDialog(activity.activity,
                "正在提交个人信息");
        activity.memberName = activity.nameEdit.getText().toString();
        activity.studentNo = activity.studentIdEdit.getText().toString();
        activity.room = activity.roomEdit.getText().toString();
        activity.idCardNumber = activity.idCardEdit.getText().toString();
        // A stored id card number takes precedence. The typed value is used only when
        // AppConfig.memberSfz is empty or null.
        if (!StringValidator.isNotEmptyOrNull(AppConfig.memberSfz)) {
            activity.idCardNumber = activity.idCardEdit.getText().toString();
        } else {
            activity.idCardNumber = AppConfig.memberSfz;
        }
        activity.buildingName = activity.buildingSpinner.getSelectedItem()
                .toString();
        // buildingIdMap is keyed by the spinner's item text and must contain the selected
        // building, because toString is called on the value it returns.
        activity.buildingId = activity.buildingIdMap.get(
                activity.buildingSpinner.getSelectedItem().toString()).toString();
        super.onPreExecute();
    }

    protected String submitInfo(String... params) {
        Map<String, String> map = new HashMap<String, String>();
        // MEMBER_CODE and MEMBER_TEL come from stored AppConfig state, not from the form.
        map.put("MEMBER_CODE", AppConfig.memberCode);
        map.put("MEMBER_NAME", activity.memberName);
        map.put("MEMBER_XB", activity.genderCode);
        map.put("MEMBER_SFZ", activity.idCardNumber);
        map.put("MEMBER_XH", activity.studentNo);
        map.put("MEMBER_DZ", activity.room);
        map.put("BUILDING_ID", activity.buildingId);
        map.put("BUILDING_NAME", activity.buildingName);
        map.put("MEMBER_TEL", AppConfig.memberTel);
        // Progress is sent as "1", the same value stored in AppConfig.memberProgress on success.
        map.put("MEMBER_PROGRESS","1");
        HttpClient hp = new HttpClient();
        response = hp.post(AppConfig2.modifyMyInfoUrl, map);
        return "";
    }

    protected void handleSubmitResult(String result) {
        activity.loadingDialog.hide();
        try {
            // The presence of a "success" key counts as success, whatever its value.
            if (response.has("success")) {
              // AppConfig is updated only on success, so a failed submit leaves the stored profile
              // as it was.
              AppConfig.buildingId = activity.buildingId;
                AppConfig.buildingName = activity.buildingName;
                AppConfig.memberXh = activity.studentNo;
                AppConfig.memberName = activity.memberName;
                AppConfig.memberXb = activity.genderCode;
                AppConfig.memberDz = activity.room;
                AppConfig.memberSfz = activity.idCardNumber;
                AppConfig.memberProgress="1";
                // An unfinished order task is cancelled before a new one runs, and AsyncTask then
                // skips onPostExecute for the cancelled one.
                if (activity.submitOrderTask != null
                        && activity.submitOrderTask.getStatus() != Status.FINISHED) {
                    activity.submitOrderTask.cancel(true);
                    activity.submitOrderTask = new SubmitOrderTask(activity);
                    activity.submitOrderTask.execute("");
                } else {
                    activity.submitOrderTask = new SubmitOrderTask(activity);
                    activity.submitOrderTask.execute("");
                }

            } else if (response.has("errorMsg")) {
                new DialogHelper().showToast(activity.context,
                        response.getString("errorMsg"));
                // Returning here skips super.onPostExecute; a reply with neither key falls through
                // and shows no message.
                return;
            }

        } catch (JSONException e) {
            // Reached only if getString throws; this toast then takes the place of the server's
            // message.
            new DialogHelper().showToast(activity.context, "信息补全提交异常");
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }
}
