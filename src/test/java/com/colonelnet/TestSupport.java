/*
 * Test helpers shared by the Robolectric tests: they reset ApiServer's data and the app session,
 * then run AsyncTask work only when asked. setUp must run first in every test, since it replaces
 * the executor that settle drains. The UI helpers (start, click, signIn) call settle after acting,
 * so background requests and their results on the main looper finish before the test looks at the
 * screen. The dialog helpers read whichever dialog was shown last.
 */
package com.colonelnet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.colonelnet.stub.ApiServer;
import com.landerex.AppConfig;
import com.main.MainLogin;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared steps of the tests: the stand-in server, AsyncTasks run on demand, sign-in through MainLogin.
 */
public class TestSupport {
	/**
	 * Replaced on every setUp; AsyncTask background work queues here and runs only when settle
	 * calls runAll.
	 */
	public static PausedExecutorService executor;
	/**
	 * Static for the whole JVM run: the first setUp snapshots ApiServer.data as JSON text, and
	 * every later setUp rebuilds the data from it, so changes one test makes never reach the next.
	 */
	private static String seed;

	/** Starts the stand-in server with its seed data, clears the session and makes AsyncTasks wait for settle(). */
	public static void setUp() {
		ApiServer.start();
		try {
			if (seed == null) {
				seed = ApiServer.data.toString();
			} else {
				ApiServer.data = new JSONObject(seed);
			}
		} catch (JSONException e) {
			// setUp declares no checked exceptions, so a JSON parse failure of the snapshot is
			// rethrown unchecked.
			throw new RuntimeException(e);
		}
		AppConfig.reset();
		executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	/** Runs queued background work and the main looper until both are quiet. */
	public static void settle() {
		// Returns only after two rounds in a row find nothing to run on the executor. After 50
		// rounds it returns without failing, even if work is still being queued.
		for (int i = 0; i < 50; i++) {
			// Idling first delivers results posted to the main looper, which may queue further
			// background tasks for runAll to pick up.
			shadowOf(Looper.getMainLooper()).idle();
			if (executor.runAll() == 0) {
				shadowOf(Looper.getMainLooper()).idle();
				if (executor.runAll() == 0) {
					return;
				}
			}
		}
	}

	public static <T extends Activity> T start(Class<T> cls) {
		// setup() drives the activity through create, start and resume; settle then lets the
		// loading tasks it started finish.
		T activity = Robolectric.buildActivity(cls, new Intent()).setup().get();
		settle();
		return activity;
	}

	/**
	 * Does not settle, so any request started by the text change waits for the next settle.
	 */
	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view and lets the work it starts finish. */
	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The class name of the screen started last, taken off the record; null when none was started. */
	public static String nextStarted(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** The message of the app's own one-button dialog (DialogHelper), untrimmed. */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.textView2)).getText().toString();
	}

	/** Clicks the single button of the app's own dialog (DialogHelper); does not settle. */
	public static void dialogOk() {
		ShadowDialog.getLatestDialog().findViewById(R.id.textView5).performClick();
	}

	/** Signs in through the sign-in screen, as a student would; returns the sign-in activity. */
	public static MainLogin signIn(String account, String password) {
		// Each call builds a fresh sign-in activity, so earlier screens of the test are left as
		// they were.
		MainLogin login = start(MainLogin.class);
		type(login, R.id.ET_TEL, account);
		type(login, R.id.ET_PWD, password);
		// Calls the click handler directly with a null view instead of clicking the button.
		login.loginonclick(null);
		settle();
		return login;
	}
}
