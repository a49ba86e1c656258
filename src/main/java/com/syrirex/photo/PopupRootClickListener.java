/*
 * Closes the IdCardActivity's popup when its empty area is tapped, as the cancel button does.
 */
package com.syrirex.photo;

import android.view.View;

/**
 * 点击弹出框空白处：关闭弹出框
 */
class PopupRootClickListener implements View.OnClickListener
{
	final IdCardActivity activity;

	PopupRootClickListener(IdCardActivity idCardActivity)
	{
		activity = idCardActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.popupWindow.dismiss();
	}
}
