package com.syrirex.photo;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONObject;

/**
 * Sends AppConfig.assignInfo to xzkdStartAppUrl and, on success, passes the returned bu_id to
 * openConfirm.
 */
class SubmitDataTask extends AsyncTask
{
	final IdCardActivity activity;
    JSONObject response = null;


	SubmitDataTask(IdCardActivity idcardActivity)
	{
		activity = idcardActivity;
	}

	protected String submitData(String... as)
	{
		// assignInfo is sent as it stands; this task adds no fields.
		response = (new HttpClient()).post(AppConfig2.xzkdStartAppUrl, AppConfig.registrationData);
		(new DialogHelper()).logDebug((new StringBuilder("新装数据")).append(AppConfig.registrationData).toString());
		return "";
	}

	protected void handleSubmitResult(String s)
	{
		// The loading dialog is hidden rather than dismissed.
		activity.helper.hide();
		try
		{
			if (response.has("success"))
			{
				// A reply without "bu_id" throws JSONException, which the catch below prints.
				activity.openConfirm(response.getString("bu_id"));
			} else
			{
				(new DialogHelper()).showToast(activity.context, response.getString("errorMsg"));
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		super.onPostExecute(s);
	}

	@Override
	protected Object doInBackground(Object... aobj)
	{
		return submitData((String[])aobj);
	}

	@Override
	protected void onPostExecute(Object obj)
	{
		handleSubmitResult((String)obj);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.helper = new LoadingDialog(activity.context, "等待提交");
	}
}
