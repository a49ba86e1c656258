/*
 * Popup with album, camera and cancel buttons. All three share the one listener passed in, which
 * tells them apart by view id.
 */
package com.personalpic;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.colonelnet.R;

/**
 * 头像选择弹出框：相册、拍照、取消
 */
public class PhotoPicker extends PopupWindow {

	public PhotoPicker(Activity activity, View.OnClickListener listener) {
		super(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.photo_picker_popup, null);
		view.findViewById(R.id.btn_album).setOnClickListener(listener);
		view.findViewById(R.id.btn_photo_graph).setOnClickListener(listener);
		view.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A transparent background is set so that, with outside touch and focus on, touching
		// outside or pressing back closes the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setFocusable(true);
		setOutsideTouchable(true);
	}
}
