/*
 * Gives the job tests a common start and screen hand-over. Before each test the cached login and
 * controller are cleared, media playback is made to work on the host, and the reader services are
 * bound. startSynced logs in, stores the controller, launches the start screen and presses
 * refresh, then waits until the sync is done. next and nextStarted take intents off the
 * started-activity queue and build the screen that matches.
 */
package com.dorrarel.spmobile.spv4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Shared steps of the ear-tag, young-animal, pen and project jobs: sync and screen hand-over. */
abstract class OmJungtierStallTestBase extends AppTestBase {

	@Before
	public void clearCachedLogin() throws Exception {
		// the app's statics outlive a test in the same sandbox: a new start has no cached login
		Configuration.setLoginData(null);
		MobileController.reset();
		// a device plays the app's beeps; the host needs to know what its sound files hold
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		bindReaderServices();
	}

	/** Starts the app as the user (controller as stored by an earlier login) and syncs with the refresh button. */
	protected StartActivity startSynced(String user, String controller) {
		login(user);
		DataUtil.saveConfiguration("mobile_controller", controller);
		StartActivity start = launch().get();
		start.findViewById(R.id.refreshButton).performClick();
		// last_synch holds the sync date as dd.MM.yyyy, so only a sync finished today counts as
		// done.
		String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		waitFor(() -> {
			if (today.equals(Configuration.get("last_synch"))) {
				return true;
			}
			// the sync filter dialog (EGZH): accept the offered filter
			Dialog d = ShadowDialog.getLatestDialog();
			// Only a showing filter dialog that has a positive button and the statusLeer view is
			// accepted; any other dialog is left alone and the loop checks again.
			if (d instanceof AlertDialog && d.isShowing() && ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE) != null
					&& d.findViewById(R.id.statusLeer) != null) {
				((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			return false;
		});
		// The sync can finish while a dialog is still open; later clicks need the start screen in
		// front.
		waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		return start;
	}

	/** The screen the activity started last, created as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		Intent intent = nextStarted(from, null);
		if (intent == null) {
			throw new AssertionError("no screen started; dialog: " + latestMessage());
		}
		try {
			// The class is loaded by the name in the intent's component, and setup runs the
			// activity's lifecycle through to resumed.
			return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The next intent the app started for one of its screens, or (with an action) for another app. */
	protected static Intent nextStarted(Activity from, String action) {
		Intent intent;
		// Without an action, intents with no component or for another package are skipped; with an
		// action, intents whose action differs are skipped. Skipped intents are taken off the
		// queue for good.
		do {
			intent = shadowOf(from).getNextStartedActivity();
		} while (intent != null && (action == null ? intent.getComponent() == null
				|| !intent.getComponent().getPackageName().equals(from.getPackageName()) : !action.equals(intent.getAction())));
		// This is null once the queue is empty.
		return intent;
	}
}
