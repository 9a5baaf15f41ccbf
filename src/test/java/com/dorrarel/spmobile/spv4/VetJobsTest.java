/*
 * Robolectric tests drive the app's vet screens by their buttons, fields and dialogs against a
 * test server, then check the records stored on the server and the app's local data (DataUtil).
 * The treatment tests chain helpers in a set order: openTreatment fills the form, choosePen or
 * pickSow adds animals on the selection screen, save presses OK and returns the result message,
 * and saveOfflineAndReopen stops the server first so the save stays local. Screens are passed on
 * with next and returnResult, and dialogs are read through ShadowAlertDialog's latest dialog. The
 * remaining tests open the barn inspection and sampling screens through chooseSow and check their
 * rules, saving and kept input.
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
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Element;

import java.math.BigDecimal;

/**
 * Each test starts from startSynced, so the server store and local data come from the same seed,
 * and expected ids such as buchtId 1201 or sauId 12 are checked against it.
 */
public class VetJobsTest extends VerkaufVetTestBase {

	/** The treatment form as a user fills it: the drug (its dose and waiting time come with it), batch and indication. */
	private BehandlungActivity openTreatment(StartActivity start, BehandlungUebersichtActivity[] overview) {
		// The button is checked for visibility first, because performClick would also work on a
		// hidden view and would hide a missing permission.
		assertEquals(View.VISIBLE, start.findViewById(R.id.behandlungButton).getVisibility());
		start.findViewById(R.id.behandlungButton).performClick();
		// The overview is handed back through the one-element array, since the method returns only
		// the form and callers later send the form's result to the overview.
		overview[0] = next(start);
		BehandlungActivity b = next(overview[0]);
		select(b.findViewById(R.id.medikament), "Enrofloxacin 5%");
		((EditText) b.findViewById(R.id.chargenNummer)).setText("CH-2024-07");
		((EditText) b.findViewById(R.id.indikation)).setText("Durchfall");
		return b;
	}

	/** Animal selection: the pen picked from the suggestions, its count (the pen's) confirmed in the app's dialog. */
	private BehandlungTierAuswahlActivity choosePen(BehandlungActivity b) {
		b.findViewById(R.id.nextButton).performClick();
		BehandlungTierAuswahlActivity tiere = next(b);
		tiere.findViewById(R.id.btnBucht).performClick();
		VetBuchtAuswahlActivity bucht = next(tiere);
		pickFirstSuggestion(bucht.findViewById(R.id.buchtNummer), "Abf");
		returnResult(tiere, bucht);
		// Returning the pen's result opens the count dialog; its field is expected to be prefilled
		// with the pen's 12 animals.
		AlertDialog anzahl = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("12", ((EditText) anzahl.findViewById(R.id.anzahlTiere)).getText().toString());
		anzahl.findViewById(R.id.okButton).performClick();
		// Lets work posted by the OK click run before the list is read.
		idle();
		return tiere;
	}

