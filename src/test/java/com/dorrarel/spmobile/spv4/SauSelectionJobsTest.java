/*
 * Walks the sow selection of each start mode through the shared helpers. Every test syncs as the
 * default user, opens a selection, enters a sow by typing or scanning, and checks which screen
 * follows and which sow DataUtil then holds. The master data tests go on to fill the new-sow form
 * and compare the server store with the local copy.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.w3c.dom.Element;

/** Sow selection (TierAuswahlActivity) in each mode, and the new sow / master data screen. */
public class SauSelectionJobsTest extends SauJobsTestBase {

	@Test
	public void eachStartButtonOpensItsScreenForTheTypedSow() {
		StartActivity start = startSynced("default");
		// Each row holds a start button, a sow number and the expected screen; a sow must suit the
		// mode (see the wrong-status test), so 1003 serves both pregnancy check and farrowing, and
		// 1004 serves both weaning and losses.
		Object[][] modes = {
				{ R.id.neuButton, "1001", SauStammdatenActivity.class },
				{ R.id.belegenButton, "1002", BelegungActivity.class },
				{ R.id.tkButton, "1003", TraechtigkeitsKontrolleActivity.class },
				{ R.id.abferkelnButton, "1003", AbferkelnActivity.class },
				{ R.id.absetzenButton, "1004", AbsetzenActivity.class },
				{ R.id.verlustButton, "1004", VerlusteActivity.class },
				{ R.id.kkButton, "1002", KarteikarteActivity.class } };
		for (Object[] m : modes) {
			TierAuswahlActivity auswahl = openAuswahl(start, (Integer) m[0]);
			selectSau(auswahl, (String) m[1]);
			@SuppressWarnings("unchecked")
			Activity screen = next((Class<Activity>) m[2]);
			// The selection leaves the typed sow as DataUtil's current sow.
			assertEquals(m[1], DataUtil.getCurrentSau().getSaunr());
			// Both the screen and the selection are finished, so each round opens a fresh
			// selection from the same StartActivity.
			screen.finish();
			auswahl.finish();
		}
	}

