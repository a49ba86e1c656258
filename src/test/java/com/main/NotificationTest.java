/*
 * Checks that MyApplication.showNotification posts exactly one notification whose ticker is the
 * given text and whose content intent opens MainActivity with that text as the showchat extra. The
 * intent must carry all five launch flags, and AppConfig.notificationFlag must end at 1.
 */
package com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.colonelnet.TestSupport;
import com.landerex.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7 a notification that opens the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Before
	public void setUp() {
		TestSupport.setUp();
	}

	@Test
	public void showNotificationPostsANotificationThatOpensTheDashboard() {
		MyApplication.showNotification("您的宽带已开通");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("您的宽带已开通", notification.tickerText.toString());
		Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("您的宽带已开通", intent.getStringExtra("showchat"));
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		// Masking with the expected set checks that all five flags are present while allowing any
		// other flags the app adds.
		assertEquals(flags, intent.getFlags() & flags);
		assertEquals(1, AppConfig.notificationFlag);
	}
}