	@Test
	public void treatmentOfAPenIsSavedOnline() {
		BehandlungUebersichtActivity[] overview = new BehandlungUebersichtActivity[1];
		BehandlungActivity b = openTreatment(startSynced(), overview);
		// The dose and waiting time were never typed; selecting the drug in openTreatment filled
		// them in.
		assertEquals("0,5", ((EditText) b.findViewById(R.id.dosierung)).getText().toString());
		assertEquals("10", ((EditText) b.findViewById(R.id.wartezeit)).getText().toString());
		BehandlungTierAuswahlActivity tiere = choosePen(b);
		LinearLayout rows = tiere.findViewById(R.id.tiereList);
		assertEquals(1, rows.getChildCount());
		assertEquals("Abferkelbucht 1", ((TextView) rows.getChildAt(0).findViewById(R.id.itmTier)).getText().toString());
		assertEquals("B", ((TextView) rows.getChildAt(0).findViewById(R.id.itmKategorie)).getText().toString());

		tiere.findViewById(R.id.okButton).performClick();
		returnResult(b, tiere);
		// The save runs asynchronously, so the result dialog is awaited rather than read at once.
		AlertDialog result = waitForAlert();
		assertTrue(messageOf(result), messageOf(result).contains(b.getString(R.string.message_save_behandlung_successful)));

		// The record is found by the chosen pen's buchtId 1201, and each field must match what the
		// form sent.
		Element stored = server.getStore().first("vetBehandlung", "buchtId", "1201");
		assertNotNull(stored);
		assertEquals("1101", server.getStore().text(stored, "medikamentId"));
		assertEquals("12", server.getStore().text(stored, "anzahl"));
		assertEquals("10", server.getStore().text(stored, "wartezeit"));
		assertEquals("CH-2024-07", server.getStore().text(stored, "chargenNummer"));
		assertEquals("Durchfall", server.getStore().text(stored, "indikation"));
		assertEquals("Erika Muster", server.getStore().text(stored, "anwender"));
		// saved online: the app keeps no copy, but remembers the new batch of the drug
		assertTrue(DataUtil.getVetBehandlungen().isEmpty());
		assertNotNull(DataUtil.getVetChargenNummer(DataUtil.getVetMedikamentById(1101L), "CH-2024-07"));

		// "Schließen" closes the form; the overview, now empty, closes too
		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The form finishes after the dialog closes, and only then is its result passed to the
		// overview.
		waitFor(b::isFinishing);
		returnResult(overview[0], b);
		assertTrue(overview[0].isFinishing());
	}

	@Test
	public void closingTheEmptyFormClosesTheOverviewWithoutAnotherForm() {
		StartActivity start = startSynced();
		start.findViewById(R.id.behandlungButton).performClick();
		BehandlungUebersichtActivity overview = next(start);
		BehandlungActivity b = next(overview);
		b.findViewById(R.id.cancelButton).performClick();
		returnResult(overview, b);
		// Resuming the overview lets it react to the cancelled form and finish.
		backTo(overview);
		assertTrue(overview.isFinishing());
		// no new form; only a permission request (no screen of the app) may be started
		for (Intent i = shadowOf(overview).getNextStartedActivity(); i != null; i = shadowOf(overview).getNextStartedActivity()) {
			assertEquals(null, i.getComponent());
		}
	}

	@Test
	public void offlineTreatmentIsListedInTheOverview() throws Exception {
		BehandlungUebersichtActivity[] overview = new BehandlungUebersichtActivity[1];
		BehandlungActivity b = openTreatment(startSynced(), overview);
		BehandlungTierAuswahlActivity tiere = choosePen(b);
		// Stopping the server before OK makes the save fail to reach it, so the app keeps the
		// treatment locally instead.
		server.stop();
		tiere.findViewById(R.id.okButton).performClick();
		returnResult(b, tiere);
		AlertDialog result = waitForAlert();
		assertTrue(messageOf(result), messageOf(result).contains(b.getString(R.string.message_save_behandlung_local)));
		assertTrue(server.getStore().find("vetBehandlung").isEmpty());
		// The local copy is counted among the offline treatments that still have to be sent.
		assertEquals(1, DataUtil.getOfflineBehandlungen().size());

		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(b::isFinishing);
		returnResult(overview[0], b);
		LinearLayout rows = overview[0].findViewById(R.id.listBehandlungen);
		assertEquals(1, rows.getChildCount());
		// The overview shows the pen's name in its category column.
		assertEquals("Abferkelbucht 1", ((TextView) rows.getChildAt(0).findViewById(R.id.itmKategorie)).getText().toString());
		assertEquals("Enrofloxacin 5%", ((TextView) rows.getChildAt(0).findViewById(R.id.itmMedikament)).getText().toString());

		// deleting the only row drops the stored treatment and opens an empty form
		rows.getChildAt(0).findViewById(R.id.itmDeleteButton).performClick();
		assertTrue(DataUtil.getVetBehandlungen().isEmpty());
		BehandlungActivity empty = next(overview[0]);
		// The new form starts with the drug spinner at position 0, not with the deleted
		// treatment's drug.
		assertEquals(0, ((Spinner) empty.findViewById(R.id.medikament)).getSelectedItemPosition());
	}

