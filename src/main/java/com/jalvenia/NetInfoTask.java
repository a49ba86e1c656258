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
    return "";
  }

  @Override
  protected void onPostExecute(String s)
  {
    if (result.has("NET_CODE"))
    {
      try
      {
        AppConfig.netSchoolId = result.getString("SCHOOL_ID").trim();
        AppConfig.netBuildingId = result.getString("BUILDING_ID").trim();
        AppConfig.netCode = result.getString("NET_CODE").trim();
        AppConfig.netSetsId = result.getString("NET_SETS_ID").trim();
        AppConfig.netSetsName = result.getString("NET_SETS_NAME").trim();
        AppConfig.netRhdh = result.getString("NET_RHDH").trim();
        AppConfig.netSim = result.getString("NET_SIM").trim();
        AppConfig.netXh = result.getString("NET_XH").trim();
        AppConfig.netXm = result.getString("NET_XM").trim();
        AppConfig.netSfz = result.getString("NET_SFZ").trim();
        AppConfig.netDz = result.getString("NET_DZ").trim();
        AppConfig.netLxdh = result.getString("NET_LXDH").trim();
        AppConfig.periodLimitTime = result.getString("PERIOD_LIMIT_TIME").trim();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    owner.showInfo();
  }
}
