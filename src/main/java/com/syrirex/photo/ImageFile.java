/*
 * Shows the album folders in a grid with a cancel button and no title bar; the activity registers
 * itself with AppManager, and FolderAdapter fills the grid from the shared album list.
 */
package com.syrirex.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import com.colonelnet.R;
import com.common.AppManager;
import com.syrirex.photo.adapter.FolderAdapter;

/**
 * 相册文件夹列表
 */
public class ImageFile extends Activity {
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.idcard_image_file);
		activity = this;
		AppManager.getInstance().addActivity(this);

		GridView gridView = (GridView) findViewById(R.id.fileGridView);
		gridView.setAdapter(new FolderAdapter(this));
		findViewById(R.id.cancel).setOnClickListener(new ImageItemClickListener(this));
	}
}
