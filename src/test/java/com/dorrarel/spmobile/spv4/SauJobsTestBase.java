/*
 * Drives the app through Robolectric the way a user would, for the sow screen tests that extend
 * this class. Each test starts from cleared state. startSynced logs in, launches StartActivity and
 * presses refresh until today's sync is stored. openAuswahl and selectSau then lead through a
 * selection, and next turns the intent the app queued into a created, resumed activity. The other
 * helpers click, type, read dialogs and pick from drop-downs, date pickers and menus, and almost
 * all of them idle the main looper afterwards so that work the app posted has run before the test
 * checks it.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The path a user takes to the sow screens: start the app, sync with the refresh button, press a
 * start button, pick a sow in TierAuswahlActivity and land on the screen of that mode.
 */
public abstract class SauJobsTestBase extends AppTestBase {

	/** Every test is a fresh start of the app process: no cached login or controller. */
	@Before
	public void freshProcess() {
		// Clears the login, the controller and the current sow, single animal and boar before each
		// test, so no selection from an earlier test is seen, and only then binds the reader
		// services.
		Configuration.loginData = null;
		MobileController.reset();
		DataUtil.setCurrentSau(null);
		DataUtil.setCurrentEinzeltier(null);
		DataUtil.setCurrentEber(null);
		bindReaderServices();
	}

