/*
 * Loads the details of one record from the server in the background, using the MaintenanceConfirm
 * screen's buId, and passes the JSON reply to confirm.bindDetail on the UI thread.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import org.json.JSONObject;

class MaintenanceDetailTask extends AsyncTask<String, Void, String>
{
  final MaintenanceConfirm confirm;
  JSONObject result = null;

  MaintenanceDetailTask(MaintenanceConfirm confirm)
  {
    this.confirm = confirm;
  }


  protected String loadDetail(String... params)
  {
    HttpClient httpClient = new HttpClient();
    // The id goes in the buID query parameter and the reply is kept in the result field; the null
    // returned here is handed to showDetail and not used.
    result = httpClient.getJson(AppConfig2.gzsgInfoUrl + "?buID=" + confirm.buId);
    new DialogHelper().logDebug("详细" + result.toString());
    return null;
  }


  protected void showDetail(String result)
  {
    confirm.bindDetail(this.result);
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }

  @Override
  protected String doInBackground(String... params)
  {
    return loadDetail(params);
  }

  @Override
  protected void onPostExecute(String result)
  {
    showDetail(result);
  }
}