	@Test
	public void treatmentRulesGiveTheAppsMessages() {
		StartActivity start = startSynced();
		start.findViewById(R.id.behandlungButton).performClick();
		// The overview opens the form at once, so two calls to next reach it.
		BehandlungActivity b = next(next(start));
		((EditText) b.findViewById(R.id.dauer)).setText("");
		b.findViewById(R.id.nextButton).performClick();
		// Next is refused while the duration is empty.
		assertEquals(b.getString(R.string.error_behandlung_dauer_mandatory), latestMessage());
		((EditText) b.findViewById(R.id.dauer)).setText("2");
		// With a duration, OK fails on the next rule, the missing drug.
		b.findViewById(R.id.okButton).performClick();
		assertEquals(b.getString(R.string.error_behandlung_medikament_mandatory), latestMessage());

		select(b.findViewById(R.id.medikament), "Eisendextran");
		b.findViewById(R.id.okButton).performClick();
		// With a drug chosen, OK still needs at least one animal.
		assertEquals(b.getString(R.string.error_behandlung_tiere_missing), latestMessage());

		// a pen's count must be given
		b.findViewById(R.id.nextButton).performClick();
		BehandlungTierAuswahlActivity tiere = next(b);
		tiere.findViewById(R.id.btnBucht).performClick();
		VetBuchtAuswahlActivity bucht = next(tiere);
		// the pen typed in full and confirmed with the screen's OK button
		((EditText) bucht.findViewById(R.id.buchtNummer)).setText("Aufzucht 1");
		bucht.findViewById(R.id.okButton).performClick();
		returnResult(tiere, bucht);
		AlertDialog anzahl = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) anzahl.findViewById(R.id.anzahlTiere)).setText("");
		anzahl.findViewById(R.id.okButton).performClick();
		assertEquals(b.getString(R.string.error_behandlung_anzahl_mandatory), latestMessage());
		// After the rejected count no row is added and nothing reaches the server.
		assertEquals(0, ((LinearLayout) tiere.findViewById(R.id.tiereList)).getChildCount());
		assertTrue(server.getStore().find("vetBehandlung").isEmpty());
	}

	/** A sow picked by its number on the animal selection's sow screen. */
	private static void pickSow(BehandlungTierAuswahlActivity tiere, String saunr) {
		tiere.findViewById(R.id.btnSau).performClick();
		TierAuswahlActivity auswahl = next(tiere);
		((EditText) auswahl.findViewById(R.id.saunrField)).setText(saunr);
		auswahl.findViewById(R.id.saunrOkButton).performClick();
		returnResult(tiere, auswahl);
	}

	/** OK on the animal selection saves; the result's text is returned. */
	private static String save(BehandlungActivity b, BehandlungTierAuswahlActivity tiere) {
		tiere.findViewById(R.id.okButton).performClick();
		returnResult(b, tiere);
		// Saving ends in a dialog whose message tells online from local saving.
		return messageOf(waitForAlert());
	}

	@Test
	public void treatmentIsSavedForTheSowsLeftInTheList() {
		BehandlungActivity b = openTreatment(startSynced(), new BehandlungUebersichtActivity[1]);
		b.findViewById(R.id.nextButton).performClick();
		BehandlungTierAuswahlActivity tiere = next(b);
		pickSow(tiere, "1001");
		pickSow(tiere, "1002");
		// the third sow's QR code read with the camera (a device without the built-in scanner)
		IDTRONIC_QRCodeUtil.setIDTRONIC_Device(false);
		try {
			tiere.findViewById(R.id.scanQrButton).performClick();
			ShadowActivity.IntentForResult scan;
			// Other started activities, such as permission requests, are skipped until the QR code
			// screen's intent is found.
			do {
				scan = shadowOf(tiere).getNextStartedActivityForResult();
			} while (!QRCodeActivity.class.getName().equals(scan.intent.getComponent().getClassName()));
			// The scan result carries the third sow's number 1003, as the camera screen would
			// return it.
			shadowOf(tiere).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "1003"));
		} finally {
			IDTRONIC_QRCodeUtil.setIDTRONIC_Device(true);
		}
		LinearLayout rows = tiere.findViewById(R.id.tiereList);
		assertEquals(3, rows.getChildCount());

		// the first row deleted, then the last
		rows.getChildAt(0).findViewById(R.id.itmDeleteButton).performClick();
		rows.getChildAt(1).findViewById(R.id.itmDeleteButton).performClick();
		assertEquals(1, rows.getChildCount());
		assertEquals("1002", ((TextView) rows.getChildAt(0).findViewById(R.id.itmTier)).getText().toString());
		assertTrue(save(b, tiere).contains(b.getString(R.string.message_save_behandlung_successful)));
		assertEquals(1, server.getStore().find("vetBehandlung").size());
		// Sow 1002 is stored under sauId 12, so the one record belongs to the sow kept in the
		// list.
		assertNotNull(server.getStore().first("vetBehandlung", "sauId", "12"));
	}

	@Test
	public void storedTreatmentReopensWithItsKindOfDuration() {
		BehandlungUebersichtActivity[] overview = new BehandlungUebersichtActivity[1];
		BehandlungActivity b = openTreatment(startSynced(), overview);
		// The kind of duration is changed from its default before saving.
		select(b.findViewById(R.id.kzDauer), b.getString(R.string.label_aufeinanderfolgend));
		BehandlungActivity reopened = saveOfflineAndReopen(b, overview[0]);
		// Index 1 is the entry selected before saving, so the stored value was read back into the
		// spinner.
		assertEquals(1, ((Spinner) reopened.findViewById(R.id.kzDauer)).getSelectedItemPosition());
	}

	@Test
	public void storedTreatmentReopensWithTheDoseTyped() {
		BehandlungUebersichtActivity[] overview = new BehandlungUebersichtActivity[1];
		BehandlungActivity b = openTreatment(startSynced(), overview);
		((EditText) b.findViewById(R.id.dosierung)).setText("1,25");
		BehandlungActivity reopened = saveOfflineAndReopen(b, overview[0]);
		assertEquals("1,25", ((EditText) reopened.findViewById(R.id.dosierung)).getText().toString());
	}

	/** Saves the treatment of the chosen pen while the server is away and opens it again from the overview. */
	private BehandlungActivity saveOfflineAndReopen(BehandlungActivity b, BehandlungUebersichtActivity overview) {
		BehandlungTierAuswahlActivity tiere = choosePen(b);
		server.stop();
		assertTrue(save(b, tiere).contains(b.getString(R.string.message_save_behandlung_local)));
		// Closing the result dialog finishes the form, so its result can go to the overview.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(b::isFinishing);
		returnResult(overview, b);
		// the date opens the stored treatment
		((LinearLayout) overview.findViewById(R.id.listBehandlungen)).getChildAt(0).findViewById(R.id.itmDatum).performClick();
		return next(overview);
	}

	@Test
	public void onlyTheChosenDrugOrTheShownBlockIsSaved() {
		// a second block beside the seed's (Enrofloxacin 0.5): Eisendextran 2.0
		Element seedBlock = (Element) server.getStore().find("vetStammdaten").get(0).getElementsByTagName("vetBehandlungsBlock").item(0);
		// A deep clone keeps the block's child elements, whose texts are then changed to a new id,
		// name, drug and dose.
		Element block = (Element) seedBlock.cloneNode(true);
		block.getElementsByTagName("id").item(0).setTextContent("1002");
		block.getElementsByTagName("bezeichnung").item(0).setTextContent("Eisengabe");
		block.getElementsByTagName("medikamentId").item(0).setTextContent("1102");
		block.getElementsByTagName("dosierung").item(0).setTextContent("2.0");
		seedBlock.getParentNode().appendChild(block);
		StartActivity start = startSynced();

		// one block, then the other
		start.findViewById(R.id.behandlungButton).performClick();
		BehandlungUebersichtActivity overview = next(start);
		BehandlungActivity b = next(overview);
		select(b.findViewById(R.id.behandlungsBlock), "Ferkelbehandlung Tag 3");
		// Selecting a second block replaces the first, so only the shown block's drug, 1102, and
		// dose are sent.
		select(b.findViewById(R.id.behandlungsBlock), "Eisengabe");
		assertTrue(save(b, choosePen(b)).contains(b.getString(R.string.message_save_behandlung_successful)));
		assertEquals(1, server.getStore().find("vetBehandlung").size());
		Element stored = server.getStore().first("vetBehandlung", "medikamentId", "1102");
		// BigDecimal.compareTo ignores scale, so a stored 2, 2.0 or 2.00 all pass.
		assertEquals(0, new BigDecimal("2").compareTo(new BigDecimal(server.getStore().text(stored, "dosierung"))));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(b::isFinishing);
		returnResult(overview, b);

		// a block, then none and a single drug
		start.findViewById(R.id.behandlungButton).performClick();
		// This starts a second treatment from the start screen; the overview opens the form at
		// once, so two calls to next reach it.
		b = next(next(start));
		select(b.findViewById(R.id.behandlungsBlock), "Ferkelbehandlung Tag 3");
		// Choosing the placeholder entry clears the block, so the separately chosen drug is saved.
		select(b.findViewById(R.id.behandlungsBlock), b.getString(R.string.label_select_item));
		select(b.findViewById(R.id.medikament), "Eisendextran");
		assertTrue(save(b, choosePen(b)).contains(b.getString(R.string.message_save_behandlung_successful)));
		assertEquals(2, server.getStore().find("vetBehandlung").size());
		// The second stored record is the one just saved.
		stored = server.getStore().find("vetBehandlung").get(1);
		assertEquals("1102", server.getStore().text(stored, "medikamentId"));
		// The dose stored is 1, not the cleared block's 2.0.
		assertEquals(0, BigDecimal.ONE.compareTo(new BigDecimal(server.getStore().text(stored, "dosierung"))));
	}

	/** The sow selection as the start screen's button opens it, the sow number typed and confirmed. */
	private <T extends android.app.Activity> T chooseSow(StartActivity start, int button, String saunr) {
		// The type parameter T lets each test receive the screen the sow selection opens without
		// casting it at the call.
		assertEquals(View.VISIBLE, start.findViewById(button).getVisibility());
		start.findViewById(button).performClick();
		TierAuswahlActivity auswahl = next(start);
		((EditText) auswahl.findViewById(R.id.saunrField)).setText(saunr);
		auswahl.findViewById(R.id.saunrOkButton).performClick();
		// Confirming the sow number opens the screen the start button stands for.
		return next(auswahl);
	}

	@Test
	public void barnInspectionOfASowIsSavedOnline() throws Exception {
		StallBegehungActivity sb = chooseSow(startSynced(), R.id.stallbegehungButton, "1002");
		// saving needs a use
		sb.findViewById(R.id.okButton).performClick();
		assertEquals(sb.getString(R.string.error_stallbegehung_verwendung), messageOf(waitForAlert()));
		// Dismissing the dialog makes the next waitForAlert return the save result, not this
		// error.
		dismissAll();

		select(sb.findViewById(R.id.idVerwendung), sb.getString(R.string.label_stallbegehung_verw_rz));
		sb.findViewById(R.id.okButton).performClick();
		assertEquals(sb.getString(R.string.message_save_stallbegehung_successful), messageOf(waitForAlert()));

		Element stored = server.getStore().first("stallBegehung", "sauid", "12");
		assertNotNull(stored);
		// The chosen use is stored as the value 2.
		assertEquals("2", server.getStore().text(stored, "verwendung"));
		// the sow selection lists the inspection in its history
		assertNotNull(DataUtil.getHistorySau(DataUtil.getSau("1002").getPk(), HistoryDTO.AKTION_STALLBEGEHUNG));
		// Confirming the success dialog closes the inspection screen.
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(sb.isFinishing());
	}

	@Test
	public void sampleEntriesStayWhenTheScreenComesBack() {
		ProbennahmeActivity pn = chooseSow(startSynced(), R.id.probenButton, "1004");
		((android.widget.CheckBox) pn.findViewById(R.id.quarantaene)).setChecked(true);
		// This button opens another screen; closing it and resuming the sample screen must keep
		// the checkbox.
		pn.findViewById(R.id.kkButton).performClick();
		next(pn).finish();
		backTo(pn);
		assertTrue(((android.widget.CheckBox) pn.findViewById(R.id.quarantaene)).isChecked());
	}

	@Test
	public void barnInspectionKeepsTheChosenUseWhenTheScreenComesBack() {
		StallBegehungActivity sb = chooseSow(startSynced(), R.id.stallbegehungButton, "1002");
		select(sb.findViewById(R.id.idVerwendung), sb.getString(R.string.label_stallbegehung_verw_rz));
		// The screen is left and resumed before saving, and the use chosen before must still be
		// there.
		backTo(sb);
		sb.findViewById(R.id.okButton).performClick();
		assertEquals(sb.getString(R.string.message_save_stallbegehung_successful), messageOf(waitForAlert()));
	}

	@Test
	public void samplingOfASowsPigletsIsSavedOnline() {
		ProbennahmeActivity pn = chooseSow(startSynced(), R.id.probenButton, "1004");
		// The vet spinner starts with a preselected entry.
		assertEquals("Dr. Max Probe", ((Spinner) pn.findViewById(R.id.taAuswahl)).getSelectedItem().toString());
		select(pn.findViewById(R.id.programmartAuswahl), "Salmonellen-Monitoring");
		select(pn.findViewById(R.id.grundAuswahl), "Routineuntersuchung");
		select(pn.findViewById(R.id.vonAuswahl), "Ferkel");
		// The count field is shown only once piglets are chosen as the sample's source.
		assertEquals(View.VISIBLE, pn.findViewById(R.id.anzahl).getVisibility());
		// samples of piglets need a count
		pn.findViewById(R.id.okButton).performClick();
		assertEquals(pn.getString(R.string.error_probennahme_anzahl_mandatory), latestMessage());
		dismissAll();

		((EditText) pn.findViewById(R.id.anzahl)).setText("5");
		select(pn.findViewById(R.id.impfungAuswahl), "geimpft");
		((EditText) pn.findViewById(R.id.anmerkung)).setText("Durchfall im Wurf");
		pn.findViewById(R.id.okButton).performClick();
		assertEquals(pn.getString(R.string.message_save_probennahme_successful), messageOf(waitForAlert()));

		Element stored = server.getStore().first("probennahme", "sauid", "14");
		assertNotNull(stored);
		assertEquals("5", server.getStore().text(stored, "anzahl"));
		// The litter number 4 comes from sow 1004's data, not from the form.
		assertEquals("4", server.getStore().text(stored, "wurfnr"));
		assertEquals("1311", server.getStore().text(stored, "tierarztid"));
		assertEquals("1612", server.getStore().text(stored, "veteinsendegrundid"));
		// The vaccination choice is stored as 1.
		assertEquals("1", server.getStore().text(stored, "impfung"));
		assertEquals("Durchfall im Wurf", server.getStore().text(stored, "anmerkung"));
		// the sow selection lists the sample in its history; the next sample starts from its entries
		assertEquals(1, DataUtil.getHistory(HistoryDTO.AKTION_PROBENNAHME).size());
		// The reason id 1612 is remembered as the last input, and the next sample starts from it.
		assertEquals(Long.valueOf(1612), DataUtil.getLastProbennahmeInput().getVeteinsendegrundid());
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(pn.isFinishing());
	}
}
