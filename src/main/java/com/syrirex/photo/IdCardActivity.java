/*
 * Capture screen that collects up to three camera photos into the static
 * SelectedImages.selectedItems list and shows them in a grid through IdCardPhotoAdapter.
 * openCamera saves the target file path in photoPath before launching the camera with request code
 * 0. onActivityResult then appends that path as a PhotoItem and refreshes the grid. A popup built
 * in initPopup offers camera, album and cancel buttons, and the add image and the submit button
 * each get a SubmitClickListener. openConfirm and onDestroy both recycle the bitmaps and clear the
 * shared selection, so anything reading SelectedImages afterwards sees it empty.
 */
package com.syrirex.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalvenia.NewClothesConfirm;
import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.main.MainActivity;
import com.landerex.AppConfig;
import com.landerex.AppConfig2;
import com.landerex.DialogHelper;
import com.landerex.LoadingDialog;
import com.syrirex.photo.util.PhotoItem;
import com.syrirex.photo.util.ResourceHelper;
import com.syrirex.photo.util.SelectedImages;

import java.io.File;
import java.util.ArrayList;

/**
 * 身份证拍照界面
 */
public class IdCardActivity extends Activity {
	Activity activity = null;
	Context context = null;
	PopupWindow popupWindow = null;
	IdCardPhotoAdapter photoGridAdapter;
	LoadingDialog helper;
	UploadInfoTask uploadTask;
	SubmitDataTask submitTask;
	ArrayList photoPaths;
	LinearLayout popupLayout;
	View rootView;

	private GridView photoGrid;
	private ImageView addImageView;
	private Bitmap cachedBitmap;
	private Button submitButton;

	// 添加照片Bitmap
	public static Bitmap addPicBitmap;
	// 拍照路径
	private String photoPath = "";

