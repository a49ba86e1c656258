/*
 * Uploads the member's info and ID photos in three steps. onPreExecute fills params on the UI
 * thread, doInBackground posts them, and onPostExecute reads the reply. The outcome depends on
 * AppConfig.registrationStep: in step 1 a SubmitDataTask follows, and otherwise the images are
 * cleared and MainActivity opens.
 */
package com.syrirex.photo;

import android.os.AsyncTask;

import com.common.ActivityNavigator;
import com.main.MainActivity;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Posts member info and the encoded ID photos to modifyMyInfoUrl. On success in registrationStep 1,
 * it copies registrationData into AppConfig and chains a SubmitDataTask.
 */
class UploadInfoTask extends AsyncTask
{
	final IdCardActivity activity;
    JSONObject response = null;
    /**
     * Filled in onPreExecute, so each upload needs a new instance; SubmitClickListener creates one
     * per click.
     */
    HashMap params = new HashMap();

	
	UploadInfoTask(IdCardActivity idCardActivity)
	{
		activity = idCardActivity;
	}

	
	protected String uploadInfo(String... args)
	{
		try
		{
			response = new HttpClient().post(AppConfig2.modifyMyInfoUrl, params);
			new DialogHelper().logDebug("上传用户信息" + params.toString());
		}
		catch (Exception exception)
		{
			// On failure, response keeps whatever it held before; it is not reset here.
			exception.printStackTrace();
		}
		return "";
	}

	protected void handleUploadResult(String result)
	{
		// Closes the dialog that onPreExecute created.
		activity.helper.dismiss();
		if (response.has("success"))
		{
			// In registrationStep 1 the assigned record becomes the current member, and progress is set
			// to "1", matching the MEMBER_PROGRESS sent in onPreExecute.
			if (AppConfig.registrationStep == 1)
			{
				// These casts require each registrationData value to be a String; any other type
				// throws ClassCastException.
				AppConfig.buildingId = (String)AppConfig.registrationData.get("XZ_BUILDING_ID");
				AppConfig.buildingName = (String)AppConfig.registrationData.get("XZ_BUILDING_NAME");
				AppConfig.memberXh = (String)AppConfig.registrationData.get("XZ_XH");
				AppConfig.memberName = (String)AppConfig.registrationData.get("XZ_NAME");
				AppConfig.memberXb = (String)AppConfig.registrationData.get("MEMBER_XB");
				AppConfig.memberDz = (String)AppConfig.registrationData.get("XZ_DZ");
				AppConfig.memberSfz = (String)AppConfig.registrationData.get("XZ_SFZ");
				AppConfig.memberProgress = "1";
				// Same cancel-then-restart rule as uploadTask, so one SubmitDataTask is tracked
				// at a time.
				if (activity.submitTask != null && activity.submitTask.getStatus() != AsyncTask.Status.FINISHED)
				{
					activity.submitTask.cancel(true);
					activity.submitTask = new SubmitDataTask(activity);
					activity.submitTask.execute(new String[] {
						""
					});
				} else
				{
					activity.submitTask = new SubmitDataTask(activity);
					activity.submitTask.execute(new String[] {
						""
					});
				}
			} else
			{
				// Steps other than 1 are resubmissions, which end by clearing the chosen images
				// and returning to MainActivity.
				new DialogHelper().showToast(activity.context, "审核已重新提交！");
				activity.clearImages();
				ActivityNavigator.startLeft(activity.activity, MainActivity.class, null, true);
			}
		} else
		{
			// On failure, the whole JSON reply is shown as the toast text.
			new DialogHelper().showToast(activity.context, response.toString());
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... args)
	{
		return uploadInfo((String[])args);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handleUploadResult((String)result);
	}

	@Override
	protected void onPreExecute()
	{
		// The dialog must be set here because handleUploadResult dismisses activity.helper without
		// a null check.
		activity.helper = new LoadingDialog(activity.activity, "正在上传相片");
		// MEMBER_CODE is sent at every step; the block below adds registration fields only in step
		// 1.
		params.put("MEMBER_CODE", AppConfig.memberCode);
		if (AppConfig.registrationStep == 1)
		{
			// The XZ_-prefixed registration keys are renamed to the MEMBER_ and BUILDING_ names
			// the server receives.
			params.put("MEMBER_NAME", (String)AppConfig.registrationData.get("XZ_NAME"));
			params.put("MEMBER_XB", (String)AppConfig.registrationData.get("MEMBER_XB"));
			params.put("MEMBER_SFZ", (String)AppConfig.registrationData.get("XZ_SFZ"));
			params.put("MEMBER_XH", (String)AppConfig.registrationData.get("XZ_XH"));
			params.put("MEMBER_DZ", (String)AppConfig.registrationData.get("XZ_DZ"));
			params.put("BUILDING_ID", (String)AppConfig.registrationData.get("XZ_BUILDING_ID"));
			params.put("BUILDING_NAME", (String)AppConfig.registrationData.get("XZ_BUILDING_NAME"));
			params.put("MEMBER_TEL", AppConfig.memberTel);
			params.put("MEMBER_PROGRESS", "1");
		}
		// ArrayList.toString joins the encodings as "[e1, e2, e3]", with brackets and comma-space
		// separators, into one string.
		params.put("MEMBER_PICTURE_SFZ", activity.photoPaths.toString());
		super.onPreExecute();
	}
}
