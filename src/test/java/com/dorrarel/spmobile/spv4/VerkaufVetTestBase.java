/*
 * Gives the treatment, sampling, barn inspection and weighing tests their shared steps. Before
 * each test the app's static state is reset; after it, the app's save threads are ended. A synced
 * start and helpers that act as a user or as Android does sit in between. Screens opened through
 * next keep their ActivityController in CONTROLLERS, which backTo needs to drive a screen through
 * the lifecycle again and which is emptied after each test. Steps that change a screen end with
 * settle or idle, so the main looper has run the posted work before the test reads the views.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.handheld.UHF.UhfManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.time.Duration;

/** Shared steps of the sale, treatment, sampling, barn inspection and weighing jobs (on a German device). */
@Config(qualifiers = "de-rDE")
abstract class VerkaufVetTestBase extends AppTestBase {

	/**
	 * Runs before each test's own steps, so the spinner property and the empty statics are in
	 * place before startSynced builds the first screen.
	 */
	@Before
	public void resetAppState() throws Exception {
		// a spinner reports a selection on its next layout and only when it changed, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// the app's statics outlive a test in the same sandbox: a new start has no cached login
		Configuration.setLoginData(null);
		MobileController.reset();
		DataUtil.setCurrentVerkauf(null);
		// a device plays the app's beeps; the host needs to know what its sound files hold
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		bindReaderServices();
	}

	/**
	 * The app's save handlers show their result dialogs from their own looper threads; those
	 * threads loop on after a test, so they are ended here before the host resets its state.
	 */
	@After
	public void endSaveThreads() throws InterruptedException {
		// Cleared so test classes run later in the same JVM start without the real spinner
		// selection.
		System.clearProperty("robolectric.useRealSpinnerSelection");
		// The map is static: without this it would keep the screens of every earlier test, and
		// their controllers, alive.
		CONTROLLERS.clear();
		// The main looper and HandlerThread loopers are not touched; only loopers prepared by
		// plain threads are quit here.
		for (Looper l : ShadowLooper.getAllLoopers()) {
			// plain threads that prepared a looper (VerkaufPersistenceHandler, BehandlungPersistenceHandler)
			if (l != Looper.getMainLooper() && !(l.getThread() instanceof HandlerThread)) {
				// quit drops the looper's pending messages and makes its loop return, so the join
				// below can end.
				l.quit();
				l.getThread().join(5000); // a frame it is drawing ends before the host resets
			}
		}
	}

	/** Starts the app as the default user and syncs with the start screen's refresh button. */
	protected StartActivity startSynced() {
		return startSynced("default", "");
	}

	/** Starts the app as the user (controller as stored by an earlier login) and syncs. */
	protected StartActivity startSynced(String user, String controller) {
		login(user);
		// Stored before launch, so the start screen already finds this user's controller setting
		// when it is created.
		DataUtil.saveConfiguration("mobile_controller", controller);
		StartActivity start = launch().get();
		start.findViewById(R.id.refreshButton).performClick();
		// The sync counts as done once last_synch holds today's date in this
		// day.month.four-digit-year form.
		String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		waitFor(() -> today.equals(Configuration.get("last_synch")));
		// The sync's own dialog must be gone, or never shown, before the test looks for its own
		// dialogs.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return start;
	}

	/** The screen the activity started last, created as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity takes the intent off the shadow's queue, so each started screen
		// is returned once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Intents without a component name no screen class and are skipped until one with a class
		// turns up.
		while (intent != null && intent.getComponent() == null) {
			intent = shadowOf(from).getNextStartedActivity(); // e.g. a permission request
		}
		if (intent == null) {
			throw new AssertionError("no screen started; dialog: " + latestMessage());
		}
		// Android starts only screens the manifest declares
		if (RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
			throw new AssertionError("screen not in the manifest: " + intent.getComponent().getClassName());
		}
		try {
			// setup runs create, start, post-create and resume and makes the screen visible; the
			// started intent is passed so the screen reads its extras.
			ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
			// Kept so backTo can run this screen's lifecycle later.
			CONTROLLERS.put(c.get(), c);
			settle();
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Keyed by the screen instance; only screens built by next are in it, so backTo on any other
	 * screen, such as the start screen, finds null.
	 */
	private static final Map<Activity, ActivityController<?>> CONTROLLERS = new HashMap<>();

	/** The screen comes back to the front after the screen it opened has closed. */
	protected static void backTo(Activity screen) {
		// The calls follow Android's order for a screen that was covered and comes back: pause and
		// stop, then restart, start and resume.
		CONTROLLERS.get(screen).pause().stop().restart().start().resume();
		settle();
	}

