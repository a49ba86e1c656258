/*
 * Fetches the broadband account for AppConfig.memberSfz on a worker thread. On the UI thread it
 * stores the account with AppConfig.setNetInfo when the reply has NET_CODE. owner.showInfo runs in
 * every case, including a reply without NET_CODE or a JSON failure.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the member's broadband account (NetUser/Info) into AppConfig, then shows the header of
 * owner.
 */
class NetInfoTask extends AsyncTask<String, Void, String>
{
  final BBActivity owner;
  JSONObject result = null;

  NetInfoTask(BBActivity owner)
  {
    this.owner = owner;
  }

  @Override
  protected String doInBackground(String... params)
  {
    result = new HttpClient().getJson(AppConfig2.netUserInfoUrl + "?sfz=" + AppConfig.memberSfz);
    // The reply is handed to onPostExecute through result, not through this return value.
    return "";
  }

  @Override
  protected void onPostExecute(String s)
  {
    if (result.has("NET_CODE"))
    {
      try
      {
        AppConfig.setNetInfo(result);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    owner.showInfo();
  }
}
