/*
 * Posts a service rating to the server in the background and reacts to the reply on the UI thread.
 * submitEvaluation keeps the parsed JSON reply in the result field instead of returning it.
 * handleEvaluationResult then reads that field: a reply with a success key shows a thank-you toast
 * and returns to PersonalActivity, and any other reply toasts the server's errorMsg.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.common.ActivityNavigator;

import java.util.HashMap;

import org.json.JSONObject;

class EvaluationSubmitTask extends AsyncTask<String, Void, String>
{
  final MaintenanceEvaluation evaluation;
  JSONObject result = null;

  EvaluationSubmitTask(MaintenanceEvaluation evaluation)
  {
    this.evaluation = evaluation;
  }


  protected String submitEvaluation(String... params)
  {
    HttpClient httpClient = new HttpClient();
    HashMap<String, String> formData = new HashMap<String, String>();
    // The form sends the record id, the one-character score string set by RatingChangeListener,
    // and the text typed into contentEdit.
    formData.put("BU_ID", evaluation.buId);
    formData.put("RATE_STAR", evaluation.score);
    formData.put("RATE_CONTENT", evaluation.contentEdit.getText().toString());

    result = httpClient.post(AppConfig2.rateUrl, formData);
    new DialogHelper().logDebug("json" + result.toString());
    return "";
  }


  protected void handleEvaluationResult(String result)
  {
    try
    {
      if (this.result.has("success"))
      {

        new DialogHelper().showToast(evaluation.context, "感谢您的评价!!!");
        ActivityNavigator.startLeft(evaluation.activity, PersonalActivity.class, null, true);
      } else
      {
        new DialogHelper().showToast(evaluation.context, this.result.getString("errorMsg"));
      }
    } catch (Exception e)
    {
      // A reply with neither success nor errorMsg throws from getString and is only printed here,
      // so no toast appears.
      e.printStackTrace();
    }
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
    return submitEvaluation(params);
  }

  @Override
  protected void onPostExecute(String result)
  {
    handleEvaluationResult(result);
  }
}
