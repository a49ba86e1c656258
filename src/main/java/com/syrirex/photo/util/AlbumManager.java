/*
 * Reads every image in the device's external image store and groups them into AlbumFolder objects
 * by bucket. The single instance keeps the context given to init, which must be called before
 * getAlbums; each getAlbums call queries the store again.
 */
package com.syrirex.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 读取本机图片库（MediaStore），按文件夹分组
 */
public class AlbumManager {
	private static AlbumManager instance;
	private Context context;

	public static AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	// 每次打开相册重新读取图片库
	public void init(Context c) {
		context = c;
	}

	public List getAlbums(boolean refresh) {
		return build();
	}

	/**
	 * A LinkedHashMap keyed by bucket id keeps folders in the order their first image came out of
	 * the cursor.
	 */
	private List build() {
		LinkedHashMap folders = new LinkedHashMap();
		String[] columns = { MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA };
		// No selection or sort order is given, so all images come back in the provider's default
		// order.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, null);
		// A null cursor skips the loop and yields an empty list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
				AlbumFolder folder = (AlbumFolder) folders.get(bucketId);
				if (folder == null) {
					folder = new AlbumFolder();
					// The folder name is taken from the first row of that bucket.
					folder.folderName = cursor.getString(
							cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					folders.put(bucketId, folder);
				}
				PhotoItem item = new PhotoItem();
				// Only the image path is set; thumbnailPath stays null, so BitmapCache decodes the
				// image itself.
				item.setPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
				folder.images.add(item);
			}
			cursor.close();
		}
		return new ArrayList(folders.values());
	}
}
