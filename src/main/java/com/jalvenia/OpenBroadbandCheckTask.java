/*
 * Fetches the member's list of earlier new-installation requests, then on the UI thread shows one
 * of two confirm dialogs on BBActivity, depending on whether that list is empty. The dialog is
 * stored in owner.dialog, and each branch passes a different dismiss listener that holds this
 * task. The String result is always empty; handleCheckResult works from the response field
 * instead.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.colonelnet.R;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class OpenBroadbandCheckTask extends AsyncTask {
	final BBActivity owner;
	JSONObject response = null;
	OpenBroadbandCheckTask(BBActivity activity) {
		owner = activity;		
	}
	 // 在后台请求服务器,结果保存在 response 中
   protected String fetchCheckResult(String... urls) { 
    	  Map<String, String> params = new HashMap<String, String>();	      
	      params.put("XZ_SFZ", AppConfig.memberSfz);
	      // ROWS and PAGE come from owner.pageSize and owner.pageIndex as they are when the
	      // background work runs.
	      params.put("ROWS", String.valueOf(owner.pageSize));
	      params.put("PAGE", String.valueOf(owner.pageIndex));
	      HttpClient httpClient = new HttpClient();	     
	      // 提交参数	   
	      response = httpClient.post(AppConfig2.xzkdMyListUrl,params);
	      // Logs the whole reply text before returning.
	      new DialogHelper().logDebug("业务返回="+response.toString());
	      return "";     
   }
    // 后台线程的处理结果,对于此次查询服务进行UI绑定  
   protected void handleCheckResult(String result) {
	  try { 
		   //判断是否有历史的订单信息
		   if(response.getJSONArray("infos").length()>0){
	        	// A non-empty infos array means an earlier request exists, so this dialog points
	        	// the user to the renewal option instead.
	        	owner.dialog = new DialogHelper().showConfirmDialog(owner.context, "您已申请过宽带新装，如欲进行宽带续费操作，请直接点击宽带续费选项进行缴费。", "我知道了", "", new HolderDismissListener(this), null);
	        }else{
	    	   // With no earlier request, the message comes from a string resource and
	    	   // HolderDismissNavListener is used.
	    	   owner.dialog = new DialogHelper().showConfirmDialog(owner.context, owner.getResources().getString(R.string.boardband_xintishi), "我知道了", "", new HolderDismissNavListener(this), null );     
	        }
	    }catch (JSONException e) {
	         // Reached when the reply has no infos array; optString gives an empty string if
	         // errorMsg is also absent.
	         new DialogHelper().showToast(owner.context, response.optString("errorMsg"));
	         e.printStackTrace();
        }   
       super.onPostExecute(result);
   }	
 
	@Override
	protected Object doInBackground(Object... params) {
		return fetchCheckResult((String[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		handleCheckResult((String) result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
