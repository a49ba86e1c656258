/*
 * Opens RenewalConfirm for the tapped row, passing that row's BU_ID in a Bundle, with the row map
 * read from the fragment's adapter.
 */
package com.jalvenia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.landerex.DialogHelper;
import com.common.ActivityNavigator;

import java.util.Map;

class BroadbandItemClickListener implements AdapterView.OnItemClickListener {
	final BroadbandFragment2 owner;
	BroadbandItemClickListener(BroadbandFragment2 fragment) {
		owner = fragment;		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    try{	       
            // Any failure here, such as a row that is not a map, is only logged, and the tap opens
            // nothing.
            Map<String, Object> map = (Map<String, Object>) owner.adapter.getItem(position);
            Bundle bundle = new Bundle();            
            bundle.putString("BU_ID", (String) map.get("BU_ID"));            
            new DialogHelper().logDebug("BU_ID"+map.get("BU_ID"));
            //启动新页面
            ActivityNavigator.startLeft(owner.activity, RenewalConfirm.class, bundle,false);
        }catch(Exception ex){
    	 new DialogHelper().logDebug("异常"+ex);      
        }        
    }
}
