/*
 * Robolectric tests of the start screen, each driving a launched StartActivity against a local
 * BackendServer and checking the server-state LED, the update dialog, the menu buttons a login's
 * permissions allow, and the exit button. The @Before step clears the static login data and the
 * MobileController, so no test sees what another one cached. Tests that need a different seed stop
 * the shared server and start their own before launching, because the activity contacts the server
 * while it starts. Dialogs are read through ShadowDialog's latest dialog, so the waits compare it
 * with a dialog captured earlier to tell a new one from an old one.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import backend.BackendServer;

/** Start screen: update check, server LED, menu buttons by permission bits, exit. */
public class StartJobsTest extends AppTestBase {

	/** Each test is a fresh app process: no cached login, no cached org controller. */
	@Before
	public void freshProcess() throws Exception {
		// Both are static, so without this a login or org variant set by one test would carry into
		// the next.
		Configuration.setLoginData(null);
		MobileController.reset();
	}

	@Test
	public void onlineStartShowsGreenLedOffersNoUpdateAndExitFinishes() throws Exception {
		// Created before launch; its deletion is the visible sign that the start-up cleanup ran.
		File oldLieferschein = new File(DataUtil.getDataDir(), "lieferscheine/LS_1.pdf");
		oldLieferschein.getParentFile().mkdirs();
		assertTrue(oldLieferschein.createNewFile());
		StartActivity activity = launch().get();

		// The refresh button becoming visible marks the end of the online check, so the LED is
		// read only after it.
		waitFor(() -> activity.findViewById(R.id.refreshButton).getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.ledgreen, ledOf(activity));
		// seed versionCode 1 is below the installed 100: no update dialog, the cleanup runs instead
		waitFor(() -> !oldLieferschein.exists());
		// Read only after the cleanup, so an update dialog would already have been shown by then.
		assertEquals(null, ShadowDialog.getLatestDialog());
		// default controller: no org logo
		assertEquals(View.GONE, activity.findViewById(R.id.imageOrg).getVisibility());

		// The test checks isFinishing, so the click only has to request the finish.
		activity.findViewById(R.id.exitButton).performClick();
		waitFor(activity::isFinishing);
	}

	@Test
	public void higherServerVersionOffersTheUpdateAndAForeignDownloadIsRefused() throws Exception {
		// The shared server is replaced so that the seed can carry versionCode 101, above the
		// installed 100.
		server.stop();
		Path seed = Files.createTempFile("seed", ".xml");
		String xml = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.xml")), StandardCharsets.UTF_8);
		// A plain text replace: if the seed does not hold exactly versionCode="1", the server gets
		// the unchanged seed and no update is offered.
		Files.write(seed, xml.replace("versionCode=\"1\"", "versionCode=\"101\"").getBytes(StandardCharsets.UTF_8));
		server = new BackendServer(0, seed);
		// not this app as installed: the download must reach the package check and be refused there
		Path foreign = Files.createTempFile("fremd", ".apk");
		Files.write(foreign, "kein Paket".getBytes(StandardCharsets.UTF_8));
		server.setUpdateFile(foreign);
		server.start();
		login("default");

		StartActivity activity = launch().get();

		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(context.getString(R.string.message_update_available), dialogText());
		Dialog offer = ShadowDialog.getLatestDialog();
		((AlertDialog) offer).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The offer is kept so the wait can tell the following error dialog apart from it.
		waitFor(() -> ShadowDialog.getLatestDialog() != offer);
		assertEquals(context.getString(R.string.error_getting_update), dialogText());
		// The reason is taken from the log entry StartActivity wrote with the exception, because
		// the dialog only shows the generic error text.
		ShadowLog.LogItem failure = ShadowLog.getLogsForTag("StartActivity").stream()
				.filter(l -> l.msg.equals("error updating app")).findFirst().get();
		assertEquals("Downloaded package does not match the installed application", failure.throwable.getMessage());
		// A refused download must leave no SpMobile.apk in the files directory.
		assertFalse(new File(activity.getFilesDir(), "SpMobile.apk").exists());
	}

	@Test
	public void serverGoingAwayShowsTheToastAndTheRedLed() {
		// The controller is kept because the same activity is paused and resumed later.
		ActivityController<StartActivity> controller = launch();
		StartActivity activity = controller.get();
		waitFor(() -> ledOf(activity) == R.drawable.ledgreen);

		// Stopped only after the green LED, so the change to red comes from the resume.
		server.stop();
		// back on the start screen: its resume checks the server again
		controller.pause().resume();

		waitFor(() -> ledOf(activity) == R.drawable.ledred);
		assertEquals(context.getString(R.string.message_server_not_available), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void stoppedServerShowsRedLedAndTheFailedUpdateCheckOpensSettings() {
		// Stopped before launch, so both the update check and the server check fail on the first
		// start.
		server.stop();
		StartActivity activity = launch().get();

		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals(context.getString(R.string.error_getting_update), dialogText());
		waitFor(() -> ledOf(activity) == R.drawable.ledred);
		// Hidden when the server is away; the other tests use this button becoming visible as the
		// online signal.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.refreshButton).getVisibility());

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the pending main-looper work so the activity start caused by the button is recorded
		// before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(ConfigActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void restrictedLoginShowsOnlyServiceAndFarrowingAfterSync() {
		login("eingeschraenkt");
		StartActivity activity = launch().get();
		sync(activity);

		// berechtigung 12 = bits 2 (Belegen) and 3 (Abferkeln)
		assertEquals(View.VISIBLE, activity.findViewById(R.id.belegenButton).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.abferkelnButton).getVisibility());
		// module bits 2 (Ferkelaufzucht) and 34 (Mastgewicht) need no permission bit
		assertEquals(View.VISIBLE, activity.findViewById(R.id.aufzuchtButton).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.mastGewichtButton).getVisibility());
		// Every other menu button must be gone; the resource entry name is the failure message, so
		// a button shown by mistake can be identified.
		for (int id : new int[] { R.id.neuButton, R.id.tkButton, R.id.absetzenButton, R.id.verlustButton,
				R.id.anomalieButton, R.id.ferkelButton, R.id.omButton, R.id.selektionButton, R.id.probenButton,
				R.id.stallbegehungButton }) {
			assertEquals(activity.getResources().getResourceEntryName(id), View.GONE,
					activity.findViewById(id).getVisibility());
		}
	}

	/**
	 * Gives the resource id the LED drawable was created from, or 0 while no drawable is set, so
	 * it can be polled before the first state arrives.
	 */
	private static int ledOf(StartActivity activity) {
		ImageView led = (ImageView) activity.findViewById(R.id.serverState);
		return led.getDrawable() == null ? 0 : shadowOf(led.getDrawable()).getCreatedFromResId();
	}

	/** DialogUtil puts the message into a TextView as the dialog's view. */
	private static String dialogText() {
		// The cast throws ClassCastException if the dialog's view is not a TextView;
		// SyncJobsTest's copy returns an empty string instead.
		View view = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView();
		return ((TextView) view).getText().toString();
	}

	/** Refresh button, as the user presses it; returns when the sync's progress dialog is gone. */
	private static void sync(StartActivity activity) {
		waitFor(() -> activity.findViewById(R.id.refreshButton).getVisibility() == View.VISIBLE);
		// The dialog from before the click is remembered; the wait needs a newer dialog that is no
		// longer showing, which is the sync's progress dialog once it has closed.
		Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.refreshButton).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
		// A finished sync must have left the app logged in.
		assertTrue(Configuration.isLoggedIn());
	}
}
