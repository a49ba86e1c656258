/*
 * Runs after a payment. In the background it fetches a message list and calls the
 * payUpdateBuZtCodeUrl endpoint with params[0] as bu_id. Back on the UI thread it hides the
 * progress dialog and shows the first message's DIFFERENT_LBNAME in a confirm dialog. That dialog
 * is stored on payGo so PayResultDismissListener can close it.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;

class PayResultTask extends AsyncTask<String, Void, String>
{
  final RenewalPayGo payGo;
  JSONObject result = null;
  JSONObject infoResult = null;

  PayResultTask(RenewalPayGo payGo)
  {
    this.payGo = payGo;
  }


  protected String requestPayResult(String... params)
  {
    HttpClient httpClient = new HttpClient();
    // Both requests run one after the other on the same client; only infoResult is read later, and
    // result is only logged.
    infoResult = httpClient.getJson(AppConfig2.differentListUrl + "?differentXm=" + "DATA_MESSAGE_XF");
    result = httpClient.getJson(AppConfig2.payUpdateBuZtCodeUrl + "?bu_id=" + params[0]);
    new DialogHelper().logDebug("支付成功回调" + result);
    return "";
  }


  protected void showPayResult(String result)
  {
    payGo.progress.hide();
    try
    {
      // If infos is missing or empty, the catch prints the error and no dialog appears, although
      // the progress dialog is already hidden.
      JSONArray array = new JSONObject(infoResult.toString()).getJSONArray("infos");
      JSONObject object = (JSONObject) array.opt(0);
      payGo.dialog = new DialogHelper().showConfirmDialog(payGo.context, object.get("DIFFERENT_LBNAME").toString(), "知道了", "", new PayResultDismissListener(this), null);
    } catch (Exception e)
    {
      e.printStackTrace();
    }
    super.onPostExecute(result);
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    payGo.progress = new LoadingDialog(payGo.context, "等待提交");
  }

  @Override
  protected String doInBackground(String... params)
  {
    return requestPayResult(params);
  }

  @Override
  protected void onPostExecute(String result)
  {
    showPayResult(result);
  }
}
