/*
 * Runs an Alipay SDK payment off the UI thread and hands the SDK's result string back to the
 * RenewalPayGo screen. doInBackground passes the order string in params[0] to PayTask.pay, and
 * onPostExecute forwards the result to payGo.handlePayResult on the UI thread.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask extends AsyncTask<String, Void, String>
{
  final RenewalPayGo payGo;
  PayTask payTask;

  AlipayPayTask(RenewalPayGo payGo)
  {
    this.payGo = payGo;
    payTask = new PayTask(payGo.activity);
  }


  protected String payWithAlipay(String... params)
  {
    return payTask.pay(params[0], true);
  }


  protected void handlePayResult(String result)
  {
    payGo.handlePayResult(result);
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
    return payWithAlipay(params);
  }

  @Override
  protected void onPostExecute(String result)
  {
    handlePayResult(result);
  }
}
