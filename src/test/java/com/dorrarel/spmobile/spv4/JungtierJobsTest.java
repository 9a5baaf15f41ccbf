/*
 * Drives the young-animal screens end to end under Robolectric and checks both the server's store
 * and the local DataUtil records after each save. Each test starts from a synced StartActivity. It
 * reaches a single-animal, selection, farrowing list or piglet-data screen through helpers that
 * chain the screens in the order a user meets them. It then types values, clicks OK and awaits the
 * alert that ends the save. The @Before hook empties FileProvider's static cache before every
 * test, so photo URIs resolve against the current test's storage. The QR test changes the static
 * device flag of IDTRONIC_QRCodeUtil and sets it back in a finally block.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.PhotoUtil;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.controller.MobileControllerEGZH;
import com.dorrarel.spmobile.spv4.controller.MobileControllerSZVBW;
import com.dorrarel.spmobile.spv4.controller.MobileControllerZVSH;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.egzh.SelektionActivityEGZH;
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;
import com.dorrarel.spmobile.spv4.szvbw.SelektionActivitySZVBW;
import com.dorrarel.spmobile.spv4.zvsh.SelektionActivityZVSH;

import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.w3c.dom.Element;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.nio.file.Files;

public class JungtierJobsTest extends OmJungtierStallTestBase {

	/** A new app process starts with an empty FileProvider cache; each test's storage lies elsewhere. */
	@Before
	public void clearFileProviderCache() throws Exception {
		// FileProvider keeps one path strategy per authority in the static map sCache, built from
		// the directories of the context that first asked. Emptying it makes the next URI lookup
		// build a strategy for this test's directories; a strategy kept from an earlier test could
		// map this test's photo file to the wrong root. If the field is absent in the linked
		// library, getDeclaredField throws NoSuchFieldException and every test fails in setup.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Presses the screen's camera button with a camera app at hand; returns the request it gets. */
	private Intent takePhoto(EinzeltierActivity et) {
		// A fake camera component gets an ACTION_IMAGE_CAPTURE filter with the DEFAULT category,
		// so the screen's implicit capture intent resolves under Robolectric. Because
		// addActivityIfNotPresent is used, calling the helper twice in one test does not add the
		// component twice.
		shadowOf(et.getPackageManager()).addActivityIfNotPresent(new ComponentName("camera.app", "camera.app.Capture"));
		IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(et.getPackageManager()).addIntentFilterForActivity(new ComponentName("camera.app", "camera.app.Capture"), filter);
		et.findViewById(R.id.etCameraButton).performClick();
		// The returned request is what the screen started. Callers read its EXTRA_OUTPUT and later
		// hand it back through receiveResult, as if the camera had answered.
		return nextStarted(et, MediaStore.ACTION_IMAGE_CAPTURE);
	}

	/** StartActivity's button (ferkel or selektion) opens the young-animal selection; the ear tag is typed there. */
	private <T extends Activity> T openAnimal(String user, String controller, int button, String omnummer) {
		// The type parameter lets each caller name the screen it expects: EinzeltierActivity for
		// the piglet button, SelektionActivity or an org subclass for selection. A wrong type
		// fails at the caller's assignment with a ClassCastException.
		StartActivity start = startSynced(user, controller);
		start.findViewById(button).performClick();
		JungtierAuswahlActivity auswahl = next(start);
		((EditText) auswahl.findViewById(R.id.omLfdnr)).setText(omnummer);
		// The ear tag number is typed before OK, so the next screen opens already on that animal;
		// the piglet test then reads 900004 back from etFieldOmlfdnr.
		auswahl.findViewById(R.id.jungTierOKButton).performClick();
		return next(auswahl);
	}

	@Test
	public void ferkelButtonSavesThePigletsDataAndUploadsItsPhoto() throws Exception {
		EinzeltierActivity et = openAnimal("default", "", R.id.ferkelButton, "900004");
		assertEquals("900004", ((EditText) et.findViewById(R.id.etFieldOmlfdnr)).getText().toString());
		((EditText) et.findViewById(R.id.etFieldZitzenL)).setText("7");

		// the camera app writes the photo where the app asked and answers OK
		Intent capture = takePhoto(et);
		// The request must carry EXTRA_OUTPUT, because the photo is written to that location and
		// the answer given below has no data intent.
		assertNotNull(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// These bytes are written as the photo file and must come back unchanged from the server's
		// store after the save.
		byte[] jpeg = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };
		// The file name joins the two ear tag parts with an underscore. The same name must show in
		// etFieldBild, and the server keys the stored picture as "1234567/900004".
		File photo = PhotoUtil.getPhotoFile("1234567_900004.jpg");
		Files.write(photo.toPath(), jpeg);
		// A null data intent matches a camera that wrote to EXTRA_OUTPUT, so the screen has to
		// fill etFieldBild from the file it asked for, not from the result.
		shadowOf(et).receiveResult(capture, Activity.RESULT_OK, null);
		assertEquals("1234567_900004.jpg", ((EditText) et.findViewById(R.id.etFieldBild)).getText().toString());

		et.findViewById(R.id.okButton).performClick();
		// The success alert is awaited before any store is read, so the checks below see the
		// finished save.
		assertEquals(et.getString(R.string.message_save_selektion_successful), messageOf(waitForAlert()));

		assertArrayEquals(jpeg, server.getStore().getBild("1234567/900004"));
		// Record 804 is the piglet with ear tag 900004. Besides the typed teat count 7, it carries
		// geschlecht 2, which the partly filled form must not clear.
		Element ferkel = server.getStore().byId("selektion", "804");
		assertEquals("7", server.getStore().text(ferkel, "zitzenL"));
		assertEquals("2", server.getStore().text(ferkel, "geschlecht"));
		SelektionDTO lokal = DataUtil.getSelektionById(804L);
		assertEquals(Integer.valueOf(7), lokal.getZitzenL());
		// A history row of kind AKTION_FERKELDATEN must exist for the local pk, so the save writes
		// local history as well as the DTO.
		assertNotNull(DataUtil.getHistorySelektion(lokal.getPk(), HistoryDTO.AKTION_FERKELDATEN));
	}

	@Test
	public void photoAndQrCodeTakenOnTheSingleAnimalScreenKeepItsEntries() {
		StartActivity start = startSynced("default", "");
		start.findViewById(R.id.ferkelButton).performClick();
		JungtierAuswahlActivity auswahl = next(start);
		((EditText) auswahl.findViewById(R.id.omLfdnr)).setText("900004");
		auswahl.findViewById(R.id.jungTierOKButton).performClick();
		// Unlike openAnimal, the screen is built here from the intent the selection started. The
		// test then holds its ActivityController and can drive pause, stop, restart and resume
		// itself.
		ActivityController<EinzeltierActivity> screen = Robolectric.buildActivity(EinzeltierActivity.class, nextStarted(auswahl, null)).setup();
		EinzeltierActivity et = screen.get();
		((EditText) et.findViewById(R.id.etFieldZitzenL)).setText("7");

		// the camera app takes the photo; the screen is stopped meanwhile and comes back
		Intent capture = takePhoto(et);
		// Stopping and restarting between request and answer mirrors the camera covering the
		// screen. receiveResult comes after restart and before resume, the order in which Android
		// delivers results.
		screen.pause().stop().restart();
		shadowOf(et).receiveResult(capture, Activity.RESULT_OK, null);
		screen.resume();

		// without the handheld's scanner the QR button scans with the camera (QRCodeActivity)
		IDTRONIC_QRCodeUtil.setIDTRONIC_Device(false);
		try {
			// The second ear tag's edit button is clicked before scanning, so its field is open to
			// take the scanned value; "77" is expected there later.
			et.findViewById(R.id.editOM2).performClick();
			et.findViewById(R.id.scanQrButton).performClick();
			// nextStarted picks the started intent with the zxing scan action, which the QR button
			// sends when the handheld scanner is off.
			Intent scan = nextStarted(et, Intents.Scan.ACTION);
			screen.pause().stop().restart();
			shadowOf(et).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "77"));
			screen.resume();
		} finally {
			IDTRONIC_QRCodeUtil.setIDTRONIC_Device(true);
		}

		// After two stop and restart cycles, the screen must still be running and hold the scanned
		// tag, the photo name and the typed teats together.
		assertFalse(et.isFinishing());
		assertEquals("77", ((EditText) et.findViewById(R.id.etFieldOmlfdnr2)).getText().toString());
		assertEquals("1234567_900004.jpg", ((EditText) et.findViewById(R.id.etFieldBild)).getText().toString());
		assertEquals("7", ((EditText) et.findViewById(R.id.etFieldZitzenL)).getText().toString());
	}

	@Test
	public void selektionButtonSavesAfterTheServersWeightWarningIsConfirmed() {
		SelektionActivity sel = openAnimal("default", "", R.id.selektionButton, "900001");
		((EditText) sel.findViewById(R.id.gewicht)).setText("400");
		sel.findViewById(R.id.okButton).performClick();

		AlertDialog warning = waitForAlert();
		// The warning text comes from the server. At this moment record 801 still holds 62.5, so
		// nothing was written before the user answered.
		assertEquals("Das Gewicht 400 kg ist unplausibel. Trotzdem speichern?", messageOf(warning));
		assertEquals("62.5", server.getStore().text(server.getStore().byId("selektion", "801"), "gewicht"));
		// BUTTON_POSITIVE confirms the warning; the success alert that follows shows that the
		// confirmed save went through.
		click(warning, DialogInterface.BUTTON_POSITIVE);

		assertEquals(sel.getString(R.string.message_save_selektion_successful), messageOf(waitForAlert()));
		Element tier = server.getStore().byId("selektion", "801");
		// compareTo is used instead of equals, because BigDecimal equals also compares scale:
		// "400" and "400.00" are unequal by equals, but compareTo gives 0.
		assertEquals(0, new java.math.BigDecimal("400").compareTo(new java.math.BigDecimal(server.getStore().text(tier, "gewicht"))));
		assertEquals("2", server.getStore().text(tier, "geschlecht"));
		assertEquals(0, new java.math.BigDecimal("400").compareTo(DataUtil.getSelektionById(801L).getGewicht()));
	}

	@Test
	public void anEarTagOfAnotherAnimalGetsTheServersWarningAndCancelSavesNothing() {
		EinzeltierActivity et = openAnimal("default", "", R.id.ferkelButton, "900004");
		et.findViewById(R.id.editOM).performClick();
		((EditText) et.findViewById(R.id.etFieldOmlfdnr)).setText("900001");
		et.findViewById(R.id.okButton).performClick();

		AlertDialog warning = waitForAlert();
		// The server names ear tag 1234567/900001, which belongs to record 801, while the open
		// piglet is 804.
		assertEquals("Die Ohrmarke 1234567/900001 ist bereits einem anderen Tier zugeordnet. Trotzdem speichern?", messageOf(warning));
		// BUTTON_NEGATIVE cancels, so both the server record 804 and the local DTO must still
		// carry 900004.
		click(warning, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("900004", server.getStore().text(server.getStore().byId("selektion", "804"), "ohrmarke/omnummer"));
		assertEquals(Long.valueOf(900004), DataUtil.getSelektionById(804L).getOhrmarke().getOmnummer());
	}

	@Test
	public void aPigletSavedOnTheSelectionAndPigletScreensStaysInItsLitter() {
		StartActivity start = startSynced("default", "");
		// The same piglet 900004 is saved once from each start button in turn on one
		// StartActivity. The litter count is checked after each round, so neither screen may move
		// the piglet out of litter 501.
		for (int button : new int[] { R.id.selektionButton, R.id.ferkelButton }) {
			start.findViewById(button).performClick();
			JungtierAuswahlActivity auswahl = next(start);
			((EditText) auswahl.findViewById(R.id.omLfdnr)).setText("900004");
			auswahl.findViewById(R.id.jungTierOKButton).performClick();
			Activity screen = next(auswahl);
			screen.findViewById(R.id.okButton).performClick();
			AlertDialog done = waitForAlert();
			assertEquals(screen.getString(R.string.message_save_selektion_successful), messageOf(done));
			// The success dialog is closed before the next round opens the other screen.
			click(done, DialogInterface.BUTTON_POSITIVE);
			// litter 501 of sow 1004 still lists its 12 piglets, 804 among them
			assertEquals(12, DataUtil.getWurfBySauNr("1004").getEinzeltiere().size());
		}
	}

	@Test
	public void egzhSelectionFormAsksForItsMandatoryFields() {
		SelektionActivityEGZH sel = openAnimal("egzh", MobileControllerEGZH.class.getName(), R.id.selektionButton, "900001");
		sel.findViewById(R.id.okButton).performClick();

		// OK on an empty EGZH form must stop at the zitzenStulp check, and nothing may reach the
		// server, so the record's zitzenStulp stays null.
		assertEquals(sel.getString(R.string.error_selection_zitzen_stulp_mandatory), messageOf(waitForAlert()));
		assertEquals(null, server.getStore().text(server.getStore().byId("selektion", "801"), "zitzenStulp"));

		// with the mandatory udder rating from the synced ratings the record is saved
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		((EditText) sel.findViewById(R.id.zitzenStulp)).setText("0");
		((android.widget.Spinner) sel.findViewById(R.id.fuv)).setSelection(1);
		((android.widget.Spinner) sel.findViewById(R.id.gesaeuge)).setSelection(1);
		// With zitzenStulp at 0 and position 1 chosen on the fuv and gesaeuge spinners, the save
		// passes; gesaeuge is stored on the server as "1".
		sel.findViewById(R.id.okButton).performClick();
		assertEquals(sel.getString(R.string.message_save_selektion_successful), messageOf(waitForAlert()));
		assertEquals("1", server.getStore().text(server.getStore().byId("selektion", "801"), "gesaeuge"));
	}

	@Test
	public void szvbwSelectionFormRefusesASelectionTagOfAnotherAnimalAndSavesItsOwn() {
		SelektionActivitySZVBW sel = openAnimal("szvbw", MobileControllerSZVBW.class.getName(), R.id.selektionButton, "900003");
		EditText selOm = sel.findViewById(R.id.selektionsOhrmarke);
		// Focus moves onto the selection tag field and then to gewicht, so the tag check runs when
		// the field is left. Tag 61 already belongs to T801 and is refused with that name in the
		// message.
		selOm.requestFocus();
		selOm.setText("61");
		sel.findViewById(R.id.gewicht).requestFocus();
		AlertDialog refused = waitForAlert();
		assertEquals(sel.getString(R.string.error_selektionsohrmarke_already_assigned, 61, "T801"), messageOf(refused));
		click(refused, DialogInterface.BUTTON_POSITIVE);

		// Tag 63 is free and is saved on record 803, the animal with ear tag 900003, both on the
		// server and locally.
		selOm.setText("63");
		sel.findViewById(R.id.okButton).performClick();
		assertEquals(sel.getString(R.string.message_save_selektion_successful), messageOf(waitForAlert()));
		assertEquals("63", server.getStore().text(server.getStore().byId("selektion", "803"), "selektionsOhrmarke"));
		assertEquals(Integer.valueOf(63), DataUtil.getSelektionById(803L).getSelektionsOhrmarke());
	}

	@Test
	public void zvshSelectionFormNumbersTheAnimalsOfANewPen() {
		SelektionActivityZVSH sel = openAnimal("zvsh", MobileControllerZVSH.class.getName(), R.id.selektionButton, "900001");
		EditText stall = sel.findViewById(R.id.stallnr);
		// Typing new pen number 7 and leaving the field numbers the animal 1, the first in that
		// pen. The same 1 is stored in the local selection history after the save.
		stall.requestFocus();
		stall.setText("7");
		sel.findViewById(R.id.gewicht).requestFocus();
		assertEquals("1", ((EditText) sel.findViewById(R.id.lfdNr)).getText().toString());

		sel.findViewById(R.id.okButton).performClick();
		assertEquals(sel.getString(R.string.message_save_selektion_successful), messageOf(waitForAlert()));
		assertEquals("7", server.getStore().text(server.getStore().byId("selektion", "801"), "stallnummer"));
		SelektionDTO lokal = DataUtil.getSelektionById(801L);
		assertEquals(Integer.valueOf(1), DataUtil.getHistorySelektion(lokal.getPk(), HistoryDTO.AKTION_SELEKTION).getLdfNr());
	}

	@Test
	public void farrowingScreensAnimalListNumbersThePigletsAndTheLitterSaveStoresThem() {
		StartActivity start = startSynced("default", "");
		start.findViewById(R.id.abferkelnButton).performClick();
		TierAuswahlActivity auswahl = next(start);
		((EditText) auswahl.findViewById(R.id.saunrField)).setText("1003");
		auswahl.findViewById(R.id.saunrOkButton).performClick();
		AbferkelnActivity abferkeln = next(auswahl);
		((EditText) abferkeln.findViewById(R.id.lebendAbf)).setText("3");
		((EditText) abferkeln.findViewById(R.id.totAbf)).setText("0");
		((EditText) abferkeln.findViewById(R.id.maennlichAbf)).setText("1");

		// The litter menu opens as a popup, and performIdentifierAction runs its einzeltiere item
		// as a tap would.
		abferkeln.findViewById(R.id.wurfMenuButton).performClick();
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		menu.performIdentifierAction(R.id.action_einzeltiere, 0);
		EinzeltierListeActivity liste = next(abferkeln);

		((EditText) liste.findViewById(R.id.startNr)).setText("41");
		// Start number 41 with three live piglets numbers them 41, 42 and 43.
		liste.findViewById(R.id.btnGenerate).performClick();
		liste.findViewById(R.id.saveButton).performClick();
		// The list ends with result code 99. Robolectric does not hand results back by itself, so
		// the next line passes that code to abferkeln together with the intent it started.
		assertEquals(99, shadowOf(liste).getResultCode());
		shadowOf(abferkeln).receiveResult(shadowOf(abferkeln).getNextStartedActivityForResult().intent, 99, null);

		// The farrowing save sends the generated piglets, so the server's selection records with
		// mother 1003 must carry the PVC numbers.
		abferkeln.findViewById(R.id.okButton).performClick();
		assertEquals(abferkeln.getString(R.string.message_save_wurf_successful), messageOf(waitForAlert()));
		List<String> pvc = new ArrayList<>();
		for (Element ferkel : server.getStore().find("selektion", "mutter", "1003")) {
			pvc.add(server.getStore().text(ferkel, "pvcNummer"));
		}
		// containsAll ignores order and any other records of 1003; on failure, the message prints
		// the numbers found.
		assertTrue(pvc.toString(), pvc.containsAll(Arrays.asList("41", "42", "43")));
	}

	@Test
	public void nextAndBackOnTheSingleAnimalScreenShowNothingOfTheAnimalBefore() {
		EinzeltierActivity et = firstOfTwoPigletsOf1003();

		// the first piglet (PVC 41) gets an ear tag; the second loses its PVC number
		((EditText) et.findViewById(R.id.etFieldOmPrefix)).setText("00");
		((EditText) et.findViewById(R.id.etFieldOmlfdnr)).setText("910041");
		// press clicks next and idles the main looper, so the move to the second piglet and its
		// checks finish before its PVC field is emptied.
		press(et, R.id.nextButton);
		((EditText) et.findViewById(R.id.pvcNummer)).setText("");
		// Going back must show the first piglet again, with PVC 41.
		press(et, R.id.backButton);
		assertEquals("41", ((TextView) et.findViewById(R.id.etInfoFieldPvc)).getText().toString());
		press(et, R.id.nextButton);

		// Back on the second piglet, its emptied PVC stays empty, and the first piglet's prefix 00
		// and number 910041 must not show there.
		assertEquals("", ((EditText) et.findViewById(R.id.pvcNummer)).getText().toString());
		assertEquals("", ((EditText) et.findViewById(R.id.etFieldOmPrefix)).getText().toString());
		assertEquals("", ((EditText) et.findViewById(R.id.etFieldOmlfdnr)).getText().toString());
		assertEquals("", ((TextView) et.findViewById(R.id.etInfoFieldPvc)).getText().toString());
	}

	/** The single-animal screen of the first of two piglets generated (from PVC 41) for a farrowing of 1003. */
	private EinzeltierActivity firstOfTwoPigletsOf1003() {
		StartActivity start = startSynced("default", "");
		start.findViewById(R.id.abferkelnButton).performClick();
		TierAuswahlActivity auswahl = next(start);
		((EditText) auswahl.findViewById(R.id.saunrField)).setText("1003");
		auswahl.findViewById(R.id.saunrOkButton).performClick();
		AbferkelnActivity abferkeln = next(auswahl);
		((EditText) abferkeln.findViewById(R.id.lebendAbf)).setText("2");
		abferkeln.findViewById(R.id.wurfMenuButton).performClick();
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_einzeltiere, 0);
		EinzeltierListeActivity liste = next(abferkeln);
		((EditText) liste.findViewById(R.id.startNr)).setText("41");
		liste.findViewById(R.id.btnGenerate).performClick();
		// Two live piglets numbered from 41 give two rows; the first detail button in the list's
		// view tree opens a single-animal screen.
		liste.findViewById(R.id.itmDetailButton).performClick();
		return next(liste);
	}

	@Test
	public void aPigletWithNoSizeDoesNotTakeTheSizeOfThePigletBefore() {
		EinzeltierActivity et = firstOfTwoPigletsOf1003();

		android.widget.Spinner groesse = (android.widget.Spinner) et.findViewById(R.id.etFieldFerkelgroesse);
		// Position 3 is a size chosen for the first piglet. The second piglet has none, so its
		// spinner must be back at position 0 after next.
		groesse.setSelection(3);
		press(et, R.id.nextButton);
		assertEquals(0, groesse.getSelectedItemPosition());
	}

	@Test
	public void pigletDataOpenedFromTheProjectScreenShowsAndKeepsThePigletsData() {
		startSynced("default", "");
		// the intent with which ProjektActivity opens a piglet of its rows
		Intent intent = new Intent(context, FerkeldatenActivity.class).putExtra("selektion", DataUtil.getSelektionById(801L)).putExtra("mode", FerkeldatenActivity.MODE_SAUEGEZEIT);
		// The screen reads record 801 and the mode from the extras; that record shows tattoo T801
		// and ear tag 900001.
		FerkeldatenActivity ferkel = Robolectric.buildActivity(FerkeldatenActivity.class, intent).setup().get();
		assertEquals("T801", ((TextView) ferkel.findViewById(R.id.etInfoFieldTaetNr)).getText().toString());
		assertEquals("900001", ((EditText) ferkel.findViewById(R.id.omLfdnr)).getText().toString());
		// the second ear tag's edit button opens its field
		ferkel.findViewById(R.id.editOM2).performClick();
		assertTrue(ferkel.findViewById(R.id.etFieldOmlfdnr2).isEnabled());

		ferkel.findViewById(R.id.okButton).performClick();
		// OK returns the edited DTO under the extra "et". It must still hold its ear tag object
		// and the PVC number 51.
		SelektionDTO zurueck = (SelektionDTO) shadowOf(ferkel).getResultIntent().getSerializableExtra("et");
		assertNotNull(zurueck.getOhrmarke());
		assertEquals(Integer.valueOf(51), zurueck.getPvcNummer());
	}

	@Test
	public void pigletDataKeepsItsUnsavedEntriesWhenTheScreenComesBack() {
		startSynced("default", "");
		Intent intent = new Intent(context, FerkeldatenActivity.class).putExtra("selektion", DataUtil.getSelektionById(801L)).putExtra("mode", FerkeldatenActivity.MODE_SAUEGEZEIT);
		ActivityController<FerkeldatenActivity> screen = Robolectric.buildActivity(FerkeldatenActivity.class, intent).setup();
		((EditText) screen.get().findViewById(R.id.etFieldFreitext)).setText("lahmt");

		// another app (e.g. the camera) covers the screen and returns
		screen.pause().stop().restart();
		// The same controller is paused, stopped, restarted and resumed; the unsaved free text
		// "lahmt" must survive in its field.
		screen.resume();
		assertEquals("lahmt", ((EditText) screen.get().findViewById(R.id.etFieldFreitext)).getText().toString());
	}

	/** Clicks the screen's button and lets its validation handler run. */
	private static void press(Activity screen, int button) {
		screen.findViewById(button).performClick();
		// Idling runs every task queued on the main looper, including those the click posted, so
		// callers see their effect at once.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
