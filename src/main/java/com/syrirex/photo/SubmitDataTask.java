/*
 * Runs the registration submit after a successful photo upload. onPreExecute shows a loading
 * dialog stored in activity.helper, doInBackground posts the data and keeps the JSON reply in
 * response, and onPostExecute hides the dialog and then either opens the confirm step or shows the
 * server's error text.
 */
package com.syrirex.photo;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONObject;

/**
 * Sends AppConfig.registrationData to xzkdStartAppUrl and, on success, passes the returned bu_id to
 * openConfirm.
 */
class SubmitDataTask extends AsyncTask
{
	final IdCardActivity activity;
    /**
     * Written on the background thread in submitData and read on the UI thread in
     * handleSubmitResult.
     */
    JSONObject response = null;


	SubmitDataTask(IdCardActivity idCardActivity)
	{
		activity = idCardActivity;
	}

	protected String submitData(String... params)
	{
		// registrationData is sent as it stands; this task adds no fields.
		response = new HttpClient().post(AppConfig2.xzkdStartAppUrl, AppConfig.registrationData);
		new DialogHelper().logDebug("新装数据" + AppConfig.registrationData);
		return "";
	}

	protected void handleSubmitResult(String result)
	{
		activity.helper.hide();
		try
		{
			// Only the presence of the "success" key decides the branch; its value is not checked.
			if (response.has("success"))
			{
				activity.openConfirm(response.getString("bu_id"));
			} else
			{
				new DialogHelper().showToast(activity.context, response.getString("errorMsg"));
			}
		}
		catch (Exception exception)
		{
			// Any exception here, such as a JSONException for a missing bu_id or errorMsg key, is
			// printed and the screen stays as it is.
			exception.printStackTrace();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		// The caller's execute(new String[]{""}) hands its String[] over as the varargs array, so
		// this cast succeeds.
		return submitData((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		handleSubmitResult((String)result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.helper = new LoadingDialog(activity.context, "等待提交");
	}
}
