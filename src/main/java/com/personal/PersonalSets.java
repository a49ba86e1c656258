/*
 * Settings screen with three buttons, each given its own CacheClearListener that holds this
 * activity. clearLbtAndPics deletes two directories under external storage, then all rows of the
 * lbt and lbtpic tables, then shows a toast. clearCourseTable deletes all rows of kecheng and
 * shows a toast. Both helpers use the context field, so they work only after onCreate has run
 * initWindow. Back closes this screen with finishRight instead of starting another one.
 */
package com.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.common.FileUtils;
import com.landerex.DbHelper;
import com.landerex.DialogHelper;
import com.landerex.AppConfig2;

import java.io.File;

/**
 * 设置活动类<br>
 * 包含：1、烂笔头（S） 2 清空课程表 3 清空帖子
 */
public class PersonalSets extends Activity
{
	private Activity activity = null;
	private Button lbtButton;
	private Button kcbButton;
	private Button tieziButton;
	/**
	 * Assigned in initWindow and used for the toasts in the clear helpers.
	 */
	Context context=null;
	/**
	 * 清除烂笔头的图片目录、缓存目录及数据库记录
	 */
	final void clearLbtAndPics()
	{
		try
		{
			// The path is built by string concatenation, so the AppConfig2 directory value must
			// start with a path separator to land inside external storage.
			File imgDir = new File(Environment.getExternalStorageDirectory() + AppConfig2.lbtPicDir);
			FileUtils.deleteFile(imgDir);
			File cacheDir=new File(Environment.getExternalStorageDirectory() + AppConfig2.lbtCacheDir);
			FileUtils.deleteFile(cacheDir);
			// The steps run in order inside one try: a failure in any of them skips the rest,
			// including the toast, and is only printed.
			new DbHelper().execSQL("delete  from lbt");
			new DbHelper().execSQL("delete  from lbtpic ");
			new DialogHelper().showToast(context, "烂笔头已清除");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 清理课程表
	 */
	final void clearCourseTable()
	{
		// Unlike clearLbtAndPics, there is no try here, so a database failure propagates to the
		// calling listener.
		new DbHelper().execSQL("delete  from kecheng");
		new DialogHelper().showToast(context, "课程表已清除");
	}

	public void initWindow()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.personal_sets);
		AppManager.getInstance().addActivity(this);
		this.activity = this;
		this.context = this;
	}

	/**
	 * 初始化所有view、状态
	 */
	public void initViews()
	{
		lbtButton = (Button) findViewById(R.id.BT_LBT);
		lbtButton.setOnClickListener(new CacheClearListener(this));
		kcbButton = (Button) findViewById(R.id.BT_KCB);
		kcbButton.setOnClickListener(new CacheClearListener(this));
		tieziButton = (Button) findViewById(R.id.BT_TieZi);
		tieziButton.setOnClickListener(new CacheClearListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initWindow();
		initViews();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Starts false; the back branch sets it true explicitly.
		boolean hasHandled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			// Closes this activity instead of launching a new screen, so the screen below it is
			// shown again.
			ActivityNavigator.finishRight(this.activity);
			hasHandled = true;
		}
		else
		{
			hasHandled = super.onKeyDown(keyCode, event);
		}
		return hasHandled;
	}
}
