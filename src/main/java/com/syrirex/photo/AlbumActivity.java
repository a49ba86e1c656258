/*
 * Photo picker screen that merges the images of every album from AlbumManager into one grid. It
 * tracks picks in the static SelectedImages.selectedItems list, which other screens share.
 * onCreate must run initViews before bindListeners, because the adapter and okButton are created
 * in initViews, and must run updateButtons last to set button state from the current selection.
 * The finish button reads finish(selected/maxCount) and is refreshed by unselect, updateButtons
 * and onRestart. A broadcast receiver for data.broadcast.action is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.syrirex.photo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.AppManager;
import com.syrirex.photo.adapter.PhotoGridAdapter;
import com.syrirex.photo.util.AlbumFolder;
import com.syrirex.photo.util.AlbumManager;
import com.syrirex.photo.util.PhotoConfig;
import com.syrirex.photo.util.PhotoItem;
import com.syrirex.photo.util.ResourceHelper;
import com.syrirex.photo.util.SelectedImages;
import com.landerex.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册主界面
 */
public class AlbumActivity extends Activity {

	/**
	 * Static placeholder bitmap, decoded again on every onCreate and readable by other classes.
	 */
	public static Bitmap NO_PICTURES;

	private Button cancelButton;
	private Button backButton;
	private Button previewButton;
	private TextView emptyText;
	private GridView gridView;

	PhotoGridAdapter adapter;
	Intent intent;
	Button okButton;
	Activity activity;
	Context context;
	ArrayList images;

	private AlbumManager albumManager;
	/**
	 * Public and static, holding the album list loaded in initViews.
	 */
	public static List albums;

	BroadcastReceiver receiver = new AlbumReceiver(this);

	/**
	 * 从确认勾中移除当前图片，并更新按钮显示
	 * 
	 * @param item
	 * @return
	 */
	final boolean unselect(final PhotoItem item) {
		// Returns true only when the item was in the selection. The label is rebuilt from the new
		// size; for example, 3 picks with a maxCount of 9 become finish(2/9).
		boolean removed = false;

		if (SelectedImages.selectedItems.contains(item)) {
			SelectedImages.selectedItems.remove(item);

			// update button text
			okButton.setText(ResourceHelper.getString("finish") + "("
					+ SelectedImages.selectedItems.size() + "/"
					+ PhotoConfig.maxCount + ")");

			removed = true;
		}

		return removed;
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		albumManager = AlbumManager.getInstance();
		albumManager.init(this.getApplicationContext());

		albums = albumManager.getAlbums(false);

		images = new ArrayList();
		// Flattens every folder's images into a single list; an image found in two folders appears
		// twice.
		for (int i = 0; i < albums.size(); i++) {
			AlbumFolder folder = (AlbumFolder) albums.get(i);
			images.addAll(folder.images);

		}

		backButton = (Button) findViewById(R.id.back);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		previewButton = (Button) findViewById(R.id.preview);
		previewButton.setOnClickListener(new PreviewClickListener(this));

		intent = getIntent();
		intent.getExtras();

		gridView = (GridView) findViewById(R.id.myGrid);
		// The adapter is given the shared selection list itself, not a copy made here.
		adapter = new PhotoGridAdapter(this, images,
				SelectedImages.selectedItems);
		gridView.setAdapter(adapter);

		emptyText = (TextView) findViewById(R.id.myText);
		// Shows the text view in place of the grid when the adapter has no images.
		gridView.setEmptyView(emptyText);

		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setText(ResourceHelper.getString("finish") + "("
				+ SelectedImages.selectedItems.size() + "/"
				+ PhotoConfig.maxCount + ")");
	}

	/**
	 * 绑定UI控件监听器
	 */
	private void bindListeners() {
		adapter.setToggleListener(new AlbumCallback(this));
		okButton.setOnClickListener(new ConfirmClickListener(this));
	}

	public void updateButtons() {
		int count = SelectedImages.selectedItems.size();

		// With at least one pick, both buttons look pressed, are clickable and have white text;
		// with none, they are unclickable and greyed to #E1E0DE.
		if (count > 0) {
			okButton.setText(ResourceHelper.getString("finish") + "("
					+ SelectedImages.selectedItems.size() + "/"
					+ PhotoConfig.maxCount + ")");
			previewButton.setPressed(true);
			okButton.setPressed(true);
			previewButton.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			previewButton.setTextColor(Color.WHITE);

		} else {
			okButton.setText(ResourceHelper.getString("finish") + "("
					+ SelectedImages.selectedItems.size() + "/"
					+ PhotoConfig.maxCount + ")");
			previewButton.setPressed(false);
			previewButton.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			previewButton.setTextColor(Color.parseColor("#E1E0DE"));

		}
	}

	/**
	 * 创建触发
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
		this.getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_ADJUST_PAN);

		setContentView(R.layout.idcard_camera_album);

		context = this;
		activity = this;
		AppManager.getInstance().addActivity(this);
		// The receiver must be registered before any broadcast can reach it, and it is paired with
		// the unregister in onDestroy.
		IntentFilter filter = new IntentFilter(
				"data.broadcast.action");
		this.registerReceiver(receiver, filter);

		NO_PICTURES = BitmapFactory.decodeResource(getResources(),
				R.drawable.plugin_camera_no_pictures);

		initViews();
		bindListeners();
		updateButtons();
	}

	/**
	 * 手机返回键监听事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back sets AppConfig.userType to child before closing with the right-slide animation;
			// every key, including back, returns false.
			AppConfig.userType = "child";
			ActivityNavigator.finishRight(activity);
			break;
		}
		return false;
	}

	protected void onRestart() {
		// The selection is static and can change while this screen is stopped, so button state is
		// recomputed on return.
		updateButtons();
		super.onRestart();
	}

	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
