/*
 * Closes the IdCardActivity's popup when the cancel button is tapped; the activity must have made
 * popupWindow first.
 */
package com.syrirex.photo;

import android.view.View;

/**
 * 取消：关闭弹出框
 */
class PopupCancelClickListener implements View.OnClickListener
{
	final IdCardActivity activity;

	PopupCancelClickListener(IdCardActivity idCardActivity)
	{
		activity = idCardActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.popupWindow.dismiss();
	}
}
