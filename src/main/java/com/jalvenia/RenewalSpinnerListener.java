/*
 * Keeps the renewal screen's fee text and selectedIndex in step with the spinner. The chosen
 * position indexes packList, whose PACK_PRICE is shown in feeView and later sent by
 * RenewalSubmitTask as JF_JE.
 */
package com.jalvenia;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class RenewalSpinnerListener implements AdapterView.OnItemSelectedListener {
	final Renewal owner;
	RenewalSpinnerListener(Renewal activity) {
		owner = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			//联动参数读取
		owner.feeView.setText((CharSequence) ((Map<String, Object>) owner.packList.get(position)).get("PACK_PRICE"));
		owner.selectedIndex =position;
		}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		}
}