	/**
	 * The reader choice the app offers on a screen with more than one reader type: the user taps
	 * the device's UHF reader. Then the tags are put into the reader's field and the scan button
	 * pressed; waits until the screen's list holds the expected number of rows.
	 */
	protected static void chooseUhfReaderAndScan(Activity screen, LinearLayout rows, byte[]... tags) {
		// The reader choice is the last alert dialog shown; its first list entry must be the
		// reader this test expects.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView devices = d.findViewById(R.id.deviceList);
		assertTrue(String.valueOf(devices.getAdapter().getItem(0)).contains("IDTRONIC"));
		// performItemClick with the entry's own view and position 0 stands for the user's tap on
		// that entry.
		devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
		settle();
		View scan = screen.findViewById(R.id.scanButtonWiegung);
		// Rows already in the list are counted, so the final check looks only at the rows these
		// tags add.
		int before = rows.getChildCount();
		for (byte[] tag : tags) {
			UhfManager.putTag(tag);
			scan.performClick();
			// The target is taken per tag: with an empty list and two tags the test waits for 1
			// row, then 2; the final check then expects 0 + 2.
			int expected = rows.getChildCount() + 1;
			waitFor(() -> rows.getChildCount() == expected);
		}
		assertEquals(before + tags.length, rows.getChildCount());
	}

	/** A weight typed into a row of a weighing list (the row's field has the focus while typing). */
	protected static void typeWeight(Activity screen, View row, String gewicht) {
		EditText field = row.findViewById(R.id.itmGewicht);
		field.requestFocus();
		shadowOf(screen).setCurrentFocus(field); // the host's activity does not track focus by itself
		field.setText(gewicht);
	}

	/** The EPC a UHF ear tag carries for an ear tag number (prefix 000, 12 digits). */
	protected static byte[] uhfTag(long omnummer) {
		// Four zero digits and the number padded to twelve give sixteen digits; 900001 becomes
		// 0000000000900001.
		String hex = String.format("0000%012d", omnummer);
		byte[] b = new byte[8];
		// Each pair of digits is read as one hex byte, so the decimal digits become the two halves
		// of a byte: 900001 gives 00 00 00 00 00 90 00 01, with 0x90 stored as the byte -112.
		for (int i = 0; i < 8; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	/** Android hands the finished screen's result to the screen that started it for a result. */
	protected static void returnResult(Activity parent, Activity child) {
		// A result is handed over only for a screen that called finish, as Android does.
		assertTrue("screen not finished", child.isFinishing());
		// The child's own intent lets the shadow match the parent's start-for-result request; the
		// child's result code and data go with it.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		// Runs the work the parent's result handler posted before the test reads the parent.
		idle();
	}

	/** Selects the entry the user sees with this text. */
	protected static void select(Spinner spinner, String text) {
		// Exact text first, then containment, so an entry that only contains the text is taken
		// just when no entry equals it.
		for (boolean exact : new boolean[] { true, false }) {
			for (int i = 0; i < spinner.getCount(); i++) {
				// Entries are trimmed, so padding in an item's text does not block an exact match.
				String item = String.valueOf(spinner.getItemAtPosition(i)).trim();
				if (exact ? item.equals(text) : item.contains(text)) {
					// With the real spinner selection on, the selection is reported only on the
					// next layout, which settle lets happen.
					spinner.setSelection(i);
					settle();
					return;
				}
			}
		}
		throw new AssertionError("no entry " + text);
	}

	/** Types into a suggestion field and taps the first suggestion, as a user does. */
	protected static void pickFirstSuggestion(AutoCompleteTextView field, String text) {
		field.requestFocus();
		field.setText(text);
		// Filtering of the suggestions runs on the main looper, so it must finish before the
		// drop-down is shown.
		idle();
		field.showDropDown();
		idle();
		// The first suggestion is marked and performCompletion takes the marked one into the
		// field, as a tap does.
		field.setListSelection(0);
		field.performCompletion();
		idle();
	}

	/** Waits until the app starts a screen with this action (e.g. a viewer started from the application context). */
	protected Intent waitForStarted(String action) {
		// A one-element array carries the match out of the lambda, whose captured locals must be
		// effectively final.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Each poll drains the application's queue of started intents; intents with other
			// actions are taken off it and are gone for later checks.
			for (Intent i = shadowOf((Application) context).getNextStartedActivity(); i != null; i = shadowOf((Application) context).getNextStartedActivity()) {
				if (action.equals(i.getAction())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Lets the screen draw a few frames (layout passes report the spinners' selections). */
	protected static void settle() {
		// Moves the main looper's clock 100 ms ahead and runs the delayed tasks due by then; idle
		// runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void dismissAll() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				d.dismiss();
			}
		}
		// Forgets the latest alert dialog, so a later lookup gets only a dialog shown after this
		// point.
		ShadowAlertDialog.reset();
	}
}
