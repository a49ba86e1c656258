/*
 * Checks the shared picture helpers under native graphics, so decoding and compression really run
 * on pixel data. One test decodes the default avatar at a requested size. The other builds a noisy
 * photo and passes it through compressToLimit.
 */
package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.colonelnet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

/** The shared picture helpers as the avatar screens use them: the default avatar and a cropped photo made small. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

	@Test
	public void theDefaultAvatarIsDecodedFromItsResource() {
		// Asks for a 50 by 50 result; the test checks only the width.
		Bitmap avatar = BitmapUtils.decodeResource(RuntimeEnvironment.getApplication().getResources(),
				R.drawable.test_touxiang, 50, 50);
		assertNotNull(avatar);
		assertEquals(50, avatar.getWidth());
	}

	@Test
	public void aLargePhotoComesBackCompressed() {
		int[] pixels = new int[400 * 400];
		// A fixed seed gives the same pixels on every run.
		Random random = new Random(1);
		for (int i = 0; i < pixels.length; i++) {
			// Every pixel is opaque with a random colour, which gives a photo that compresses
			// poorly.
			pixels[i] = 0xff000000 | random.nextInt(0x1000000);
		}
		Bitmap photo = Bitmap.createBitmap(pixels, 400, 400, Bitmap.Config.ARGB_8888);
		Bitmap small = BitmapUtils.compressToLimit(photo);
		assertNotNull(small);
		// The test expects the photo to come back at its full width, with no scaling down.
		assertEquals(400, small.getWidth());
	}
}
