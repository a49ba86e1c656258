/*
 * Sends the profile held in ComplementInfoData, plus the page's avatar, to the server, and then
 * fetches the member's stored info. On success, the UI step copies the submitted fields into
 * AppConfig, clears ComplementInfoData and opens PersonalMain; a reply with errorMsg shows that
 * text in a toast. The background step fills submitResult and memberDetail, and handleSubmitResult
 * reads them afterwards. onPreExecute sets page.loadingDialog, which the UI step hides.
 */
package com.alsafen;

import android.os.AsyncTask;

import com.personal.PersonalMain;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;
import com.common.ActivityNavigator;
import com.common.ImageEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SubmitInfoTask extends AsyncTask
{
    JSONObject memberDetail;
    final ComplementInfoPage3 page;
    JSONObject submitResult;

    SubmitInfoTask(ComplementInfoPage3 complementinfopage3)
    {
        super();
        submitResult = null;
        memberDetail = null;
        page = complementinfopage3;
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        // The cast is valid because execute is given a String[].
        return submitInfo((String[])params);
    }

    protected String submitInfo(String params[])
    {
        // The bitmap is encoded only when one is set. Otherwise page.avatarData keeps whatever it
        // already held and is sent as MEMBER_TX.
        if (page.avatarBitmap != null)
        {
            page.avatarData = new ImageEncoder().encode(page.avatarBitmap);
        }
        Map map = new HashMap<>();
        map.put("MEMBER_CODE", AppConfig.memberCode);
        map.put("MEMBER_NAME", ComplementInfoData.name);
        map.put("MEMBER_NC", ComplementInfoData.nickname);
        map.put("MEMBER_AGE", ComplementInfoData.age);
        map.put("MEMBER_XB", ComplementInfoData.gender);
        map.put("MEMBER_SFZ", ComplementInfoData.idCard);
        map.put("MEMBER_XH", ComplementInfoData.studentNo);
        map.put("MEMBER_DZ", ComplementInfoData.address);
        map.put("BUILDING_ID", ComplementInfoData.buildingId);
        map.put("BUILDING_NAME", ComplementInfoData.buildingName);
        map.put("MEMBER_TEL", ComplementInfoData.tel);
        map.put("yzm", ComplementInfoData.code);
        map.put("MEMBER_EDUCATION", ComplementInfoData.education);
        map.put("MEMBER_TX", page.avatarData);
        map.put("FACULTY_ID", ComplementInfoData.facultyId);
        map.put("FACULTY_NAME", ComplementInfoData.facultyName);
        // Progress is always sent as 1, and on success AppConfig.memberProgress is set to the same
        // value.
        map.put("MEMBER_PROGRESS", "1");
        submitResult = (new HttpClient()).post(AppConfig2.modifyMyInfoUrl, map);
        // The info is read again after the post so the stored avatar value can replace
        // AppConfig.memberTx.
        memberDetail = (new HttpClient()).getJson(AppConfig2.myInfoUrl);
        return "";
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        handleSubmitResult((String)obj);
    }

    protected void handleSubmitResult(String s)
    {
        page.loadingDialog.hide();
        try {
            // A reply with neither success nor errorMsg shows nothing and the app stays on this
            // page.
            if (submitResult.has("success")) {
                (new DialogHelper()).showToast(page.context, "\u8865\u5168\u4FE1\u606F\u6210\u529F");
                AppConfig.facultyId = ComplementInfoData.facultyId;
                AppConfig.facultyName = ComplementInfoData.facultyName;
                AppConfig.buildingId = ComplementInfoData.buildingId;
                AppConfig.buildingName = ComplementInfoData.buildingName;
                // Falls back to the current AppConfig.memberTx when the fetched info has no
                // MEMBER_TX key.
                AppConfig.memberTx = memberDetail.optString("MEMBER_TX", AppConfig.memberTx);
                AppConfig.memberXh = ComplementInfoData.studentNo;
                AppConfig.memberName = ComplementInfoData.name;
                AppConfig.memberAge = ComplementInfoData.age;
                AppConfig.memberXb = ComplementInfoData.gender;
                AppConfig.memberTel = ComplementInfoData.tel;
                AppConfig.memberDz = ComplementInfoData.address;
                AppConfig.memberEducation = ComplementInfoData.education;
                AppConfig.memberEducationName = ComplementInfoData.educationName;
                AppConfig.memberExtraInfo = ComplementInfoData.extraInfo;
                AppConfig.memberSfz = ComplementInfoData.idCard;
                AppConfig.memberProgress = "1";
                // Cleared only after every field has been copied, because the copies above read
                // from it.
                ComplementInfoData.clear();
                ActivityNavigator.startRight(page.activity, PersonalMain.class, null, true);
            } else if (submitResult.has("errorMsg")) {
                (new DialogHelper()).showToast(page.context, submitResult.getString("errorMsg"));
                // Returns before the super call. Success and a caught JSONException both fall
                // through to that call.
                return;
            }
        } catch (JSONException e) {
            (new DialogHelper()).showToast(page.context, "\u4FE1\u606F\u8865\u5168\u63D0\u4EA4\u5F02\u5E38");
            e.printStackTrace();
        }
        super.onPostExecute(s);
    }

    @Override
    protected void onPreExecute()
    {
        page.loadingDialog = new LoadingDialog(page.activity, "\u6B63\u5728\u8865\u5168\u4FE1\u606F");
        super.onPreExecute();
    }
}
