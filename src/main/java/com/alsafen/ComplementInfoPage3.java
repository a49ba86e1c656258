/*
 * Collects personal details and an avatar image in the third step of the profile completion flow.
 * onCreate builds the window and then the views. Text fields, sex radio buttons and a building
 * spinner are gathered into a ComplementInfoForm, and the avatar is loaded from a saved file or
 * from a bundled image. Image picking returns through onActivityResult: one branch hands a chosen
 * image to cropping, another corrects the orientation of a raw photo file before cropping, and the
 * last loads the cropped avatar. onDestroy cancels the background tasks, frees the avatar bitmap
 * and clears temporary photo files.
 */
package com.alsafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.BitmapUtils;
import com.common.FileUtils;
import com.personal.PersonalMain;
import com.personalpic.PhotoPicker;
import com.personalpic.RoundedImageView;
import com.personalpic.util.ImageMessenger;
import com.personalpic.util.ImagePicker;
import com.personalpic.util.PhotoFileManager;
import com.landerex.LoadingDialog;

/**
 * 补充信息第3页：个人资料与头像
 *
 */
public class ComplementInfoPage3 extends Activity  {
	Context context;
	Activity activity;
	private LinearLayout pageLayout;
	private TextView nextText;
	ComplementInfoForm infoForm;
	String avatarData="";
	LoadingDialog loadingDialog=null;
	boolean showNameHint=true;
	boolean showIdHint=true;

	AlertDialog alertDialog=null;
	View.OnClickListener photoPickListener = new PhotoPickClickListener(this);
	RoundedImageView avatarView;
	/**
	 * Bitmap shown in avatarView; it is replaced after each successful crop and recycled in
	 * onDestroy.
	 */
	Bitmap avatarBitmap;

