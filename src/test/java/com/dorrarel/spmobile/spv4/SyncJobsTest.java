/*
 * Robolectric tests that press StartActivity's refresh, note and exit buttons against the test
 * server inherited from AppTestBase, then check what DataUtil stored or which dialog or activity
 * followed. Dialogs are tracked through ShadowDialog.getLatestDialog(). A sync counts as finished
 * once a dialog newer than the one seen before the click stops showing. restart() runs before each
 * test and inside the variant loop, so a login or org controller cached in static state never
 * carries over to the next case.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Sync (refresh button, filter dialog, login errors) and the farm note. */
public class SyncJobsTest extends AppTestBase {

	@Before
	public void freshProcess() {
		restart();
	}

	@Test
	public void syncLoadsTheHerdForEveryOrgVariantAndTheRestartShowsItsLogo() {
		// Each pair is a login name and the drawable resource name the next start must show as the
		// org logo; null means the logo view must be GONE.
		String[][] variants = { { "default", null }, { "egzh", "egzh_logo" }, { "szvbw", "german_genetic" },
				{ "zvsh", "zvsh_logo" }, { "bayern", "heimatversprechen" } };
		for (String[] variant : variants) {
			// a new install for each login
			context.deleteDatabase("spMobile.db");
			// DataUtil is initialised again after the file is deleted, and restart() clears the
			// cached login, so each login starts with neither stored data nor a cached controller.
			DataUtil.init(context);
			restart();
			login(variant[0]);
			sync(launch().get());

			// The variant name is the assertion message, so a failure names the org; every later
			// expectation is the same for all five logins.
			assertNotNull(variant[0], DataUtil.getSau("1003"));
			assertNull(variant[0], DataUtil.getSau("1005"));
			assertEquals(2, DataUtil.loadEber().size());
			assertNotNull(DataUtil.getBelegungBySauNr("1003"));
			assertEquals(Integer.valueOf(12), DataUtil.getWurfBySauNr("1004").getLebend());
			assertNotNull(DataUtil.getSelektionById(803L));
			assertEquals("Erdrückt", DataUtil.loadKommentare(Arrays.asList(8), null).get(0).getBezeichnung());
			assertEquals(4, DataUtil.loadRassen().size());
			assertEquals(2, DataUtil.loadKunden().size());
			assertEquals(2, DataUtil.getVetMedikamente().size());
			assertEquals("1234567", DataUtil.loadConfiguration().get("lfbisnummer"));

			// the org controller comes from the login; the next start shows its logo
			restart();
			ImageView logo = (ImageView) launch().get().findViewById(R.id.imageOrg);
			if (variant[1] == null) {
				assertEquals(View.GONE, logo.getVisibility());
			} else {
				// getCreatedFromResId gives the resource id the drawable was built from, and its
				// entry name is compared with the expected logo name.
				assertEquals(variant[1], context.getResources().getResourceEntryName(
						shadowOf(logo.getDrawable()).getCreatedFromResId()));
			}
		}
	}

	@Test
	public void egzhFilterDialogLimitsTheSowsToTheCheckedStatus() {
		login("egzh");
		sync(launch().get());
		restart();
		StartActivity activity = launch().get();

		clickRefresh(activity);
		// The filter is recognised by its statusBelegt checkbox, not merely by being the latest
		// dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.statusBelegt) != null);
		AlertDialog filter = (AlertDialog) ShadowDialog.getLatestDialog();
		// the login's default filter checks every status: keep only Belegt
		((CheckBox) filter.findViewById(R.id.statusNeu)).setChecked(false);
		((CheckBox) filter.findViewById(R.id.statusLeer)).setChecked(false);
		((CheckBox) filter.findViewById(R.id.statusSaeugend)).setChecked(false);
		// Belegt is left checked from the default filter, so it is the only status sent.
		assertTrue(((CheckBox) filter.findViewById(R.id.statusBelegt)).isChecked());
		filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming replaces the filter with a newer dialog, and that dialog closing marks the
		// end of the sync.
		waitFor(() -> ShadowDialog.getLatestDialog() != filter && !ShadowDialog.getLatestDialog().isShowing());

		// With only Belegt checked, sow 1003 is stored while 1002 and 1004 are not.
		assertNotNull(DataUtil.getSau("1003"));
		assertNull(DataUtil.getSau("1002"));
		assertNull(DataUtil.getSau("1004"));
	}

