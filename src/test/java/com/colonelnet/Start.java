/*
 * Runs the app under Robolectric as a scripted session: run launches the launcher activity and
 * applies each step from the steps property, then follow opens whatever the screens started and
 * prints the top screen. The stack list plays the system's back stack, with controllers driving
 * each activity's lifecycle, startedBy and callers remembering who started whom so that results
 * can be returned, and stopped marking activities already paused and stopped. find, roots and
 * shown look up views on the popup, dialog and screen on top, scrolling them into view; apply
 * turns each step into a click, touch, text or key event.
 */
package com.colonelnet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start for a person: starts the stand-in server, launches the app's launcher activity, applies the steps of
 * -Dsteps (separated by ';'), follows the activities that open and prints each screen.
 * ID is a view's id name, or ID/N for the N-th such view on screen (from 0). Steps: type:ID=TEXT,
 * typecode:ID=PHONE (the code the stand-in sent to that phone), click:ID, clicktext:TEXT, touch:ID, touchtext:TEXT,
 * pull:ID=up|down (drag a list), item:ID=POSITION (a row or cell of a list or grid), select:ID=POSITION,
 * swipe:ID (next page of a ViewPager), back, wait:SECONDS, photos:N (puts N photos into the device's image store),
 * restart (launch again, keeping the app's data), png:FILE.
 * As on a phone, the screen below is paused and stopped while one is open over it and comes back when that one
 * finishes, the window is drawn on each tick so that animations run, a view below the fold is scrolled into view
 * before a step acts on it, and a click lands on the nearest view, up through its parents, that handles clicks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	/**
	 * Open activities in start order; the last is the one on top.
	 */
	private final List<Activity> stack = new ArrayList<Activity>();
	/**
	 * The intent and request code that opened each activity, used to return its result when it
	 * finishes.
	 */
	private final Map<Activity, ShadowActivity.IntentForResult> startedBy = new HashMap<Activity, ShadowActivity.IntentForResult>();
	/**
	 * The activity that started each one, which gets the result.
	 */
	private final Map<Activity, Activity> callers = new HashMap<Activity, Activity>();
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();
	/**
	 * Activities already paused and stopped, so they are not stopped again when they finish and
	 * are restarted when they come back on top.
	 */
	private final Set<Activity> stopped = new HashSet<Activity>();

	@Test
	public void run() throws Exception {
		TestSupport.setUp();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		launch();
		// Without the property the session just waits three seconds and prints the first screen.
		String steps = System.getProperty("steps", "wait:3");
		for (String step : steps.split(";")) {
			step = step.trim();
			// Empty pieces, as from a trailing ';', are skipped.
			if (step.length() > 0) {
				System.out.println("\n>>> " + step);
				apply(step);
				follow();
			}
		}
	}

	private void launch() throws InterruptedException {
		// The app must declare a launcher activity, or the intent is null.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		open(intent);
		follow();
	}

	private void open(Intent intent) {
		try {
			// Needs an explicit component; follow only passes intents that have one.
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// The screen below is paused before the new one is set up and stopped after it, in the
			// order Android uses; a screen already stopped is left alone.
			Activity below = stack.isEmpty() || stopped.contains(current()) ? null : current();
			if (below != null) {
				controllers.get(below).pause();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			stack.add(controller.get());
			controllers.put(controller.get(), controller);
			if (below != null) {
				controllers.get(below).stop();
				stopped.add(below);
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private Activity current() {
		// Throws on an empty stack, so callers check isEmpty first.
		return stack.get(stack.size() - 1);
	}

	/** Lets time pass; the window is drawn on each tick, so that scrolls and animations run as on a screen. */
	private void wait(int millis) throws InterruptedException {
		// Runs in 100 ms ticks: 300 gives three ticks, anything from 1 to 100 gives one, and 0
		// gives none but still settles once at the end.
		for (int t = 0; t < millis; t += 100) {
			TestSupport.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (!stack.isEmpty()) {
				draw(current().getWindow().getDecorView());
			}
			// The short real sleep gives background threads time to post their results.
			Thread.sleep(5);
		}
		TestSupport.settle();
	}

	private static Bitmap draw(View root) {
		// Width and height are at least 1, since createBitmap refuses zero sizes, as before the
		// first layout.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Opens what the screens started, hands results back to their callers, drops what finished, prints the screen. */
	private void follow() throws InterruptedException {
		// Lets the last step's posted work run so that its started intents are recorded.
		wait(300);
		// At most ten rounds, so screens that keep starting screens cannot loop forever.
		for (int guard = 0; guard < 10; guard++) {
			ShadowActivity.IntentForResult next = null;
			Activity caller = null;
			for (Activity a : stack) {
				// Each call takes one intent off that activity's queue; when several activities
				// started one, the one highest in the stack wins and the others' intents are taken
				// off without being opened.
				ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
				if (i != null && i.intent.getComponent() != null) {
					next = i;
					caller = a;
				} else if (i != null) {
					System.out.println("== asks the system for: " + i.intent);
				}
			}
			for (Activity a : new ArrayList<Activity>(stack)) {
				if (a.isFinishing()) {
					stack.remove(a);
					ActivityController<? extends Activity> controller = controllers.remove(a);
					// An activity not yet stopped is paused and stopped before destroy; one
					// already stopped goes straight to destroy.
					if (!stopped.remove(a)) {
						controller.pause().stop();
					}
					controller.destroy();
					ShadowActivity.IntentForResult by = startedBy.remove(a);
					Activity back = callers.remove(a);
					// Results go back only for request codes 0 and up, since plain startActivity
					// records -1, and only while the caller is still open.
					if (by != null && by.requestCode >= 0 && stack.contains(back)) {
						shadowOf(back).receiveResult(by.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
					}
				}
			}
			if (next == null) {
				// With nothing more to open, the activity now on top is brought back if it had
				// been stopped.
				if (!stack.isEmpty() && stopped.remove(current())) {
					controllers.get(current()).restart().resume().visible();
				}
				break;
			}
			open(next.intent);
			// The new activity is recorded with its intent and caller, then given time to start
			// its own screens for the next round.
			startedBy.put(current(), next);
			callers.put(current(), caller);
			wait(300);
		}
		if (stack.isEmpty()) {
			System.out.println("== the app has closed");
			return;
		}
		print();
	}

	private void print() {
		Activity a = current();
		System.out.println("== screen: " + a.getClass().getName());
		dump(a.getWindow().getDecorView(), "  ");
		// Only the latest popup and dialog are checked, and only while showing.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			System.out.println("== popup:");
			dump(popup.getContentView(), "  ");
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			System.out.println("== dialog:");
			dump(d.getWindow().getDecorView(), "  ");
		}
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("== latest toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private void dump(View v, String indent) {
		// A view that is not visible is skipped with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = v.getId() > 0 ? name(v.getId()) : null;
		String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
		// Only views with an id name or text are printed, but children of unnamed groups are still
		// walked.
		if (id != null || (text != null && text.length() > 0)) {
			System.out.println(indent + v.getClass().getSimpleName() + (id == null ? "" : " #" + id)
					+ (text == null ? "" : " \"" + text + "\"")
					+ (v instanceof CompoundButton && ((CompoundButton) v).isChecked() ? " [checked]" : "")
					+ (v instanceof AdapterView && ((AdapterView<?>) v).getSelectedItem() != null
							? " selected=" + ((AdapterView<?>) v).getSelectedItem() : ""));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}

	private String name(int id) {
		try {
			return current().getResources().getResourceEntryName(id);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The view with that id name; "ID/N" is the N-th (from 0) such view on screen, as in a grid's cells. A view
	 * below the fold is scrolled into view.
	 */
	private View find(String idName) {
		// "cell/2" gives nth 2 and id name "cell"; a plain name gives nth 0.
		int nth = idName.contains("/") ? Integer.parseInt(idName.substring(idName.indexOf('/') + 1)) : 0;
		idName = idName.contains("/") ? idName.substring(0, idName.indexOf('/')) : idName;
		int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
		// A first pass looks without scrolling; only when it fails are views scrolled into view,
		// and each pass tries the popup, then the dialog, then the screen.
		for (boolean scroll : new boolean[] { false, true }) {
			for (View root : roots()) {
				List<View> found = new ArrayList<View>();
				shown(root, id, nth, scroll, found);
				if (found.size() > nth) {
					return found.get(nth);
				}
			}
		}
		throw new IllegalArgumentException("no view #" + idName + " on " + current().getClass().getName());
	}

	/** What is on screen, topmost first: a showing popup, a showing dialog, the current screen. */
	private List<View> roots() {
		Dialog d = ShadowDialog.getLatestDialog();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		List<View> roots = new ArrayList<View>();
		if (popup != null && popup.isShowing()) {
			roots.add(popup.getContentView());
		}
		if (d != null && d.isShowing()) {
			roots.add(d.getWindow().getDecorView());
		}
		roots.add(current().getWindow().getDecorView());
		return roots;
	}

	/**
	 * The first nth + 1 views with that id that are on screen (a ViewPager also holds its neighbour pages); with
	 * scroll, each is first scrolled into view by the scrolling views that hold it, as a person would.
	 */
	private static void shown(View v, int id, int nth, boolean scroll, List<View> found) {
		// With scroll on, each shown match first asks its scrolling parents to bring its whole
		// rectangle onto the screen at once.
		if (v.getId() == id && scroll && v.isShown()) {
			v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		}
		// getGlobalVisibleRect is false for a view clipped off the screen, which leaves out a
		// ViewPager's neighbour pages.
		if (v.getId() == id && v.getGlobalVisibleRect(new Rect())) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			// Stops walking once nth + 1 views are found.
			for (int i = 0; i < ((ViewGroup) v).getChildCount() && found.size() <= nth; i++) {
				shown(((ViewGroup) v).getChildAt(i), id, nth, scroll, found);
			}
		}
	}

	/** A finger down at the first height, moved through the others, and up at the last. */
	private static void drag(View v, float... ys) {
		// Events are 20 ms apart at x 10; two heights give a down and an up at the same place, a
		// tap, and five give a drag with three moves.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 10, ys[i], 0));
		}
	}

	/** Where a finger on the view lands: the view itself or the nearest parent that handles clicks. */
	private static View clickable(View v) {
		// Walks up through the parents; if none is clickable, the view itself is returned.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.isClickable()) {
				return p;
			}
		}
		return v;
	}

	private View findText(View v, String text) {
		// Depth first, exact match on the whole text; hidden views are searched too.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void apply(String step) throws Exception {
		// "type:EditTextsj=13912345678" gives verb type, key EditTextsj and value 13912345678;
		// "back" has no colon and an empty argument. Only the first '=' splits, so a typed text
		// may contain '='.
		String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
		String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
		switch (verb) {
		case "type":
			((TextView) find(key)).setText(value);
			break;
		case "typecode":
			((TextView) find(key)).setText(com.colonelnet.stub.ApiServer.data.getJSONObject("codes").optString(value));
			break;
		case "click":
			clickable(find(key)).performClick();
			break;
		case "clicktext":
			View v = null;
			// Searches popup, dialog and screen in that order and takes the first match, using the
			// whole argument as the text.
			for (View root : roots()) {
				if (v == null) {
					v = findText(root, arg);
				}
			}
			if (v == null) {
				throw new IllegalArgumentException("no view shows \"" + arg + "\"");
			}
			clickable(v).performClick();
			break;
		case "touch":
		case "touchtext":
			// touchtext searches only the screen, not popups or dialogs; a down and an up at
			// height 1 make a tap.
			drag(verb.equals("touch") ? find(key) : findText(current().getWindow().getDecorView(), arg), 1, 1);
			break;
		case "pull":
			// up moves the finger from 300 to 100, down from 10 to 400.
			drag(find(key), value.equals("up") ? new float[] { 300, 250, 200, 150, 100 } : new float[] { 10, 100, 200, 300, 400 });
			break;
		case "item":
			AdapterView<?> list = (AdapterView<?>) find(key);
			int position = Integer.parseInt(value);
			// The row view is looked up by its place among the visible children; a row off the
			// screen gives null.
			list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
					list.getItemIdAtPosition(position));
			break;
		case "photos":
			com.syrirex.photo.IdCardTest.putPhotos(Integer.parseInt(arg));
			break;
		case "select":
			((AdapterView<?>) find(key)).setSelection(Integer.parseInt(value));
			break;
		case "swipe":
			ViewPager pager = (ViewPager) find(key);
			// Jumps to the next page without smooth scrolling.
			pager.setCurrentItem(pager.getCurrentItem() + 1, false);
			break;
		case "back":
			Activity a = current();
			// The back key down goes through the activity; if nothing handles it, onBackPressed is
			// called directly, and the key up is sent in either case.
			if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))) {
				a.onBackPressed();
			}
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case "wait":
			// Seconds may be fractional: wait:0.5 waits 500 ms, and a bare wait waits one second.
			wait((int) (Double.parseDouble(arg.length() == 0 ? "1" : arg) * 1000));
			break;
		case "restart":
			// Old activities are dropped from the stack without finishing them, so the relaunched
			// app starts on an empty stack.
			stack.clear();
			launch();
			break;
		case "png":
			Bitmap bitmap = draw(current().getWindow().getDecorView());
			FileOutputStream out = new FileOutputStream(arg);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== wrote " + arg);
			break;
		default:
			// An unknown verb fails the run.
			throw new IllegalArgumentException("unknown step " + step);
		}
	}
}
