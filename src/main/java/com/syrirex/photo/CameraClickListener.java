/*
 * Camera choice in the id-card photo popup: the popup is dismissed before the camera opens.
 */
package com.syrirex.photo;

import android.view.View;

/**
 * 拍照
 */
class CameraClickListener implements View.OnClickListener
{
	final IdCardActivity activity;

	CameraClickListener(IdCardActivity idCardActivity)
	{
		activity = idCardActivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.popupWindow.dismiss();
		activity.openCamera();
	}
}
