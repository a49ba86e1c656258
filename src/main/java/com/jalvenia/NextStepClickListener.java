/*
 * Acts only on clicks from the button_in view. Validation runs first, and the stored values are
 * read through the activity's current selection indexes and the amount texts on screen.
 */
package com.jalvenia;

import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.landerex.AppConfig;
import com.landerex.DialogHelper;

/**
 * Stores the chosen package, discount, amount and opening fee in AppConfig.registrationData, then moves
 * on to NewClothes2.
 */
class NextStepClickListener implements View.OnClickListener {
	final NewClothes1 activity;

	NextStepClickListener(NewClothes1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.button_in:
			// The values are stored and navigation happens only when validateSelection returns
			// false.
			if (!activity.validateSelection()) {
				// selectedPackageIndex and selectedDiscountIndex must be valid for packageList and
				// discountList. SetsSelectListener2 sets the first to spinner position minus one,
				// and PackSelectListener2 sets the second to the spinner position.
				AppConfig.registrationData.put("SETS_ID",
						activity.packageList.get(activity.selectedPackageIndex)
								.get("SETS_ID"));
				AppConfig.registrationData.put("SETS_NAME",
						activity.packageList.get(activity.selectedPackageIndex)
								.get("SETS_NAME"));
				AppConfig.registrationData.put("PACK_ID",
						activity.discountList.get(activity.selectedDiscountIndex)
								.get("PACK_ID"));
				AppConfig.registrationData.put("PACK_NAME",
						activity.discountList.get(activity.selectedDiscountIndex)
								.get("PACK_NAME"));
				// JF_JE and KH_FY hold whatever tvAmount and tvOpeningFee show at click time, for
				// example "0" in tvAmount after the placeholder set was chosen.
				AppConfig.registrationData.put("JF_JE",
						activity.tvAmount.getText().toString());
				AppConfig.registrationData.put("KH_FY",
						activity.tvOpeningFee.getText().toString());
				ActivityNavigator.startLeft(activity.activity,
						NewClothes2.class, null, true);
				// Logged after navigation is requested, with the four ids and names joined by "+".
				new DialogHelper().logDebug("下一步触发" +
						activity.packageList.get(activity.selectedPackageIndex)
								.get("SETS_ID")
						+
						"+" +
						activity.packageList.get(activity.selectedPackageIndex)
								.get("SETS_NAME")
						+
						"+" +
						activity.discountList.get(activity.selectedDiscountIndex)
								.get("PACK_ID")
						+
						"+" +
						activity.discountList.get(activity.selectedDiscountIndex)
								.get("PACK_NAME")
				);
			}
			break;

		default:
			break;
		}
	}
}
