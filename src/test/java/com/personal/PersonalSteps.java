/*
 * Shared steps for the personal-centre tests: sign in as a member with password 123456 and open
 * PersonalMain, click a view and build the activity it started, and read or confirm the app's
 * confirm dialog. Started screens are queued on the application shadow, so next peeks, follow
 * consumes, and drain clears the queue.
 */
package com.personal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.colonelnet.TestSupport;
import com.colonelnet.stub.ApiServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps of the personal-centre tests: sign in, follow the screens, the app's dialogs */
class PersonalSteps {
	static JSONObject member(String code) {
		// Reads the member record held by ApiServer under the given MEMBER_CODE.
		return ApiServer.find("members", "MEMBER_CODE", code);
	}

	/** Signs in and opens the personal centre. */
	static PersonalMain signIn(String account) {
		TestSupport.signIn(account, "123456");
		// Clears the screens the sign-in itself started, so next on the centre starts from an
		// empty queue.
		drain();
		return TestSupport.start(PersonalMain.class);
	}

	/** Forgets the screens started so far (the record is the application's, not one activity's). */
	static void drain() {
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	static String next(Activity from) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Starts the screen the activity started last, as Android would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		try {
			// The activity is rebuilt from the intent's class name; a name that does not load
			// fails the test as an AssertionError.
			Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
			// setup drives the new activity through create, start and resume with the same intent,
			// so its extras reach it.
			T activity = Robolectric.buildActivity(cls, next).setup().get();
			TestSupport.settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the view and starts the screen it opens. */
	static <T extends Activity> T open(Activity from, int id) {
		TestSupport.click(from, id);
		return follow(from);
	}

	/** The message of the app's own confirm dialog (DialogHelper), trimmed. */
	static String dialogMessage() {
		return TestSupport.dialogText().trim();
	}

	/** Clicks the single button of the app's own confirm dialog. */
	static void dialogOk() {
		TestSupport.dialogOk();
		TestSupport.settle();
	}
}