	/**
	 * 封装隐藏软键盘的方法
	 * 
	 * @param token 窗口令牌
	 */
	private void hideKeyboard(IBinder token) {
		// A null token leaves nothing to hide from, so the call is skipped.
		if (token != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	void openConfirm(String buId) {
		try {
			// Clears the photos before launching the next screen, and keeps this activity open
			// because isFinish is false.
			clearImages();
			Bundle bundle = new Bundle();
			bundle.putString("BU_ID", buId);
			bundle.putString("back", "newGO");
			ActivityNavigator.startLeft(activity, NewClothesConfirm.class,
					bundle, false);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击位置是否在输入框之外，如果是则返回true，如果不是则返回false
	 */
	private boolean isTouchOutsideEditText(View view, MotionEvent event) {
		boolean isOutsideEditText = false;
		// Returns false when the focused view is null or not an EditText, so the keyboard is left
		// alone. The bounds test uses strict comparisons, so a touch exactly on an edge counts as
		// outside.
		if (view != null && view instanceof EditText) {
			int[] location = { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
			} else {
				isOutsideEditText = true;
			}
		}
		return isOutsideEditText;
	}

	/**
	 * 初始化View控件
	 */
	private void initViews() {
		addPicBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_addpic_unfocused);

		addImageView = (ImageView) this.findViewById(R.id.iv_tl);
		// The add image and the submit button each get their own SubmitClickListener instance.
		addImageView.setOnClickListener(new SubmitClickListener(this));

		submitButton = (Button) this.findViewById(R.id.button_in);
		submitButton.setOnClickListener(new SubmitClickListener(this));

		initPopup();
	}

	/**
	 * 清理拍照使用的图片缓存
	 */
	final void clearImages() {
		if (addPicBitmap != null && !addPicBitmap.isRecycled()) {
			addPicBitmap.recycle();
			addPicBitmap = null;
		}

		if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}

		// The selection state is static, so clearing it here also empties it for every other
		// screen that reads SelectedImages.
		SelectedImages.selectedItems.clear();
		SelectedImages.count = 0;
	}

	/**
	 * 初始化拍照相机弹出框
	 */
	@SuppressWarnings("deprecation")
	public void initPopup() {
		popupWindow = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.idcard_item_popupwindows,
				null);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_popup);

		popupWindow.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// An empty BitmapDrawable background, together with the outside-touchable and focusable
		// settings, lets a touch outside the popup or the back key dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button cameraButton = (Button) view.findViewById(R.id.item_popupwindows_camera);
		Button albumButton = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button cancelButton = (Button) view.findViewById(R.id.item_popupwindows_cancel);

		parent.setOnClickListener(new PopupRootClickListener(this));
		cameraButton.setOnClickListener(new CameraClickListener(this));
		albumButton.setOnClickListener(new AlbumClickListener(this));
		cancelButton.setOnClickListener(new PopupCancelClickListener(this));

		// The photo grid is looked up in the activity's layout, not in the popup view.
		photoGrid = (GridView) findViewById(R.id.noScrollgridview);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoGridAdapter = new IdCardPhotoAdapter(this, this);
		photoGridAdapter.refresh();
		photoGrid.setAdapter(photoGridAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	/**
	 * 打开相机
	 */
	public void openCamera() {
		// 定义Intent用于启动照相机
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

		// 定义文件用于保存拍照后的照片
		File imageFile = new File(Environment.getExternalStorageDirectory()
				+ AppConfig2.lbtPicDir, String.valueOf(System.currentTimeMillis())
				+ ".jpg");

		// 如果文件不存在，则创建其父目录
		if (!imageFile.exists()) {
			// The file name is a millisecond timestamp. For a new file, only its parent folders
			// are created; an existing file is deleted first.
			imageFile.getParentFile().mkdirs();
		} else {
			// 存在，则先删除
			if (imageFile.exists()) {
				imageFile.delete();
			}
		}

		// onActivityResult reads this field, not the returned Intent, to find the photo, so it
		// must be set before launching.
		photoPath = imageFile.getPath();
		Uri imageUri = Uri.fromFile(imageFile);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageUri);
		new DialogHelper().logDebug("打开相机");
		this.startActivityForResult(intent, 0);
	}

	/**
	 * 触屏监听
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 获得当前得到焦点的View，
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// Only ACTION_DOWN is checked, and isTouchOutsideEditText returns true only for a
			// non-null view, so v is never null here; the event is always passed on afterwards.
			if (isTouchOutsideEditText(v, event)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/* 相机回调 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		new DialogHelper().logDebug("相机回调" + requestCode);
		switch (requestCode) {
		case 0:
			// 判断用户是否拍了照片，并且路径已保存
			if (SelectedImages.selectedItems.size() < 3) {
				if ((resultCode == Activity.RESULT_OK)
						&& (!TextUtils.isEmpty(photoPath))) {
					PhotoItem item = new PhotoItem();
					item.setPath(photoPath);
					SelectedImages.selectedItems.add(item);
					photoGridAdapter.refresh();
				}
			}
			break;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_ADJUST_PAN);

		rootView = getLayoutInflater().inflate(R.layout.idcard_activity, null);

		setContentView(rootView);

		context = this;
		activity = this;
		AppManager.getInstance().addActivity(this);

		ResourceHelper.init(this);

		if (AppConfig.registrationStep == 1) {
			// Step 1 only logs the registration data; it does not change the screen.
			new DialogHelper().logDebug("来自新装数据" + AppConfig.registrationData.toString());
		}
		initViews();
	}

	/**
	 * 销毁界面
	 */
	@Override
	protected void onDestroy() {
		try {
			// Same cleanup as clearImages, wrapped so that a failure still reaches
			// super.onDestroy.
			if (addPicBitmap != null && !addPicBitmap.isRecycled()) {
				addPicBitmap.recycle();
				addPicBitmap = null;
			}

			if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
				cachedBitmap.recycle();
				cachedBitmap = null;
			}

			SelectedImages.selectedItems.clear();
			SelectedImages.count = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		new DialogHelper().logDebug("相机窗体销毁act" + activity + "  ctx  "
				+ context);

		super.onDestroy();
	}

	/**
	 * 拦截按键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// A repeat count of 0 limits this to the first key-down, so holding back launches
		// MainActivity once, with a right slide, and finishes this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(activity, MainActivity.class, null, true);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	protected void onRestart() {
		// The selection can change while this screen is stopped, so the grid is redrawn from it on
		// return.
		photoGridAdapter.refresh();
		super.onRestart();
	}

}