	/** Starts the app as the given user and syncs through the refresh button. */
	protected StartActivity startSynced(String user) {
		// a fresh start of the app for this user, not synced yet today
		Configuration.loginData = null;
		// Resetting before login(user) matches a cold start, so nothing cached from an earlier
		// call of this method carries over.
		MobileController.reset();
		login(user);
		// Overwrites any sync date stored before, so the wait below can only pass once the sync
		// started by the refresh button writes today's date.
		DataUtil.saveConfiguration("last_synch", "");
		StartActivity start = launch().get();
		click(start, R.id.refreshButton);
		// Formatted with the same dd.MM.yyyy pattern that last_synch is compared in; a date stored
		// in another pattern would never satisfy the wait.
		String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		try {
			waitFor(() -> {
				Dialog d = ShadowDialog.getLatestDialog();
				// the sync filter dialog of the controllers that ask for one: keep the preset filters
				if (d instanceof AlertDialog && d.isShowing() && d.findViewById(R.id.lineStatusNeu) != null) {
					((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				// Both conditions are needed: a sync that has stored its date but still shows a
				// dialog is not yet done as far as the test is concerned.
				return today.equals(Configuration.get("last_synch")) && (d == null || !d.isShowing());
			});
		} catch (AssertionError e) {
			// Rethrows the failed wait with the user and the text of the last dialog, so a stuck
			// sync shows what the app displayed last.
			throw new AssertionError("sync of " + user + " not done, last dialog: " + dialogText());
		}
		return start;
	}

	/** "Restarts" the app process after a first sync, so the login's controller is picked up. */
	protected StartActivity restart() {
		// Unlike startSynced, this keeps the stored login and sync date and presses no refresh, so
		// the relaunched app works on the data of the first sync.
		Configuration.loginData = null;
		MobileController.reset();
		return launch().get();
	}

	/** Presses a start button and returns the sow selection it opens. */
	protected TierAuswahlActivity openAuswahl(StartActivity start, int buttonId) {
		click(start, buttonId);
		return next(TierAuswahlActivity.class);
	}

	/** Types a sow number and presses OK. */
	protected void selectSau(TierAuswahlActivity auswahl, String saunr) {
		type(auswahl, R.id.saunrField, saunr);
		click(auswahl, R.id.saunrOkButton);
	}

	/** The activity the app started last, created and resumed. */
	protected <T extends Activity> T next(Class<T> type) {
		// Idles first, so an activity start the app posted to the main looper has been issued
		// before the queue of started intents is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent intent;
		do {
			// intents without our component (e.g. the system's "enable Bluetooth") are passed by
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			// Each pass takes one intent off the queue, and intents taken here are gone for later
			// calls; when the queue runs dry the assertion fails and reports the last dialog.
			assertNotNull("no " + type.getSimpleName() + " started, dialog: " + dialogText(), intent);
		} while (intent.getComponent() == null || !intent.getComponent().getClassName().startsWith("com.dorrarel"));
		// Only the first intent with a com.dorrarel component is checked, and it must be of the
		// requested class, so any other app activity started first fails the test.
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building with that same intent passes its extras to the activity; setup() runs create,
		// start and resume, and the idle after it runs work posted during setup.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return activity;
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		// Fails with the view's resource name when the id is not in this activity's layout,
		// instead of a NullPointerException on performClick.
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), v);
		v.performClick();
		// Idling runs whatever the click handler posted to the main looper before the caller
		// checks the result.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * No idle here: text watchers run inside setText, and anything they post runs at the next
	 * click or idle.
	 */
	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the dialog shown last (the app's DialogUtil puts it into a TextView). */
	protected static String dialogText() {
		// Returns null before any dialog was shown; otherwise the latest dialog is read whether or
		// not it is still showing.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		// Every visible text of the window ends up in the result, one per line; for a single
		// message "msg" the result is "msg\n", which callers trim.
		collect(d.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Buttons extend TextView, so they are excluded explicitly to keep button labels out; only
		// each TextView's own visibility is checked, and every ViewGroup is walked regardless.
		if (v instanceof TextView && !(v instanceof android.widget.Button) && v.getVisibility() == View.VISIBLE) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** Waits for a showing dialog whose text contains the given part. */
	protected static AlertDialog waitForDialog(String part) {
		try {
			waitFor(() -> {
				Dialog d = ShadowDialog.getLatestDialog();
				// Only the latest dialog is polled, and the match is a substring match on its
				// text.
				return d != null && d.isShowing() && dialogText().contains(part);
			});
		} catch (AssertionError e) {
			throw new AssertionError("no dialog with \"" + part + "\", last dialog: " + dialogText());
		}
		// The cast requires the matching dialog to be an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	protected static void press(AlertDialog dialog, int which) {
		// which is one of DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; the
		// idle lets the button's listener finish, for example closing a screen.
		dialog.getButton(which).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Types into an autocomplete field and picks the first suggestion from its drop-down. */
	protected static void pick(Activity activity, int id, String typed) {
		AutoCompleteTextView field = (AutoCompleteTextView) activity.findViewById(id);
		field.requestFocus();
		field.setText(typed);
		// Suggestions can arrive after the text changes, so the wait polls until the adapter holds
		// at least one.
		waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
		field.showDropDown();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Row 0 is selected, and performCompletion applies it to the field as tapping the first
		// suggestion would.
		field.setListSelection(0);
		field.performCompletion();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Picks a date in the date picker that the given button opens. */
	protected static void pickDate(Activity activity, int buttonId, Date date) {
		click(activity, buttonId);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH is zero-based like updateDate's month argument, so a date in March passes
		// 2 without any adjustment.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		press(picker, DialogInterface.BUTTON_POSITIVE);
	}

	protected static Date today(int days) {
		// Now plus the given number of days, with the time of day kept; today(-250) lies 250 days
		// back.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	/** Opens the litter menu (wurf_menu) of a farrowing or weaning screen and picks an entry. */
	protected static void menu(Activity activity, int itemId) {
		click(activity, R.id.wurfMenuButton);
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Fails the test if the entry is hidden in this screen's menu.
		org.junit.Assert.assertTrue(popup.getMenu().findItem(itemId).isVisible());
		popup.getMenu().performIdentifierAction(itemId, 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	protected String string(int id, Object... args) {
		// Resolves through the inherited context; args fill the resource's format placeholders,
		// for example a sow number and a status name.
		return context.getString(id, args);
	}
}
