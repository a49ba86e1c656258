/*
 * Shows the member's profile from AppConfig values and lets them change the avatar. bindViews
 * fills every field and wires each editable row to a PersonalInfoClickListener. The avatar flow
 * returns through onActivityResult in steps: gallery or camera first, then crop. After the crop,
 * the image is encoded into photoUrl and a PersonalInfoTask is started. Only one task is tracked,
 * and onDestroy cancels it, recycles myPhotoBitmap and clears cache.
 */
package com.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.colonelnet.R;
import com.personalpic.PhotoPicker;
import com.personalpic.util.ImageMessenger;
import com.personalpic.util.ImagePicker;
import com.personalpic.util.PhotoFileManager;
import com.landerex.DialogHelper;
import com.landerex.AppConfig;
import com.landerex.NameTextBinder;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.BitmapUtils;
import com.common.ImageEncoder;
import com.common.StringValidator;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfo extends Activity {
	Activity act;
	Context context;
	private TextView TV_NC;
	private TextView TV_Shcool;
	private TextView TV_fixschool;
	private TextView TV_fixname;
	private TextView TV_fixphone;
	private TextView TV_fixxuehao;
	private TextView TV_fixnetaccount;
	private TextView TV_fixbuilding;
	private TextView TV_fixroom;
	private NameTextBinder nameBinder;
	private ImageView IV_Sex;
	private ImageView IV_fen04;
	private RelativeLayout LL_phone;
	private RelativeLayout LL_year;

	private RelativeLayout LL_building;
	private RelativeLayout LL_room;
	private RelativeLayout LL_XH;
	com.landerex.LoadingDialog loadingDialog;
	/**
	 * Holds the cropped avatar until onDestroy recycles it.
	 */
	private Bitmap myPhotoBitmap;
	/**
	 * Holds the latest profile task. It is replaced after each successful crop and cancelled in
	 * onDestroy if unfinished.
	 */
	private PersonalInfoTask infoTask;
	Bundle extras;
	Map cache = new HashMap();
	/**
	 * Holds the encoded form of the cropped avatar, set just before a PersonalInfoTask starts.
	 */
	String photoUrl;
	PhotoPicker photoPicker;

	/**
	 * act and context are already set in onCreate before this runs. requestWindowFeature must
	 * precede setContentView.
	 */
	public void setupWindow() {
		// 设置没有标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// 输入法不挤压视图
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_info);
		AppManager.getInstance().addActivity(this);
	}

	public void bindViews() {
		// A single try covers all binding, so the first exception skips every later line. Those
		// views stay unbound or keep their layout defaults.
		try {
			LL_year = (RelativeLayout) findViewById(R.id.LL_year);
			LL_phone = (RelativeLayout) findViewById(R.id.LL_phone);
			LL_building = (RelativeLayout) findViewById(R.id.LL_building);
			LL_room = (RelativeLayout) findViewById(R.id.LL_room);
			IV_fen04 = (ImageView) findViewById(R.id.IV_fen04);
			LL_XH = (RelativeLayout) findViewById(R.id.LL_XH);
			// 仅部分学校显示学号一栏
			if(AppConfig.schoolId.equals("3") || AppConfig.schoolId.equals("10")){
				// Only these two schoolId values show the row and its divider image. For any other
				// value both are hidden and the row gets no listener.
				LL_XH.setVisibility(View.VISIBLE);
				LL_XH.setOnClickListener(new PersonalInfoClickListener(this));
				IV_fen04.setVisibility(View.VISIBLE);
			}else{
				IV_fen04.setVisibility(View.GONE);
				LL_XH.setVisibility(View.GONE);
			}
			LL_phone.setOnClickListener(new PersonalInfoClickListener(this));
			LL_year.setOnClickListener(new PersonalInfoClickListener(this));
			LL_building.setOnClickListener(new PersonalInfoClickListener(this));
			LL_room.setOnClickListener(new PersonalInfoClickListener(this));
			// 其余资料的修改入口
			for (int id : new int[] { R.id.LL_NC, R.id.LL_age, R.id.LL_degree, R.id.LL_major, R.id.LL_tel, R.id.LL_tx })
				findViewById(id).setOnClickListener(new PersonalInfoClickListener(this));
			((TextView) findViewById(R.id.TV_fixyear)).setText(AppConfig.memberLxnf);
			((TextView) findViewById(R.id.TV_fixage)).setText(AppConfig.memberAge);
			((TextView) findViewById(R.id.TV_fixdegree)).setText(AppConfig.memberEducationName);
			((TextView) findViewById(R.id.TV_fixmajor)).setText(AppConfig.facultyName);
			// 昵称
			TV_NC = (TextView) findViewById(R.id.TV_NC);
			TV_Shcool = (TextView) findViewById(R.id.TV_Shcool);
			TV_fixschool = (TextView) findViewById(R.id.TV_fixschool);
			TV_fixphone = (TextView) findViewById(R.id.TV_fixphone);
			TV_fixxuehao = (TextView) findViewById(R.id.TV_fixxuehao);
			TV_fixnetaccount = (TextView) findViewById(R.id.TV_fixnetaccount);
			TV_fixbuilding = (TextView) findViewById(R.id.TV_fixbuilding);
			TV_fixroom = (TextView) findViewById(R.id.TV_fixroom);
			TV_NC.setText(AppConfig.memberNc);
			TV_Shcool.setText(AppConfig.schoolName);
			TV_fixschool.setText(AppConfig.schoolName);
			TV_fixname = (TextView) findViewById(R.id.TV_fixname);
			TV_fixname.setText(AppConfig.memberNc);
			new DialogHelper().logDebug("*****=" + AppConfig.memberTel);
			if (StringValidator.isNotEmptyOrNull(AppConfig.memberTel)) {
				// Masks the middle of the number by keeping the first three characters and
				// everything from index 7 on: "13812345678" shows as "138****5678". The value
				// needs at least seven characters; a shorter one makes substring throw into the
				// catch below.
				TV_fixphone.setText(AppConfig.memberTel.substring(0, 3) + "****" + AppConfig.memberTel.substring(7, AppConfig.memberTel.length()));
			} else {
				TV_fixphone.setText("");
			}
			// Several AppConfig values may hold the literal text "null", which is shown as blank
			// instead of being printed.
			if (AppConfig.memberXh.equals("null")){
				TV_fixxuehao.setText("");
			} else {
				TV_fixxuehao.setText(AppConfig.memberXh);
			}
			// An empty or "null" netCode shows a fixed placeholder label instead.
			if (AppConfig.netCode.equals("") || AppConfig.netCode.equals("null")) {
				TV_fixnetaccount.setText("未开通");
			} else {
				TV_fixnetaccount.setText(AppConfig.netCode);
			}
			if(AppConfig.buildingName.equals("null")){
				TV_fixbuilding.setText("");
			}else{
				TV_fixbuilding.setText(AppConfig.buildingName);
			}
			if(AppConfig.memberDz.equals("null")){ 
				TV_fixroom.setText("");
			} else {
				TV_fixroom.setText(AppConfig.memberDz);
			}

			// TV_NC is looked up again and handed to nameBinder, after its text was already set
			// from memberNc above.
			TV_NC = (TextView) findViewById(R.id.TV_NC);
			nameBinder = new NameTextBinder();
			nameBinder.bind(TV_NC);
			IV_Sex = (ImageView) findViewById(R.id.IV_Sex);
			// Empty or "1" picks the first sex icon and "2" picks the second. Any other value
			// keeps the image from the layout.
			if (StringValidator.isEmpty(AppConfig.memberXb)) {
				IV_Sex.setImageResource(R.drawable.select_pop_sex1);
			}
			if (AppConfig.memberXb.equals("1")) {
				IV_Sex.setImageResource(R.drawable.select_pop_sex1);
			}
			if (AppConfig.memberXb.equals("2")) {
				IV_Sex.setImageResource(R.drawable.select_pop_sex2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Each request code acts only on RESULT_OK. A cancelled pick, photo or crop does nothing.
		switch (requestCode) {
		// 相册
		case 2000:
			if (resultCode == Activity.RESULT_OK) {
				if (data.getData() == null) {
					// 图片为空
					ImageMessenger.show(act, getString(R.string.pic_not_valid));
				} else {
					// 选择图片后，跳转到裁剪一页
					ImagePicker.startCrop(act, data.getData(), true);
				}
			}
			break;
		// 拍照
		case 2001:
			if (resultCode == Activity.RESULT_OK) {
				// 处理图片至正确角度
				// 压缩
				BitmapFactory.Options options = new BitmapFactory.Options();
				// inSampleSize 2 halves each side, so a 4000x3000 photo decodes as 2000x1500, a
				// quarter of the pixels.
				options.inSampleSize = 2;
				Bitmap bitmap = BitmapFactory.decodeFile(PhotoFileManager.getImageDir() + "user_photo_raw.png", options);
				// Rotates by the angle readPictureDegree gives for the same raw file, before the
				// result is saved and sent to cropping.
				bitmap = PhotoFileManager.rotateBitmap(
						PhotoFileManager.readPictureDegree(PhotoFileManager.getImageDir() + "user_photo_raw.png"), bitmap);
				// 存储图片
				PhotoFileManager.saveBitmap(act, bitmap);
				// 裁剪图片
				ImagePicker.startCrop(act, Uri.fromFile(PhotoFileManager.getTempFile()), true);
			}
			break;
		// 裁剪
		case 2002:
			// Order matters here. The cropped file is read back and passed through
			// compressToLimit, temp files are cleared only once the bitmap is in memory, and the
			// bitmap is encoded into photoUrl before any task starts.
			if (resultCode == Activity.RESULT_OK) {
				// 取出位图
				myPhotoBitmap = BitmapUtils.compressToLimit(BitmapFactory.decodeFile(PhotoFileManager.getImageDir()+PhotoFileManager.avatarFileName));
				// 暂存图片转换完成，删除旧图
				PhotoFileManager.clearTempFiles();
				// 转码
				photoUrl = new ImageEncoder().encode(myPhotoBitmap);
				// A new PersonalInfoTask starts in all three branches, because a used AsyncTask
				// cannot be run again. Only a still-running task is cancelled first.
				if (infoTask != null) {
					if (infoTask.getStatus() != AsyncTask.Status.FINISHED) {
						infoTask.cancel(true);
						infoTask = new PersonalInfoTask(this);
						infoTask.execute("");
					} else {
						infoTask = new PersonalInfoTask(this);
						infoTask.execute("");
					}
				} else {
					infoTask = new PersonalInfoTask(this);
					infoTask.execute("");
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		context = this;
		setupWindow();
		bindViews();
	}

	@Override
	protected void onDestroy() {
		if (infoTask != null) {
			if (infoTask.getStatus() != AsyncTask.Status.FINISHED) {
				infoTask.cancel(true);
			}
		}
		// The isRecycled guard avoids recycling an already freed bitmap. The field is then set to
		// null so later checks see it gone.
		if (myPhotoBitmap != null && !myPhotoBitmap.isRecycled()) {
			myPhotoBitmap.recycle();
			myPhotoBitmap = null;
		}
		if (cache != null) {
			cache.clear();
			cache = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// A first back press starts PersonalMain and consumes the event. Repeats and other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(act, PersonalMain.class, null, true);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
