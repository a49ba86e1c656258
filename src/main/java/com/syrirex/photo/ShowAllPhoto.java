/*
 * Shows every image of one album folder in a grid, with the folder's name from the intent as the
 * title. The grid adapter works on the static dataList and the shared selection list, and a
 * receiver that lives exactly as long as the activity handles the data broadcast.
 */
package com.syrirex.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.AppManager;
import com.syrirex.photo.adapter.PhotoGridAdapter;
import com.syrirex.photo.util.SelectedImages;

import java.util.ArrayList;

/**
 * 一个文件夹里的全部图片
 */
public class ShowAllPhoto extends Activity {
	// 由 FolderClickListener 在打开前设置
	public static ArrayList dataList = new ArrayList();
	PhotoGridAdapter gridAdapter;
	/**
	 * Made with the activity, so onCreate and onDestroy register and unregister the same object.
	 */
	BroadcastReceiver receiver = new AdapterRefreshReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.idcard_show_all_photo);
		AppManager.getInstance().addActivity(this);

		((TextView) findViewById(R.id.headerTitle)).setText(getIntent().getStringExtra("folderName"));
		GridView gridView = (GridView) findViewById(R.id.myGrid);
		gridAdapter = new PhotoGridAdapter(this, dataList, SelectedImages.selectedItems);
		gridView.setAdapter(gridAdapter);
		registerReceiver(receiver, new IntentFilter("data.broadcast.action"));
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate; a receiver left registered would leak with its
		// activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