	CheckIdentityTask identityTask;
	PhotoPicker photoPicker;
	SubmitInfoTask saveTask;

	
	private void hideKeyboard(IBinder token)
	{
		if (token != null)
		{
			InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * bounds in window coordinates. Strict comparisons make a touch on the border count as
	 * outside.
	 */
	private boolean isTouchOutsideEdit(View v, MotionEvent event) {
		// 如果你的窗口中点击的是EditText控件就不必隐藏键盘，因此要排除掉
		if (v != null && (v instanceof EditText))
		{
			int l = 0;
			int t = 0;
			int b = 0;
			int r = 0;
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			l = leftTop[0];
			t = leftTop[1];
			b = t + v.getHeight();
			r = l + v.getWidth();
			// 点击位置如果是EditTe的区域，忽略它，不做任何处理
			if (!(event.getX() > l) || !(event.getX() < r) || !(event.getY() > t) || !(event.getY() < b))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Checks only the initial press, then always forwards the event so the tapped widget still
		// receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			View v = getCurrentFocus();
			if (isTouchOutsideEdit(v, ev))
			{
				this.hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	/** 初始化窗口 **/
	public void initWindow() {
		// Must be called before setContentView, because Android refuses window feature requests
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.complementinfo_page3);

		AppManager.getInstance().addActivity(this);

		activity=this;
        context=this;
	}

	

	/** 初始化所有控件 **/
	public void initViews() {
		
		//页码按钮
		pageLayout = (LinearLayout) findViewById(R.id.imageViewPage);
		nextText=(TextView)findViewById(R.id.textViewNext);
		pageLayout.setOnClickListener(new Page3ClickListener(this));
		nextText.setOnClickListener(new Page3ClickListener(this));
		
		infoForm=new ComplementInfoForm();
		infoForm.nameInput=(EditText) findViewById(R.id.EditTextName);
		// Only the name and ID card fields get focus listeners here; the nickname, age, student
		// number and address fields get none.
		infoForm.nameInput.setOnFocusChangeListener(new NameFocusChangeListener(this));

        infoForm.nicknameInput = (EditText) findViewById(R.id.EditTextNC);

        infoForm.ageInput = (EditText) findViewById(R.id.EditTextAGE);

		infoForm.idCardInput=(EditText) findViewById(R.id.EditTextSFZ);
		infoForm.idCardInput.setOnFocusChangeListener(new IdFocusChangeListener(this));
		
		infoForm.studentNoInput=(EditText) findViewById(R.id.EditTextXH);
		infoForm.addressInput=(EditText) findViewById(R.id.EditTextQS);
		infoForm.sexGroup=(RadioGroup) findViewById(R.id.radiosex);
		infoForm.maleButton=(RadioButton)findViewById(R.id.radio_man);
		infoForm.femaleButton=(RadioButton) findViewById(R.id.radio_woman);

		infoForm.buildingSpinner=(Spinner) findViewById(R.id.SpinnerGY);
		// Called after the group and both radio buttons are assigned, so the form holds every sex
		// view when it sets up the selection.
		infoForm.setupSexSelection(activity);
		//系统头像
		avatarView=(RoundedImageView) findViewById(R.id.ImageView_Info);
        // Prefers an avatar already saved under the image directory. When no such file exists, it
        // falls back to the bundled drawable, decoded with the arguments 50 and 50.
        String pathString = PhotoFileManager.getImageDir() + PhotoFileManager.avatarFileName;
        if (FileUtils.exists(pathString)) {
            avatarBitmap = BitmapFactory.decodeFile(pathString);
        } else {
            avatarBitmap = BitmapUtils.decodeResource(getResources(), R.drawable.test_touxiang, 50, 50);
        }
        avatarView.setImageBitmap(avatarBitmap);
        // Avatar taps go to a Page3ClickListener, the same listener type the page buttons use, so
        // that listener receives clicks from three different views.
        avatarView.setOnClickListener(new Page3ClickListener(this));
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only on RESULT_OK, so a cancelled pick or crop leaves the current
        // avatar unchanged.
        switch (requestCode) {
            case 2000:
                if (resultCode == RESULT_OK) {
                    // A successful result without a data Uri is reported to the user instead of
                    // being sent to cropping.
                    if (data.getData() == null) {
                        ImageMessenger.show(this,
                                getString(R.string.pic_not_valid));
                    } else {
                        //这里就选择图片完成,开始进行截图
                        ImagePicker.startCrop(this, data.getData(), true);
                    }
                }
                break;
            case 2001:
                if (resultCode == RESULT_OK) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at half width and half height, so a 4000x3000 raw photo becomes
                    // 2000x1500, which is a quarter of the pixels.
                    options.inSampleSize = 2;
                    Bitmap mBitmap = BitmapFactory.decodeFile(PhotoFileManager.getImageDir()+ "user_photo_raw.png", options);
                    // Rotates the bitmap by the angle read from the raw file and saves the result.
                    // The crop is then started on the Uri of PhotoFileManager's temp file, not on
                    // the raw one.
                    Bitmap b = PhotoFileManager.rotateBitmap(
                            PhotoFileManager.readPictureDegree(PhotoFileManager.getImageDir()+ "user_photo_raw.png"),
                            mBitmap);
                    //将得到的bitmap保存到文件中去
                    PhotoFileManager.saveBitmap(this, b);
                    //开始进行截图
                    ImagePicker.startCrop(this, Uri.fromFile(PhotoFileManager.getTempFile()), true);
                }
                break;
            case 2002:
                if (resultCode == RESULT_OK) {
                    String pathString = PhotoFileManager.getImageDir() + PhotoFileManager.avatarFileName;
                    Bitmap bitmap = BitmapFactory.decodeFile(pathString);
                    // The decoded file passes through compressToLimit before display, and the
                    // result replaces avatarBitmap.
                    avatarBitmap = BitmapUtils.compressToLimit(bitmap);
                    avatarView.setImageBitmap(avatarBitmap);
                }
                break;
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initWindow();
		initViews();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy()
	{
		try
		{
			// Only tasks that are still pending or running are cancelled; passing true lets a
			// running task be interrupted.
			if (saveTask != null && saveTask.getStatus() != AsyncTask.Status.FINISHED)
			{
				saveTask.cancel(true);
			}
			if (identityTask!= null && identityTask.getStatus() != AsyncTask.Status.FINISHED)
			{
				identityTask.cancel(true);
			}
            // Recycling releases the bitmap's pixel memory. The guards skip a missing or already
            // recycled bitmap, and the field is cleared so nothing draws from it afterwards.
            if (avatarBitmap != null && !avatarBitmap.isRecycled()){
                avatarBitmap.recycle();
                avatarBitmap = null;
            }
            // Temporary photo files are cleared only here, so they stay on disk for as long as the
            // page is alive, including between picks.
            PhotoFileManager.clearTempFiles();
			super.onDestroy();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
			ActivityNavigator.startRight(activity, PersonalMain.class, null, true);
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}
}
