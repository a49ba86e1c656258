/*
 * Fetches the package list for the configured school and net set in the background while a
 * LoadingDialog is up. It then hides the dialog and passes the reply to Renewal.parsePackages. The
 * dialog is created in onPreExecute and stored on owner.loader so that showRenewal can hide it.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONObject;

class RenewalLoadTask extends AsyncTask<String, Void, String>
{
  final Renewal owner;
  JSONObject result = null;

  RenewalLoadTask(Renewal owner)
  {
    this.owner = owner;
  }


  protected String loadRenewal(String... params)
  {
    HttpClient client = new HttpClient();
    result = client.getJson(AppConfig2.setsPackList2Url + "?schoolid=" + AppConfig.schoolId+"&setsId="+AppConfig.netSetsId);
    return "";
  }


  protected void showRenewal(String result)
  {
    owner.loader.hide();
    // The JSON reply is turned back into text because parsePackages takes a String.
    owner.parsePackages(this.result.toString());
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    owner.loader = new LoadingDialog(owner.context,"正在加载");
  }

  @Override
  protected String doInBackground(String... params)
  {
    return loadRenewal(params);
  }

  @Override
  protected void onPostExecute(String result)
  {
    showRenewal(result);
  }
}