	@Test
	public void cancelledFilterDialogLeavesAListTheNextSyncCanUse() throws Exception {
		login("egzh");
		sync(launch().get());
		restart();
		StartActivity activity = launch().get();
		// a stored filter without Säugend
		clickRefresh(activity);
		AlertDialog filter = waitForFilter();
		((CheckBox) filter.findViewById(R.id.statusSaeugend)).setChecked(false);
		filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != filter && !ShadowDialog.getLatestDialog().isShowing());
		clickRefresh(activity);
		// This second filter is cancelled with the negative button, so no sync runs here.
		waitForFilter().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// a note saved while the server is away
		server.stop();
		activity.findViewById(R.id.noteButton).performClick();
		AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) note.findViewById(R.id.fieldNotiz)).setText("Offline notiert.");
		note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Saving with the server stopped leaves a note that checkOfflineNotiz reports as pending.
		waitFor(DataUtil::checkOfflineNotiz);
		server.start();

		// exit offers the upload; discarding the note syncs with the list kept from the dialog
		activity.findViewById(R.id.exitButton).performClick();
		// The first newer dialog that is showing, other than the note, is the upload question.
		waitFor(() -> ShadowDialog.getLatestDialog() != note && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Waits until the dialog after the question either closes or shows a text, so the
		// empty-text assertion tells a finished sync from an error message.
		waitFor(() -> ShadowDialog.getLatestDialog() != ask
				&& (!ShadowDialog.getLatestDialog().isShowing() || !dialogText().isEmpty()));
		assertEquals("", dialogText());
		assertFalse(DataUtil.checkOfflineNotiz());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndOpensTheSettings() {
		StartActivity first = launch().get();
		sync(first);
		// the settings now hold a wrong password while the app is still running
		DataUtil.saveConfiguration("password", "falsch");
		StartActivity activity = launch().get();

		clickRefresh(activity);
		// Earlier dialogs may still be the latest, so the wait holds until the message text itself
		// appears.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& dialogText().startsWith("Benutzername"));
		assertEquals("Benutzername oder Passwort falsch.", dialogText());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the click's activity start be recorded before
		// getNextStartedActivity reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ConfigActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noteIsShownEditedAndSavedOnTheServer() {
		StartActivity activity = launch().get();
		sync(activity);

		activity.findViewById(R.id.noteButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText field = (EditText) dialog.findViewById(R.id.fieldNotiz);
		// The note text comes from the server's data loaded by the sync.
		assertEquals("Willkommen im Teststall.\nFutterlieferung am Montag prüfen.", field.getText().toString());

		field.setText("Tierarzt kommt am Freitag.");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The test waits first for the server's stored notiz element to hold the new text, then
		// for the local note's dirty flag to return to 0.
		waitFor(() -> "Tierarzt kommt am Freitag.".equals(
				server.getStore().find("notiz").get(0).getTextContent()));
		waitFor(() -> Integer.valueOf(0).equals(DataUtil.getNotiz().getDirty()));
		assertEquals("Tierarzt kommt am Freitag.", DataUtil.getNotiz().getNotiz());
	}

	@Test
	public void noteTheServerRefusesShowsItsMessage() {
		sync(launch().get());
		DataUtil.saveConfiguration("password", "falsch");
		StartActivity activity = launch().get();

		activity.findViewById(R.id.noteButton).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.fieldNotiz)).setText("Tierarzt kommt am Freitag.");
		// With the wrong password saved, confirming the note brings up the server's refusal as an
		// alert.
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Benutzername oder Passwort falsch.", messageOf(waitForAlert()));
	}

	/** A new app process: no cached login, no cached org controller. */
	private static void restart() {
		try {
			// setLoginData declares a checked exception, which is rethrown unchecked so that
			// callers, including the @Before method, need no throws clause.
			Configuration.setLoginData(null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		MobileController.reset();
	}

	private static AlertDialog waitForFilter() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.statusSaeugend) != null);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static void clickRefresh(StartActivity activity) {
		// The click is made only once the button is visible, so it is not sent while the button is
		// hidden.
		waitFor(() -> activity.findViewById(R.id.refreshButton).getVisibility() == View.VISIBLE);
		activity.findViewById(R.id.refreshButton).performClick();
	}

	/** Refresh button, as the user presses it; returns when the sync's progress dialog is gone. */
	private static void sync(StartActivity activity) {
		// The dialog taken before the click lets the wait ignore an older closed dialog and wait
		// for the one this sync opens.
		Dialog before = ShadowDialog.getLatestDialog();
		clickRefresh(activity);
		waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
		// A finished sync must leave a login in place.
		assertTrue(Configuration.isLoggedIn());
	}

	private static String dialogText() {
		View view = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		// The content view set on the alert is read as text; any other view gives "", which
		// callers compare against.
		return view instanceof TextView ? ((TextView) view).getText().toString() : "";
	}
}
