/*
 * Fetches the FAQ rows for the configured school in the background and passes the parsed JSON to
 * FaqFragment.showFaqs on the UI thread. The reply is kept in the result field, and the empty
 * string returned from doInBackground carries no data.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.HttpClient;

import java.util.HashMap;

import org.json.JSONObject;

class FaqLoadTask extends AsyncTask<String, Void, String>
{
  final FaqFragment faqFragment;
  JSONObject result = null;

  FaqLoadTask(FaqFragment faqFragment)
  {
    this.faqFragment = faqFragment;
  }


  protected String loadFaqList(String... params)
  {
    HashMap<String, String> formData = new HashMap<String, String>();
    // ROWS of 100000 on PAGE 1 asks for the whole list in a single page.
    formData.put("ROWS", "100000");
    formData.put("PAGE", "1");
    formData.put("SEARCH_SCHOOL", AppConfig.schoolId);
    HttpClient httpClient = new HttpClient();
    result = httpClient.post(AppConfig2.faqListUrl, formData);
    return "";
  }


  protected void handleFaqResult(String result)
  {
    faqFragment.showFaqs(this.result);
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
    return loadFaqList(params);
  }

  @Override
  protected void onPostExecute(String result)
  {
    handleFaqResult(result);
  }
}
