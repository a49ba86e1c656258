/*
 * Drives the three pages of the complete-info wizard in Robolectric against the data held by
 * ApiServer. Each test starts a page, types and clicks through TestSupport, then checks the latest
 * toast, the next activity started and the values left in ComplementInfoData, AppConfig or the
 * server's member record. Page 3 tests use fillPage3 to set what pages 1 and 2 would have stored,
 * and the page 1 tests stop the send-code countdown before they end.
 */
package com.alsafen;

import static com.colonelnet.TestSupport.click;
import static com.colonelnet.TestSupport.dialogOk;
import static com.colonelnet.TestSupport.dialogText;
import static com.colonelnet.TestSupport.start;
import static com.colonelnet.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig;
import com.main.TimeButtonReset;
import com.personal.PersonalMain;
import com.personalpic.util.PhotoFileManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** J35-J37: the three pages of the complete-info wizard, their checks, and the avatar picker. */
@RunWith(RobolectricTestRunner.class)
public class ComplementInfoTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
		// ComplementInfoData is static, so it is cleared here so that no test sees answers another
		// left.
		ComplementInfoData.clear();
		TestSupport.signIn("lisi", "123456");
		// Drops activities the sign-in started, so next() reports only what the test itself
		// opened.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	/**
	 * Pops the next started activity: its class name, or its action when the intent names no
	 * component, or null when nothing was started.
	 */
	private static String next(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
	}

	@Test
	public void page1VerifiesThePhoneWithTheCodeFromTheServer() throws Exception {
		PersonalMain main = start(PersonalMain.class);
		click(main, R.id.TextViewComplementInfo);
		// The complete-info entry on the personal page opens page 1.
		assertEquals(ComplementInfoPage1.class.getName(), next(main));

		ComplementInfoPage1 page = start(ComplementInfoPage1.class);
		type(page, R.id.EditTextsj, "13912345678");
		click(page, R.id.bt_time);
		// Send code starts the countdown, which disables the button.
		assertFalse(page.findViewById(R.id.bt_time).isEnabled());
		assertEquals("", AppConfig.verifyCode); // the code goes to the phone only, the server checks it on page 3
		// The code the server made is read from its codes map, keyed by phone number.
		String code = ApiServer.data.getJSONObject("codes").getString("13912345678");
		type(page, R.id.EditTextYZM, code);
		click(page, R.id.textViewNext);
		assertEquals(ComplementInfoPage2.class.getName(), next(page));
		assertEquals("13912345678", ComplementInfoData.tel);
		// Page 1 stores the phone and code for page 3, which sends them to the server; the
		// countdown is stopped by hand since the page is never destroyed here.
		assertEquals(code, ComplementInfoData.code);		stopCountdown(page);
	}

	/** Stops the countdown, as the page's onDestroy does, so that its timer does not tick into later tests. */
	private static void stopCountdown(ComplementInfoPage1 page) {
		((TimeButtonReset) page.findViewById(R.id.bt_time)).clearTimer();
	}

	@Test
	public void page1ChecksPhoneCodeAndTheNumberTheCodeWentTo() throws Exception {
		ComplementInfoPage1 page = start(ComplementInfoPage1.class);
		type(page, R.id.EditTextsj, "1391234");
		click(page, R.id.bt_time);
		// A seven-digit number is refused before any request, so the server records no code for
		// it.
		assertFalse(ApiServer.data.getJSONObject("codes").has("1391234"));
		click(page, R.id.textViewNext);
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());

		type(page, R.id.EditTextsj, "13912345678");
		click(page, R.id.textViewNext);
		// With a valid number but no code typed, the code is asked for first.
		assertEquals("请填写您的验证码！", ShadowToast.getTextOfLatestToast());
		type(page, R.id.EditTextYZM, "000000");
		click(page, R.id.textViewNext);
		// The typed code is not compared yet; the number check comes first.
		assertEquals("与获得验证码的手机号不符请改正", ShadowToast.getTextOfLatestToast()); // no code went to it yet

		click(page, R.id.bt_time);
		type(page, R.id.EditTextYZM, ApiServer.data.getJSONObject("codes").getString("13912345678"));
		// Changing the number after the code was sent is caught: the page compares with the number
		// the code went to, 13912345678.
		type(page, R.id.EditTextsj, "13912345679");
		click(page, R.id.textViewNext);
		assertEquals("与获得验证码的手机号不符请改正", ShadowToast.getTextOfLatestToast());
		// No check passed, so nothing was started.
		assertNull(next(page));		stopCountdown(page);
	}

	/** Types into the search box and waits for the filter's thread to leave the given number of suggestions. */
	private static void filter(ComplementInfoPage2 page, String text, int count) throws Exception {
		type(page, R.id.etSearch, text);
		ListView list = (ListView) page.findViewById(R.id.mListView);
		// Polls up to 500 times with 20 ms sleeps, about 10 seconds, running the main looper each
		// time so the filter's result gets posted; on timeout it returns quietly and the caller's
		// assertion fails.
		for (int i = 0; i < 500 && list.getAdapter().getCount() != count; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void page2PicksEducationAndAMajorFromTheSuggestions() throws Exception {
		ComplementInfoPage2 page = start(ComplementInfoPage2.class);
		Spinner degree = (Spinner) page.findViewById(R.id.SpinnerDegree);
		// The degree spinner holds four entries.
		assertEquals(4, degree.getCount());
		ListView list = (ListView) page.findViewById(R.id.mListView);
		filter(page, "经", 1);
		// Only one major in the server data contains the typed character.
		assertEquals(1, list.getAdapter().getCount());
		// The clear icon shows while the search box has text.
		assertEquals(View.VISIBLE, page.findViewById(R.id.search_iv_delete).getVisibility());
		// Tapping the suggestion fills in the full name and hides the list.
		list.performItemClick(null, 0, 0);
		assertEquals("经济管理学院", ((EditText) page.findViewById(R.id.etSearch)).getText().toString());
		assertEquals(View.GONE, list.getVisibility());

		// Position 2 is stored as education "2", and the picked major's id "31" from the server
		// data goes with it.
		degree.setSelection(2);
		click(page, R.id.textViewNext);
		assertEquals(ComplementInfoPage3.class.getName(), next(page));
		assertEquals("2", ComplementInfoData.education);
		assertEquals("31", ComplementInfoData.facultyId);
	}

	@Test
	public void page2ChecksEducationAndMajor() throws Exception {
		ComplementInfoPage2 page = start(ComplementInfoPage2.class);
		click(page, R.id.textViewNext);
		assertEquals("请选择学历！", ShadowToast.getTextOfLatestToast());
		((Spinner) page.findViewById(R.id.SpinnerDegree)).setSelection(1);
		click(page, R.id.textViewNext);
		assertEquals("请输入专业！", ShadowToast.getTextOfLatestToast());
		// A name that matches no suggestion is refused as not existing, even when typed in full.
		filter(page, "法学院", 0);
		click(page, R.id.textViewNext);
		assertEquals("您输入的院系不存在请重新选择", ShadowToast.getTextOfLatestToast());
		// The clear icon empties the search box.
		click(page, R.id.search_iv_delete);
		assertEquals("", ((EditText) page.findViewById(R.id.etSearch)).getText().toString());
		assertNull(next(page));
	}

	@Test
	public void listsThatDidNotLoadAreRefusedLikeAnEmptyChoice() throws Exception {
		// Removing both lists from the server data makes the pages load nothing.
		ApiServer.data.remove("different");
		ApiServer.data.remove("buildings");
		ComplementInfoPage2 page2 = start(ComplementInfoPage2.class);
		click(page2, R.id.textViewNext);
		// Page 2 gives the same toast as when no degree is picked.
		assertEquals("请选择学历！", ShadowToast.getTextOfLatestToast());
		ComplementInfoPage3 page3 = fillPage3("11010120050505123X");
		click(page3, R.id.textViewNext);
		// Page 3 treats the missing list as an unfilled field.
		assertEquals("别急，请将以上信息填写完整，才能完成信息补全！", ShadowToast.getTextOfLatestToast());
		assertNull(next(page3));
	}

	private static ComplementInfoPage3 fillPage3(String sfz) throws Exception {
		// Sets the wizard data as pages 1 and 2 would leave it; the code must also be in the
		// server's codes map, or page 3's submit is refused.
		ComplementInfoData.tel = "13912345678";
		ApiServer.data.getJSONObject("codes").put("13912345678", "135790"); // sent and typed on page 1
		ComplementInfoData.code = "135790";
		ComplementInfoData.education = "2";
		ComplementInfoData.facultyId = "31";
		ComplementInfoData.facultyName = "经济管理学院";
		ComplementInfoPage3 page = start(ComplementInfoPage3.class);
		type(page, R.id.EditTextName, "李四");
		type(page, R.id.EditTextNC, "小李");
		type(page, R.id.EditTextAGE, "19");
		type(page, R.id.EditTextSFZ, sfz);
		type(page, R.id.EditTextXH, "20240002");
		type(page, R.id.EditTextQS, "402");
		// The woman option is stored as MEMBER_XB "2", and spinner position 1 as building 301, in
		// the record checked below.
		page.findViewById(R.id.radio_woman).performClick();
		((Spinner) page.findViewById(R.id.SpinnerGY)).setSelection(1);
		Thread.sleep(850); // the avatar picker takes no second tap within 800 ms, whichever test tapped it last
		return page;
	}

	@Test
	public void page3PicksAnAvatarAndStoresEveryFieldOnTheServer() throws Exception {
		ComplementInfoPage3 page = fillPage3("11010120050505123X");
		// Tapping the avatar opens the photoPicker popup.
		click(page, R.id.ImageView_Info);
		assertTrue(page.photoPicker.isShowing());
		page.photoPicker.getContentView().findViewById(R.id.btn_album).performClick();
		// The album button starts an ACTION_PICK for a result.
		Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returning a picked image makes the page start a crop whose output file is named in
		// EXTRA_OUTPUT.
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
		// The test writes a 60x60 PNG into that file as the crop's result before returning OK.
		cropped.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(
				((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The page loads avatarBitmap from the crop's output file.
		assertNotNull(page.avatarBitmap);

		click(page, R.id.textViewNext);
		assertEquals("补全信息成功", ShadowToast.getTextOfLatestToast());
		// Success goes back to the personal page.
		assertEquals(PersonalMain.class.getName(), next(page));
		JSONObject m = ApiServer.find("members", "MEMBER_CODE", "lisi");
		// The record keeps every field in this order: name, nickname, age, sex, ID number, student
		// number, room, building, phone, education, major and progress, which becomes 1.
		assertEquals("李四|小李|19|2|11010120050505123X|20240002|402|301|13912345678|2|31|1",
				String.join("|", m.getString("MEMBER_NAME"), m.getString("MEMBER_NC"), m.getString("MEMBER_AGE"),
						m.getString("MEMBER_XB"), m.getString("MEMBER_SFZ"), m.getString("MEMBER_XH"),
						m.getString("MEMBER_DZ"), m.getString("BUILDING_ID"), m.getString("MEMBER_TEL"),
						m.getString("MEMBER_EDUCATION"), m.getString("FACULTY_ID"), m.getString("MEMBER_PROGRESS")));
		// The avatar is stored as a non-empty MEMBER_TX, and AppConfig is updated with the same
		// progress and avatar.
		assertTrue(m.getString("MEMBER_TX").length() > 0);
		assertEquals("1", AppConfig.memberProgress);
		assertEquals(m.getString("MEMBER_TX"), AppConfig.memberTx);
	}

	@Test
	public void page3RemindsOnceAndChecksTheFieldsAndTheIdNumber() throws Exception {
		ComplementInfoPage3 page = fillPage3("110101200001011234");
		// a camera photo is turned upright into the temporary file, which goes to the crop
		shadowOf(page.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// With the camera feature on, the picker's photo button starts a capture that names an
		// output file.
		click(page, R.id.ImageView_Info);
		page.photoPicker.getContentView().findViewById(R.id.btn_photo_graph).performClick();
		Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
		// An 80x60 PNG is written there as the camera's output; the result comes back with no data
		// intent.
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(PhotoFileManager.getTempFile()), crop.getData());
		assertTrue(PhotoFileManager.getTempFile().exists());
		// Drops the pending crop so next() below reports only what Next starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		page.findViewById(R.id.EditTextName).requestFocus();
		// The first focus on the name field shows a reminder dialog.
		assertEquals("同学，请务必输入您的真实姓名！", dialogText());
		dialogOk();
		// After OK, leaving and refocusing the name field shows no dialog again.
		page.findViewById(R.id.EditTextAGE).requestFocus();
		page.findViewById(R.id.EditTextName).requestFocus();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// An empty room field is refused before anything is sent.
		type(page, R.id.EditTextQS, "");
		click(page, R.id.textViewNext);
		assertEquals("别急，请将以上信息填写完整，才能完成信息补全！", ShadowToast.getTextOfLatestToast());
		type(page, R.id.EditTextQS, "402");
		click(page, R.id.textViewNext);
		// The server reports this ID number as already registered.
		assertEquals("此身份证已经注册过了", ShadowToast.getTextOfLatestToast());
		assertNull(next(page));

		// the member's own number is not checked again; the server checks the code from page 1
		AppConfig.memberSfz = "110101200001011234";
		ComplementInfoData.code = "000000";
		click(page, R.id.textViewNext);
		// A wrong code is refused by the server and the member record stays unchanged, its ID
		// number still empty.
		assertEquals("您的验证码错误或已超时，请重新填写！", ShadowToast.getTextOfLatestToast());
		assertEquals("", ApiServer.find("members", "MEMBER_CODE", "lisi").getString("MEMBER_SFZ"));
		// With the code that is in the codes map, the same submit succeeds.
		ComplementInfoData.code = "135790";
		click(page, R.id.textViewNext);
		assertEquals("补全信息成功", ShadowToast.getTextOfLatestToast());
	}
}
