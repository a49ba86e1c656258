/*
 * Fetches the order for RenewalPayGo's buId in the background behind a LoadingDialog. On the UI
 * thread it hides the dialog and passes the JSON to payGo.buildPayParams. If building throws, a
 * toast shows the server's errorMsg, which is an empty text when the key is absent.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONObject;

class RenewalPayGoLoadTask extends AsyncTask<String, Void, String>
{
  final RenewalPayGo payGo;
  JSONObject result = null;

  RenewalPayGoLoadTask(RenewalPayGo payGo)
  {
    this.payGo = payGo;
  }


  protected String requestOrder(String... params)
  {
    HttpClient client = new HttpClient();
    result = client.getJson(AppConfig2.kdxfInfoUrl + "?buid=" + payGo.buId);
    new DialogHelper().logDebug("json" + result.toString());
    return "";
  }


  protected void onOrderLoaded(String result)
  {
    // The dialog is hidden before building, so it closes even when buildPayParams throws. Then
    // the server's errorMsg, if any, is shown.
    payGo.progress.hide();
    try
    {
      payGo.buildPayParams(this.result);
    } catch (Exception e)
    {
      new DialogHelper().showToast(payGo.context, this.result.optString("errorMsg"));
      e.printStackTrace();
    }
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    // Kept on payGo.progress, a field PayResultTask also sets, so onOrderLoaded hides whichever
    // dialog that field holds when it runs.
    payGo.progress = new LoadingDialog(payGo.context, "等待提交");
  }

  @Override
  protected String doInBackground(String... params)
  {
    return requestOrder(params);
  }

  @Override
  protected void onPostExecute(String result)
  {
    onOrderLoaded(result);
  }
}
