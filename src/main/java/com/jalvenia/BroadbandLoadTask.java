/*
 * doInBackground forwards to fetchBroadband, and onPostExecute forwards to handleResult, which
 * runs on the UI thread and calls back into the fragment; the String result is always empty and is
 * only passed along.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.common.StringValidator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches one page of broadband records for AppConfig.memberSfz and hands the JSON to the fragment on
 * the UI thread.
 */
class BroadbandLoadTask extends AsyncTask {
	final BroadbandFragment2 owner;
    JSONObject response = null;
    BroadbandLoadTask(BroadbandFragment2 fragment) {
		owner = fragment;
	}
    // 在后台请求服务器,结果保存在 response 中
    protected String fetchBroadband(String... urls) { 
        Map<String, String> params = new HashMap<String, String>();
        params.put("XF_SFZ",AppConfig.memberSfz);
        params.put("ROWS",String.valueOf(owner.pageSize));
        // pageIndex and pageSize are read when the background work runs, so they hold whatever the
        // starter set just before execute.
        params.put("PAGE",String.valueOf(owner.pageIndex));
        HttpClient httpClient = new HttpClient();
        
        // 提交参数
        response = httpClient.post(AppConfig2.kdxfMyListUrl, params);                
        return "";
    }

    // 后台线程的处理结果,对于此次查询服务进行UI绑定  
    protected void handleResult(String result) {
        // An empty reply is only logged, so on that path no rows change and no indicator is
        // closed.
        if (StringValidator.isNotEmptyOrNull(response.toString())) {               
        	owner.parseBroadbandInfos(response.toString());       	
        } else {
        	 new DialogHelper().logDebug("续费JSON为空");
        	}
        super.onPostExecute(result);
    }

	@Override
	protected Object doInBackground(Object... params) {
		// Callers pass a String[] to execute, and Java hands that same array over as the varargs
		// array, so this cast holds.
		return fetchBroadband((String[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleResult((String) result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
