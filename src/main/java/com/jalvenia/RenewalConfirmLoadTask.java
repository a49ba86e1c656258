/*
 * Loads the order details for RenewalConfirm's buId in the background and hands the JSON reply to
 * confirm.fillOrder on the UI thread.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import org.json.JSONObject;

class RenewalConfirmLoadTask extends AsyncTask<String, Void, String>
{
  final RenewalConfirm confirm;
  JSONObject result = null;

  RenewalConfirmLoadTask(RenewalConfirm confirm)
  {
    this.confirm = confirm;
  }


  protected String loadConfirmInfo(String... params)
  {
    HttpClient client = new HttpClient();
    // The reply is kept in the result field, which onConfirmLoaded reads; the empty string
    // returned here carries no data.
    result = client.getJson(AppConfig2.kdxfInfoUrl + "?buid=" + confirm.buId);
    new DialogHelper().logDebug("json" + result.toString());
    return "";
  }


  protected void onConfirmLoaded(String result)
  {
    confirm.fillOrder(this.result);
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
    return loadConfirmInfo(params);
  }

  @Override
  protected void onPostExecute(String result)
  {
    onConfirmLoaded(result);
  }
}
