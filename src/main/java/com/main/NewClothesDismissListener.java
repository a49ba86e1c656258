/*
 * Handles the button of the notice MainMenuClickListener shows when memberSfz is missing. It
 * dismisses activity.dialog and opens NewClothes1, the same effect as NewClothesClickListener
 * reached through the menu listener.
 */
package com.main;

import android.view.View;

import com.jalvenia.NewClothes1;
import com.common.ActivityNavigator;

class NewClothesDismissListener implements View.OnClickListener {
	final MainMenuClickListener listener;

	NewClothesDismissListener(MainMenuClickListener mainmenuclicklistener) {
		listener = mainmenuclicklistener;
	}

	@Override
	public void onClick(View view) {
		listener.activity.dialog.dismiss();
		ActivityNavigator.startLeft(listener.activity.activity, NewClothes1.class,
				null, true);
	}
}
