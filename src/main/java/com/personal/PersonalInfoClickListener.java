/*
 * Routes taps on the personal info page. Each info row opens its own edit page through
 * ActivityNavigator. The avatar row opens a PhotoPicker popup built with this same listener, so
 * the popup's album, camera and cancel buttons also land here. Album and camera start an activity
 * for result on the page.
 */
package com.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.personalpic.PhotoPicker;
import com.personalpic.util.ImageMessenger;
import com.personalpic.util.ImagePicker;
import com.personalpic.util.PhotoFileManager;

// 快捷点击监听器
class PersonalInfoClickListener implements View.OnClickListener {

	final PersonalInfo page;

	PersonalInfoClickListener(PersonalInfo page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LL_phone:
			// 更新手机号
			page.extras = new Bundle();
			// The phone page is the only one given extras here, with bbgo set to 0.
			page.extras.putString("bbgo", "0");
			ActivityNavigator.startLeft(page.act, PersonalTelEnsure.class, page.extras, true);
			break;
		case R.id.LL_XH:
			// 更新学号
			ActivityNavigator.startLeft(page.act, PersonalfixXH.class, null, true);
			break;
		case R.id.LL_room:
			// 更新寝室号
			ActivityNavigator.startLeft(page.act, PersonalfixRoom.class, null, true);
			break;
		case R.id.LL_building:
			ActivityNavigator.startLeft(page.act, PersonalfixBuilding.class, null, true);
			break;
		case R.id.LL_year:
			ActivityNavigator.startLeft(page.act, PersonalfixYear.class, null, true);
			break;
		case R.id.LL_NC:
			ActivityNavigator.startLeft(page.act, PersonalfixNC.class, null, true);
			break;
		case R.id.LL_age:
			ActivityNavigator.startLeft(page.act, PersonalfixAge.class, null, true);
			break;
		case R.id.LL_degree:
			ActivityNavigator.startLeft(page.act, PersonalfixDegree.class, null, true);
			break;
		case R.id.LL_major:
			ActivityNavigator.startLeft(page.act, PersonalfixMajor.class, null, true);
			break;
		case R.id.LL_tel:
			ActivityNavigator.startLeft(page.act, PersonalfixTel.class, null, true);
			break;
		case R.id.LL_tx:
			// 更新头像：相册或拍照
			page.photoPicker = new PhotoPicker(page.act, this);
			page.photoPicker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btn_album:
			page.photoPicker.dismiss();
			Intent album = new Intent(Intent.ACTION_PICK, null);
			album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			// Request code 2000 marks an album pick and 2001 below a camera shot, letting the page
			// tell the two results apart.
			page.startActivityForResult(album, 2000);
			break;
		case R.id.btn_photo_graph:
			page.photoPicker.dismiss();
			// Without a camera, the user sees the no-camera string and no activity starts.
			if (ImagePicker.hasCamera(page.act)) {
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// With EXTRA_OUTPUT, the camera writes the full image to the file from
				// PhotoFileManager.getPhotoFile() instead of returning it in the result intent.
				camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PhotoFileManager.getPhotoFile()));
				page.startActivityForResult(camera, 2001);
			} else {
				ImageMessenger.show(page.act, page.getString(R.string.user_no_camera));
			}
			break;
		case R.id.btn_cancel:
			page.photoPicker.dismiss();
			break;
		}
	}
}
