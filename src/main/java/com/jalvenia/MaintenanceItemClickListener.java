/*
 * Opens MaintenanceConfirm for the tapped repair row, passing its BU_ID in a Bundle, with the row
 * map read from the fragment's adapter.
 */
package com.jalvenia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.landerex.DialogHelper;
import com.common.ActivityNavigator;

import java.util.Map;

class MaintenanceItemClickListener implements AdapterView.OnItemClickListener {
	final MaintenanceFragment owner;
	MaintenanceItemClickListener(MaintenanceFragment fragment) {
		owner = fragment;		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    try{
	       
            // getItem must return a map built by parseMaintenanceInfos; any exception is logged,
            // and nothing opens.
            Map<String, Object> map = (Map<String, Object>) owner.adapter.getItem(position);
            Bundle bundle = new Bundle();            
            bundle.putString("BU_ID", (String) map.get("BU_ID"));             
            //启动新页面
            ActivityNavigator.startLeft(owner.activity, MaintenanceConfirm.class, bundle,false);
        }catch(Exception ex){
    	new DialogHelper().logDebug("异常"+ex);      
        }        
    }
}
