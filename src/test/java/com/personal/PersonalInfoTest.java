/*
 * Checks the my-info screen reached from the personal centre: the text of each field for a
 * signed-in member, which row starts which edit screen, and the avatar change. zhangsan and lisi
 * are used because their ApiServer records differ in the student-number row and the broadband
 * account. The avatar test replays the album pick and the crop by handing results back with
 * receiveResult, and writes the cropped file itself before the crop result.
 */
package com.personal;

import static com.colonelnet.TestSupport.click;
import static com.colonelnet.TestSupport.text;
import static com.personal.PersonalSteps.member;
import static com.personal.PersonalSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.colonelnet.R;
import com.colonelnet.TestSupport;
import com.landerex.AppConfig;
import com.personalpic.util.PhotoFileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** J29 my info: the member's values, each edit's entry, the avatar change. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void infoShowsTheMembersValuesAndOpensEachEdit() {
		PersonalInfo info = PersonalSteps.open(PersonalSteps.signIn("zhangsan"), R.id.RelativeLayout_Info);
		assertEquals("小张", text(info, R.id.TV_fixname));
		assertEquals("东校区", text(info, R.id.TV_fixschool));
		// The phone is shown masked, its middle four digits replaced by asterisks.
		assertEquals("138****0001", text(info, R.id.TV_fixphone));
		assertEquals("kd20230001", text(info, R.id.TV_fixnetaccount));
		assertEquals("东1栋", text(info, R.id.TV_fixbuilding));
		assertEquals("305", text(info, R.id.TV_fixroom));
		assertEquals("2023", text(info, R.id.TV_fixyear));
		assertEquals("20", text(info, R.id.TV_fixage));
		assertEquals("本科", text(info, R.id.TV_fixdegree));
		assertEquals("计算机学院", text(info, R.id.TV_fixmajor));
		assertEquals(View.GONE, info.findViewById(R.id.LL_XH).getVisibility());
		// Each row pairs a clickable layout id with the activity it must start; ids sit in the
		// array as boxed Integers, hence the casts in the loop.
		Object[][] rows = { { R.id.LL_phone, PersonalTelEnsure.class }, { R.id.LL_tel, PersonalfixTel.class },
				{ R.id.LL_NC, PersonalfixNC.class }, { R.id.LL_room, PersonalfixRoom.class },
				{ R.id.LL_building, PersonalfixBuilding.class }, { R.id.LL_year, PersonalfixYear.class },
				{ R.id.LL_age, PersonalfixAge.class }, { R.id.LL_degree, PersonalfixDegree.class },
				{ R.id.LL_major, PersonalfixMajor.class } };
		for (Object[] row : rows) {
			click(info, (Integer) row[0]);
			assertEquals(((Class<?>) row[1]).getName(), next(info));
			// Taking the checked intent off the queue keeps next(info) on the intent from the
			// following click instead of the first one.
			shadowOf(info).getNextStartedActivity();
		}
	}

	@Test
	public void studentNumberRowOnlyForSchoolsThreeAndTen() {
		PersonalInfo info = PersonalSteps.open(PersonalSteps.signIn("lisi"), R.id.RelativeLayout_Info);
		assertEquals(View.VISIBLE, info.findViewById(R.id.LL_XH).getVisibility());
		assertEquals("未开通", text(info, R.id.TV_fixnetaccount));
		click(info, R.id.LL_XH);
		assertEquals(PersonalfixXH.class.getName(), next(info));
	}

	@Test
	public void avatarFromTheAlbumIsCroppedEncodedAndSaved() throws Exception {
		PersonalInfo info = PersonalSteps.open(PersonalSteps.signIn("zhangsan"), R.id.RelativeLayout_Info);
		click(info, R.id.LL_tx);
		// The picker is a PopupWindow, found through the application shadow because it is not part
		// of the activity's view tree.
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		picker.getContentView().findViewById(R.id.btn_album).performClick();
		Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, album.getAction());

		// A result intent with no data URI is refused with the pic_not_valid toast.
		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent());
		assertEquals(info.getString(R.string.pic_not_valid), ShadowToast.getTextOfLatestToast());

		shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries no data, so the test writes a 40x40 PNG at the image directory's
		// avatar file name for the screen to read back.
		FileOutputStream out = new FileOutputStream(PhotoFileManager.getImageDir() + PhotoFileManager.avatarFileName);
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		TestSupport.settle();
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// The upload must leave a non-empty encoded avatar in AppConfig.memberTx, equal to the
		// member's MEMBER_TX on the server.
		assertTrue(AppConfig.memberTx.length() > 0);
		assertEquals(AppConfig.memberTx, member("zhangsan").getString("MEMBER_TX"));
	}
}
