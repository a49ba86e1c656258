/*
 * Submits a broadband renewal order built from the member fields in AppConfig and the package
 * chosen on Renewal. onPreExecute creates the loading dialog on the UI thread, the background step
 * posts the order, and handleRenewalResult hides the dialog. It then either opens the confirmation
 * through owner.openConfirm or shows the server's error message.
 */
package com.jalvenia;

import android.os.AsyncTask;

import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.HttpClient;
import com.landerex.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RenewalSubmitTask extends AsyncTask {
	final Renewal owner;
	JSONObject response = null;
	RenewalSubmitTask(Renewal activity) {
		owner = activity;		
	}
	
	 // 在后台提交续费请求,结果保存在 response 中
	 protected String fetchRenewalSubmit(String... urls) { 
		new DialogHelper().logDebug("优惠标识"+owner.selectedIndex);
	     Map<String, String> params = new HashMap<String, String>();
	     params.put("XF_NAME",AppConfig.netXm);
	     params.put("XF_SFZ",AppConfig.memberSfz);	    
	     params.put("XF_DZ",AppConfig.netDz);
	     params.put("XF_DH",AppConfig.netLxdh);
	     params.put("XF_SWZH",AppConfig.netCode);
	     params.put("XF_SCHOOL_ID",AppConfig.schoolId); // 学校id
	     params.put("XF_SCHOOL_NAME",AppConfig.schoolName);
	     params.put("XF_BUILDING_ID",AppConfig.buildingId);
	     params.put("XF_BUILDING_NAME",AppConfig.buildingName);
	     params.put("SETS_ID",AppConfig.netSetsId);
	     params.put("SETS_NAME",AppConfig.netSetsName);
	     // selectedIndex comes from RenewalSpinnerListener and must be a valid packList position,
	     // the same entry whose price feeView shows.
	     params.put("PACK_ID",(String) ((Map<String, Object>) owner.packList.get(owner.selectedIndex)).get("PACK_ID"));
	     params.put("PACK_NAME",(String) ((Map<String, Object>) owner.packList.get(owner.selectedIndex)).get("PACK_NAME"));
	     // The quantity is fixed at one, and the amount is the text in feeView, i.e. the selected
	     // package's PACK_PRICE.
	     params.put("JF_SL","1");
	     params.put("JF_JE",owner.feeView.getText().toString());	      
	      
	     params.put("XF_RHDH",AppConfig.netRhdh);
	     params.put("XF_SIM",AppConfig.netSim);
	     params.put("XF_XH",AppConfig.netXh);
	     HttpClient httpClient = new HttpClient();	      
	     // 提交参数
	     response = httpClient.post(AppConfig2.kdxfStartAppUrl,params);
	     return "";      
	 }
	 
	 // 后台线程的处理结果,对于此次查询服务进行UI绑定  
	 protected void handleRenewalResult(String result) {
		 // Hidden before parsing, so the dialog closes even when the reply cannot be read.
		 owner.loader.hide();	 
		  try {
			  	// Only the presence of the success key decides the branch, not its value; bu_id
			  	// from the reply is then passed to openConfirm.
			  	if(response.has("success"))  
		        {
			  		owner.openConfirm(response.getString("bu_id"));
		        }else{		           
		            new DialogHelper().showToast(owner.context, response.getString("errorMsg"));
		        }
	    	} catch (Exception e) {
	                // A missing bu_id or errorMsg lands here and only prints the trace, with no
	                // message shown to the user.
	                e.printStackTrace();
	    	}     
	     	super.onPostExecute(result);
	 }
	 
	 @Override
	 protected Object doInBackground(Object... params) {
		 return fetchRenewalSubmit((String[]) params);
	 }
	 
	@Override
	protected void onPostExecute(Object result) {
		 handleRenewalResult((String) result);
	 }
	 
	@Override
	protected void onPreExecute() {
		super.onPreExecute(); 
		// Created before the background step starts, so handleRenewalResult finds it set when it
		// hides it.
		owner.loader = new LoadingDialog(owner.context, "等待提交");
	 }
}
