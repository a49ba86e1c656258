/*
 * Fetches the building list for the current school off the UI thread and passes the raw response
 * to the form. onPreExecute puts a new loading dialog on the form, doInBackground keeps the
 * response in a field, and onPostExecute hides that dialog and calls loadBuildings.
 */
package com.alsafen;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

class BuildingLoadTask extends AsyncTask<Object, String, String> {
	ComplementInfoForm form;

	String buildings = null;

	BuildingLoadTask(ComplementInfoForm form) {
		this.form = form;
	}

	@Override
	protected String doInBackground(Object... params) {
		// The response is only stored here, because loadBuildings touches widgets and must run in
		// onPostExecute on the UI thread.
		buildings = new HttpClient().getString(AppConfig2.buildingListUrl + "?schoolid=" + AppConfig.schoolId);
		return "";
	}

	@Override
	protected void onPostExecute(String params) {
		this.form.progressDialog.hide();

		this.form.loadBuildings(buildings);
		super.onPostExecute(params);
	}

	@Override
	protected void onPreExecute() {
		this.form.progressDialog = new LoadingDialog(this.form.context,"正在加载");

		super.onPreExecute();
	}
}