	@Test
	public void scannerTagAndCameraQrCodeFindTheSow() {
		StartActivity start = startSynced("default");

		// the QR button asks the device's built-in scanner, which broadcasts what it read
		TierAuswahlActivity auswahl = openAuswahl(start, R.id.absetzenButton);
		click(auswahl, R.id.scanQrButton);
		// Pressing scan must send the SCAN_CMD broadcast; the test then answers as the scanner
		// would, with the read text as bytes in the data extra.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.rfid.SCAN_CMD".equals(i.getAction())));
		context.sendBroadcast(new Intent("com.rfid.SCAN").putExtra("data", "1004".getBytes()));
		// The read number alone leads on to the weaning screen, without OK being pressed, and
		// leaves the number in the selection's field.
		next(AbsetzenActivity.class);
		assertEquals("1004", text(auswahl, R.id.saunrField));

		// a device without that scanner scans with the camera (zxing-android-embedded), whose
		// result comes back through onActivityResult
		IDTRONIC_QRCodeUtil.setIDTRONIC_Device(false);
		// The flag is set through a static method, so the finally block restores it for later
		// tests even when an assertion fails.
		try {
			auswahl = openAuswahl(start, R.id.abferkelnButton);
			click(auswahl, R.id.scanQrButton);
			ShadowActivity shadow = shadowOf(auswahl);
			ShadowActivity.IntentForResult scan;
			// Activities other than QRCodeActivity may have been started for result, so they are
			// skipped until the camera screen is found.
			do {
				scan = shadow.getNextStartedActivityForResult();
			} while (!QRCodeActivity.class.getName().equals(scan.intent.getComponent().getClassName()));
			// Hands back a successful scan carrying the sow number under zxing's result key.
			shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "1003"));
			next(AbferkelnActivity.class);
			assertEquals("1003", DataUtil.getCurrentSau().getSaunr());
		} finally {
			IDTRONIC_QRCodeUtil.setIDTRONIC_Device(true);
		}
	}

	@Test
	public void unknownSowAndWrongStatusGiveTheAppsMessages() {
		StartActivity start = startSynced("default");
		TierAuswahlActivity auswahl = openAuswahl(start, R.id.belegenButton);

		// 4711 is not among the synced sows, which gives the not-found message, and the selection
		// stays open for the next try.
		selectSau(auswahl, "4711");
		assertEquals(string(R.string.error_saunr_not_found), dialogText().trim());

		// 1004 exists but is suckling, which does not suit service; the message names the sow and
		// her status text.
		selectSau(auswahl, "1004");
		assertEquals(string(R.string.error_sau_falscher_status, "1004", string(R.string.status_saeugend)),
				dialogText().trim());
	}

	@Test
	public void newSowIsSavedOnTheServerAndLocally() {
		StartActivity start = startSynced("default");
		TierAuswahlActivity auswahl = openAuswahl(start, R.id.neuButton);
		// An unused number in new-sow mode opens the master data form with that number filled in.
		selectSau(auswahl, "2001");
		SauStammdatenActivity stammdaten = next(SauStammdatenActivity.class);
		assertEquals("2001", text(stammdaten, R.id.fieldSaunr));

		// a number another sow carries is refused
		type(stammdaten, R.id.fieldSaunr, "1002");
		click(stammdaten, R.id.okButton);
		assertEquals(string(R.string.error_saustammdaten_existing_saunr, "1002"), dialogText().trim());

		// With the free number restored and the tattoo number, group and breed row 1 filled in,
		// the save succeeds, and the form closes only after the success dialog is confirmed.
		type(stammdaten, R.id.fieldSaunr, "2001");
		type(stammdaten, R.id.fieldTaetowiernr, "T2001");
		type(stammdaten, R.id.fieldGruppe, "5");
		((Spinner) stammdaten.findViewById(R.id.fieldRasse)).setSelection(1);
		click(stammdaten, R.id.okButton);
		AlertDialog done = waitForDialog(string(R.string.message_save_saustammdaten_successful));
		press(done, DialogInterface.BUTTON_POSITIVE);
		assertTrue(stammdaten.isFinishing());

		// The server store must hold the new sow with an id it assigned, the status value 4 and
		// the typed fields.
		Element sau = server.getStore().first("sau", "saunr", "2001");
		assertNotNull(sau);
		assertNotNull(server.getStore().text(sau, "id"));
		assertEquals("4", server.getStore().text(sau, "status"));
		assertEquals("T2001", server.getStore().text(sau, "taetowiernr"));
		assertEquals("5", server.getStore().text(sau, "gruppe"));

		SauDTO local = DataUtil.getSau("2001");
		assertNotNull(local);
		// The local copy must carry the very id the server assigned, compared as text.
		assertEquals(server.getStore().text(sau, "id"), String.valueOf(local.getId()));
		assertEquals(Integer.valueOf(4), local.getStatus());
	}

	@Test
	public void newSowWithoutNumberOrBirthDateIsRefused() {
		StartActivity start = startSynced("default");
		TierAuswahlActivity auswahl = openAuswahl(start, R.id.neuButton);
		selectSau(auswahl, "2002");
		SauStammdatenActivity stammdaten = next(SauStammdatenActivity.class);

		// An emptied number field gives the mandatory-number message.
		type(stammdaten, R.id.fieldSaunr, "");
		click(stammdaten, R.id.okButton);
		assertEquals(string(R.string.error_saunummer_mandatory), dialogText().trim());

		type(stammdaten, R.id.fieldSaunr, "2002");
		// With the number back, an emptied birth date gives its own message, so each mandatory
		// check is reached on its own.
		type(stammdaten, R.id.gebDatum, "");
		click(stammdaten, R.id.okButton);
		assertEquals(string(R.string.error_gebdatum_mandatory), dialogText().trim());
	}
}
