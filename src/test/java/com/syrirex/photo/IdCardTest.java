/*
 * Drives the ID-photo flow of IdCardActivity and the album screens it opens, under Robolectric
 * with lisi signed in. ImageStore is registered under MediaStore.AUTHORITY and filled by
 * putPhotos, so the album and folder screens query photos written to the cache directory. Chosen
 * photos live in the static SelectedImages.selectedItems, shared by IdCardActivity, AlbumActivity,
 * ImageFile and ShowAllPhoto, and the tests check it after each step. Upload results are read back
 * from ApiServer and from the intent started next; AppConfig.registrationStep picks the
 * new-install or re-upload mode.
 */
package com.syrirex.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.jalvenia.NewClothesConfirm;
import com.landerex.AppConfig;
import com.main.MainActivity;
import com.syrirex.photo.util.SelectedImages;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** J13 ID photos (camera, album, upload in both modes), J13b folders, folder grid and preview. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest {
	/**
	 * Kept so the lifecycle can be replayed after the album closes and the activity destroyed
	 * after each test.
	 */
	private ActivityController<IdCardActivity> controller;
	private IdCardActivity idCard;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		// lisi's ApiServer record is the one the uploads update.
		TestSupport.signIn("lisi", "123456");
		controller = Robolectric.buildActivity(IdCardActivity.class).setup();
		idCard = controller.get();
	}

	@After
	public void restore() {
		// Destroying the controller ends the activity each test built.
		controller.destroy();
	}

	/**
	 * Writes a 40x30 JPEG at path, creating its parent directories first.
	 */
	private static void writePhoto(String path) throws Exception {
		new File(path).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(path);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** The device's image store (MediaStore) under Robolectric: rows inserted, then queried back. */
	public static class ImageStore extends ContentProvider {
		/**
		 * Every inserted row in order; a row's id is its 1-based position, and nothing is ever
		 * removed.
		 */
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		public boolean onCreate() {
			return true;
		}

		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		/**
		 * Ignores selection, arguments and order: every stored row is returned with the requested
		 * columns, and a column a row lacks comes back null.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			for (ContentValues row : rows) {
				Object[] values = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					values[i] = row.get(columns[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/jpeg";
		}

		/**
		 * Deletes and updates change nothing and report zero rows.
		 */
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Puts n photos into the device's image store: the first two in "Camera", the rest in "Download". */
	public static void putPhotos(int n) throws Exception {
		// Registers ImageStore under the MediaStore authority so queries of MediaStore.Images go
		// to it.
		Robolectric.setupContentProvider(ImageStore.class, MediaStore.AUTHORITY);
		for (int i = 0; i < n; i++) {
			String path = RuntimeEnvironment.getApplication().getCacheDir() + "/DCIM/p" + i + ".jpg";
			writePhoto(path);
			ContentValues photo = new ContentValues();
			// Photos 0 and 1 go to bucket 1 named Camera, the rest to bucket 2 named Download;
			// with n = 3 that gives two folders, holding two and one photo.
			photo.put(MediaStore.Images.Media.BUCKET_ID, i < 2 ? "1" : "2");
			photo.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, i < 2 ? "Camera" : "Download");
			photo.put(MediaStore.Images.Media.DATA, path);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
		}
	}

	private void openPopup() {
		GridView grid = (GridView) idCard.findViewById(R.id.noScrollgridview);
		// The last cell of the grid is the add cell that opens the popup.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		assertTrue(idCard.popupWindow.isShowing());
	}

	/** "+", the album button, then ticks the given cells of the album; returns the album. */
	private AlbumActivity openAlbum(int... cells) {
		openPopup();
		idCard.popupWindow.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		assertFalse(idCard.popupWindow.isShowing());
		Intent next = shadowOf(idCard).getNextStartedActivity();
		assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, next).setup().get();
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		for (int cell : cells) {
			// A cell view is built fresh for each position and its toggle clicked, which ticks or
			// unticks that photo.
			grid.getAdapter().getView(cell, null, grid).findViewById(R.id.toggle_button).performClick();
		}
		return album;
	}

	@Test
	public void threeAlbumPhotosAreUploadedAndTheNewInstallOrderGoesOnToConfirm() throws Exception {
		putPhotos(3);
		// Step 1 with filled registrationData is the new-install mode: the upload also creates an
		// order from these pairs, laid out as key then value.
		AppConfig.registrationStep = 1;
		AppConfig.registrationData = new HashMap();
		String[] order = { "SETS_ID", "3", "SETS_NAME", "20M包月", "PACK_ID", "9", "XZ_NAME", "李四", "MEMBER_XB", "2",
				"XZ_SFZ", "110101200505051235", "XZ_DZ", "402", "XZ_BUILDING_ID", "301", "XZ_BUILDING_NAME", "西1栋",
				"XZ_XH", "20240002", "JF_SL", "1" };
		for (int i = 0; i < order.length; i += 2) {
			AppConfig.registrationData.put(order[i], order[i + 1]);
		}
		AlbumActivity album = openAlbum(0, 1, 2);
		assertEquals("完成(3/3)", TestSupport.text(album, R.id.ok_button));
		album.findViewById(R.id.ok_button).performClick();
		assertTrue(album.isFinishing());
		// Replays stop and restart so IdCardActivity rebuilds its grid from the selection when it
		// comes back to the front.
		controller.pause().stop().restart().start().resume();
		assertEquals(3, ((GridView) idCard.findViewById(R.id.noScrollgridview)).getAdapter().getCount());

		TestSupport.click(idCard, R.id.button_in);
		JSONObject m = ApiServer.find("members", "MEMBER_CODE", "lisi");
		// The three pictures are stored in MEMBER_PICTURE_SFZ as one string joined by a comma and
		// a space.
		assertEquals(3, m.getString("MEMBER_PICTURE_SFZ").split(", ").length);
		// The member record also takes name, ID number and building from registrationData, plus
		// MEMBER_PROGRESS 1.
		assertEquals("李四|110101200505051235|301|1", String.join("|", m.getString("MEMBER_NAME"),
				m.getString("MEMBER_SFZ"), m.getString("BUILDING_ID"), m.getString("MEMBER_PROGRESS")));
		Intent next = shadowOf(idCard).getNextStartedActivity();
		assertEquals(NewClothesConfirm.class.getName(), next.getComponent().getClassName());
		JSONObject created = ApiServer.find("xzkdOrders", "XZ_SFZ", "110101200505051235");
		// The confirm screen gets the new order's BU_ID, found by its XZ_SFZ, and back set to
		// newGO.
		assertEquals(created.getString("BU_ID"), next.getStringExtra("BU_ID"));
		assertEquals("newGO", next.getStringExtra("back"));
	}

	@Test
	public void cameraPhotosAreCountedAndTheReUploadReturnsToTheDashboard() throws Exception {
		// Step 2 is the re-upload mode, which ends on MainActivity instead of an order.
		AppConfig.registrationStep = 2;
		for (int i = 0; i < 3; i++) {
			if (i == 2) {
				// Before the third photo, with two chosen, the upload is refused with a toast.
				TestSupport.click(idCard, R.id.button_in);
				assertEquals("请选好三张图片在点击完成", ShadowToast.getTextOfLatestToast());
			}
			openPopup();
			idCard.popupWindow.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
			Intent camera = shadowOf(idCard).getNextStartedActivityForResult().intent;
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
			// The camera writes to the EXTRA_OUTPUT uri, so the test puts a JPEG there before
			// returning RESULT_OK with no data.
			writePhoto(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
			shadowOf(idCard).receiveResult(camera, Activity.RESULT_OK, null);
		}
		assertEquals(3, SelectedImages.selectedItems.size());
		TestSupport.click(idCard, R.id.button_in);
		assertEquals("审核已重新提交！", ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(idCard).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, ApiServer.find("members", "MEMBER_CODE", "lisi").getString("MEMBER_PICTURE_SFZ").split(", ").length);
		// A finished re-upload empties the shared selection.
		assertEquals(0, SelectedImages.selectedItems.size());
	}

	@Test
	public void theAlbumStopsAtThreeAndCancelDropsTheChoice() throws Exception {
		putPhotos(4);
		// Four ticks are tried but the fourth is refused: the selection stops at three and cell 3
		// stays unmarked.
		AlbumActivity album = openAlbum(0, 1, 2, 3);
		assertEquals(3, SelectedImages.selectedItems.size());
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		assertEquals(View.GONE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.choosedbt).getVisibility());
		// Unticking photo 1 brings the count on the ok button to 2/3.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.toggle_button).performClick();
		assertEquals("完成(2/3)", TestSupport.text(album, R.id.ok_button));
		album.findViewById(R.id.cancel).performClick();
		assertTrue(album.isFinishing());
		// Cancel drops the whole choice, not just the last tick.
		assertEquals(0, SelectedImages.selectedItems.size());

		idCard.findViewById(R.id.iv_tl).performClick();
		assertEquals(PhotoHelp.class.getName(), shadowOf(idCard).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theAlbumGridReusesACellForAnotherPhotoWithItsChoice() throws Exception {
		putPhotos(3);
		AlbumActivity album = openAlbum(1);
		GridView grid = (GridView) album.findViewById(R.id.myGrid);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.GONE, cell.findViewById(R.id.choosedbt).getVisibility());
		// Passing the old view as convertView must return the same view, rebound to photo 1, whose
		// choosedbt mark is now shown.
		assertSame(cell, grid.getAdapter().getView(1, cell, grid));
		assertEquals(View.VISIBLE, cell.findViewById(R.id.choosedbt).getVisibility());
		cell.findViewById(R.id.toggle_button).performClick();
		// The toggle on the reused cell acts on photo 1, so the count falls from 1 to 0.
		assertEquals("完成(0/3)", TestSupport.text(album, R.id.ok_button));
	}

	@Test
	public void foldersListTheirPhotosAndThePreviewZooms() throws Exception {
		putPhotos(3);
		AlbumActivity album = openAlbum(0);
		album.findViewById(R.id.preview).performClick();
		TestSupport.settle();
		Dialog preview = ShadowDialog.getLatestDialog();
		// The preview dialog's photo is the first child of the first child of its content frame.
		ImageView photo = (ImageView) ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// A one-finger drag from (10,10) to (90,70) must translate the image matrix by 80 on x;
		// values[2] is the x translation.
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 90, 70, 0));
		float[] values = new float[9];
		photo.getImageMatrix().getValues(values);
		assertEquals(80f, values[2], 0.1f);
		preview.dismiss();

		album.findViewById(R.id.back).performClick();
		Intent next = shadowOf(album).getNextStartedActivity();
		ImageFile folders = Robolectric.buildActivity(ImageFile.class, next).setup().get();
		GridView grid = (GridView) folders.findViewById(R.id.fileGridView);
		// putPhotos(3) gives two folders, Camera with two photos and Download with one, in that
		// order.
		assertEquals(2, grid.getAdapter().getCount());
		View download = grid.getAdapter().getView(1, null, grid);
		assertEquals("Download", ((TextView) download.findViewById(R.id.file_name)).getText().toString());
		download.performClick();
		next = shadowOf(folders).getNextStartedActivity();
		ShowAllPhoto all = Robolectric.buildActivity(ShowAllPhoto.class, next).setup().get();
		assertEquals("Download", TestSupport.text(all, R.id.headerTitle));
		// Only p2 is in Download, so its grid holds one cell.
		assertEquals(1, ((GridView) all.findViewById(R.id.myGrid)).getAdapter().getCount());

		// Cancel on the folder list also clears the selection and returns to IdCardActivity.
		folders.findViewById(R.id.cancel).performClick();
		assertEquals(0, SelectedImages.selectedItems.size());
		assertEquals(IdCardActivity.class.getName(), shadowOf(folders).getNextStartedActivity().getComponent().getClassName());
	}
}
