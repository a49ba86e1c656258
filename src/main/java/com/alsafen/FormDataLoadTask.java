/*
 * Downloads the education levels and the school's faculty list in one background run and hands
 * both raw responses to the form. onPreExecute stores a loading dialog on the form, and
 * onPostExecute hides it before filling the widgets.
 */
package com.alsafen;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

class FormDataLoadTask extends AsyncTask<Object, String, String> {
	ComplementInfoForm form;

	String educations = null;
	String faculties = null;
	FormDataLoadTask(ComplementInfoForm form) {
		this.form = form;
	}

	@Override
	protected String doInBackground(Object... params) {
		// The two requests run one after the other on the same background thread, so the dialog
		// stays up until both return.
		educations = new HttpClient().getString(AppConfig2.differentListUrl + "?differentXm=" + "MEMBER_EDUCATION");
		faculties = new HttpClient().getString(AppConfig2.facultyListUrl + "?schoolid=" + AppConfig.schoolId);
		return "";
	}

	@Override
	protected void onPostExecute(String params) {
		this.form.progressDialog.hide();
		// Both loaders run on the UI thread here, education first; each swallows its own parse
		// failure, so one bad response does not stop the other.
		this.form.loadEducationLevels(educations);
		this.form.loadFaculties(faculties);
		super.onPostExecute(params);


	}

	@Override
	protected void onPreExecute() {
		this.form.progressDialog = new LoadingDialog(this.form.context,"正在加载");
		super.onPreExecute();
	}
}
