/*
 * Posts AppConfig.memberSfz, the page size and the page index to the list endpoint, then hands the
 * JSON to fragment.parseList on the main thread. The fragment's fields are read inside
 * doInBackground, so callers must set pageIndex and loadMode before execute.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.common.StringValidator;

import java.util.HashMap;

import org.json.JSONObject;

class ListLoadTask extends AsyncTask {

	final BroadbandFragment fragment;
	JSONObject result = null;

	ListLoadTask(BroadbandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected String fetchList(String... params) {
		HashMap<String, String> ps = new HashMap();
		ps.put("XZ_SFZ", AppConfig.memberSfz);
		// ROWS and PAGE go as decimal strings, e.g. "25" and "2" when loading the second page.
		ps.put("ROWS", String.valueOf(fragment.pageSize));
		ps.put("PAGE", String.valueOf(fragment.pageIndex));
		HttpClient hc = new HttpClient();
		result = hc.post(AppConfig2.xzkdMyListUrl, ps);
		return "";
	}

	protected void onResult(String s) {
		// Only a non-empty reply reaches parseList; otherwise the fragment is not told of the
		// reply at all.
		if (StringValidator.isNotEmptyOrNull(result.toString())) {

			fragment.parseList(result);
		} else {
			new DialogHelper().logDebug("新装JSON为空");
		}
		super.onPostExecute(s);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchList((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((String) result);
	}

}
