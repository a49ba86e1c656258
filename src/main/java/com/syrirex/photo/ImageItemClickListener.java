/*
 * On a click, resets the shared image selection, sets AppConfig.userType to "child" and opens
 * IdCardActivity from the image file's activity.
 */
package com.syrirex.photo;

import android.view.View;

import com.common.ActivityNavigator;
import com.syrirex.photo.util.SelectedImages;
import com.landerex.AppConfig;

class ImageItemClickListener implements View.OnClickListener
{

	final ImageFile imageFile;

	
	ImageItemClickListener(ImageFile imageFile)
	{
		this.imageFile = imageFile;
	}

	@Override
	public void onClick(View view)
	{
		// The list and its count are cleared together, so IdCardActivity starts with no chosen
		// images.
		SelectedImages.selectedItems.clear();
		SelectedImages.count = 0;
		AppConfig.userType = "child";
		ActivityNavigator.startRight(imageFile.activity, IdCardActivity.class, null, true);
	}
}
