/*
 * doInBackground forwards to fetchMaintenance, and onPostExecute forwards to handleResult, which
 * runs on the UI thread and calls into the fragment; the String result is always empty and is only
 * passed along.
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
 * Loads one page of repair records for AppConfig.memberSfz and passes the JSON to the fragment on the
 * UI thread.
 */
class MaintenanceLoadTask extends AsyncTask {
	final MaintenanceFragment owner;
    JSONObject response = null;
    MaintenanceLoadTask(MaintenanceFragment fragment) {
		owner = fragment;
	}
    // 在后台请求服务器,结果保存在 response 中
    protected String fetchMaintenance(String... urls) { 
        Map<String, String> params = new HashMap<String, String>();
        // The ID number, page size and page number are read on the background thread, so they hold
        // whatever the starter set just before execute.
        params.put("GZ_SFZ",AppConfig.memberSfz);
        params.put("ROWS",String.valueOf(owner.pageSize));
        params.put("PAGE",String.valueOf(owner.pageIndex));
        HttpClient httpClient = new HttpClient();        
        // 提交参数
        response = httpClient.post(AppConfig2.gzsgMyListUrl,params);
        return "";
    }

    // 后台线程的处理结果,对于此次查询服务进行UI绑定  
    protected void handleResult(String result) {
        // An empty reply is only logged; on that path no rows change and no indicator is closed.
        if (StringValidator.isNotEmptyOrNull(response.toString())) {                	
        	owner.parseMaintenanceInfos(response.toString());         	
        } else {
        	 new DialogHelper().logDebug("故障JSON为空");
        	}
        super.onPostExecute(result);
    }

	@Override
	protected Object doInBackground(Object... params) {
		// execute receives a String[], which Java passes on as the varargs array itself, so this
		// cast succeeds.
		return fetchMaintenance((String[]) params);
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
