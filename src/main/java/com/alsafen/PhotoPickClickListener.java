/*
 * Handles the album and camera buttons of the avatar photo picker, starting the matching system
 * activity on the third page. The page's onActivityResult must treat request code 2000 as an album
 * pick and 2001 as a camera capture.
 */
package com.alsafen;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.colonelnet.R;
import com.personalpic.util.ImagePicker;
import com.personalpic.util.PhotoFileManager;

class PhotoPickClickListener implements OnClickListener{
	ComplementInfoPage3 page;
	
	PhotoPickClickListener(ComplementInfoPage3 page){
		this.page =page;
	}
	@Override
	public void onClick(View v) {
		// The picker closes first, so it disappears even when the click is then ignored.
		this.page.photoPicker.dismiss();
		
		// ImagePicker.isClickBlocked drops a click it rejects, so one tap cannot start two
		// activities.
		if (ImagePicker.isClickBlocked()) {
			return;
		}

		switch (v.getId()) {
		case R.id.btn_album: {
			// ACTION_PICK on the external images store with an image MIME type lets the user
			// choose an existing photo.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			this.page.startActivityForResult(intent, 2000);
		}
			break;
		case R.id.btn_photo_graph: {

			if (ImagePicker.hasCamera(this.page.activity)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT the camera writes the full image to this file, so the result
				// should be read from the file and not from the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PhotoFileManager.getPhotoFile()));
				intent.putExtra("orientation", 0);
				this.page.startActivityForResult(intent, 2001);
			} else {
				Toast.makeText(this.page.activity, this.page.getResources().getString(R.string.user_no_camera),
						Toast.LENGTH_SHORT).show();
			}
		}
			break;
		default:
			break;
		}
		
	}

}
