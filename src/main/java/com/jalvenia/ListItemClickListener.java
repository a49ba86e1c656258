/*
 * Opens NewClothesConfirm for the tapped row of BroadbandFragment's list, passing the row's BU_ID
 * and back set to liebiao.
 */
package com.jalvenia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.landerex.DialogHelper;
import com.common.ActivityNavigator;

import java.util.Map;

class ListItemClickListener implements AdapterView.OnItemClickListener {

	final BroadbandFragment fragment;

	ListItemClickListener(BroadbandFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int position,
			long id) {
		// position indexes the adapter's rows; a failed lookup or cast is only logged, and the tap
		// then opens nothing.
		try {
			Map item = (Map) fragment.adapter.getItem(position);
			Bundle bundle = new Bundle();
			bundle.putString("BU_ID", (String) item.get("BU_ID"));
			bundle.putString("back", "liebiao");
			new DialogHelper().logDebug("BU_ID" + item.get("BU_ID"));
			ActivityNavigator.startLeft(fragment.activity,
					NewClothesConfirm.class, bundle, false);
		} catch (Exception e) {
			new DialogHelper().logDebug("异常" + e);
		}

	}
}
