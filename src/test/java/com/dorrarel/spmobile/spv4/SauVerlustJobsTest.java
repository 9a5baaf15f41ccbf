/*
 * Tests the sow jobs that follow a farrowing: weaning, litter losses and anomalies, rearing losses
 * of weaning groups, the sow card and the overview list. Each test edits the server store if
 * needed, syncs as the default user and drives the screens. It then reads the server store and
 * DataUtil. Most tests go through openFor1004 to sow 1004 and her litter 501. fatteningLitter is
 * always called before that helper syncs, so the changed use reaches the app. position finds
 * spinner entries by their text, so the tests do not depend on the order of an entry list.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.OmDTO;

import org.junit.Test;
import org.w3c.dom.Element;

import java.text.SimpleDateFormat;
import java.util.List;

/** Weaning, losses, anomalies, rearing losses, the sow card and the overview list. */
public class SauVerlustJobsTest extends SauJobsTestBase {

	/** Picks sow 1004 (suckling, litter 501 of 12 live piglets) in the mode of a start button. */
	private <T extends android.app.Activity> T openFor1004(int button, Class<T> screen) {
		// Each caller edits the server store before this call, so the synced data carries those
		// edits.
		StartActivity start = startSynced("default");
		TierAuswahlActivity auswahl = openAuswahl(start, button);
		selectSau(auswahl, "1004");
		return next(screen);
	}

	/** Litter 501 as a fattening litter: its losses and anomalies are counted, not single animals. */
	private void fatteningLitter() {
		// Only the first verwendung element of the litter is changed. The litter must already have
		// one; otherwise item(0) is null and setTextContent throws a NullPointerException.
		server.getStore().byId("wurf", "501").getElementsByTagName("verwendung").item(0).setTextContent("2");
	}

	@Test
	public void weaningIsSavedOnTheServerAndLocally() {
		fatteningLitter();
		AbsetzenActivity absetzen = openFor1004(R.id.absetzenButton, AbsetzenActivity.class);

		// more piglets than the litter has left (12 born alive, 1 lost)
		type(absetzen, R.id.anzahlAbs, "12");
		// 12 is one more than the 11 still alive (12 born alive minus 1 lost), so the refusal
		// names 11.
		click(absetzen, R.id.okButton);
		waitForDialog(string(R.string.error_absetzen_anzahl_zugross, "1004", 11));

		type(absetzen, R.id.anzahlAbs, "11");
		click(absetzen, R.id.okButton);
		// press answers the success dialog with its positive button, after which the screen must
		// be finishing.
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);
		assertTrue(absetzen.isFinishing());

		Element wurf = server.getStore().byId("wurf", "501");
		assertEquals("11", server.getStore().text(wurf, "anzahlabs"));
		assertNotNull(server.getStore().text(wurf, "datumAbs"));
		// Server sow 14 is sow 1004. Her status becomes "1", which matches the local status
		// checked next.
		assertEquals("1", server.getStore().text(server.getStore().byId("sau", "14"), "status"));
		// locally the sow is empty again and her weaned litter is done with
		assertEquals(Integer.valueOf(1), DataUtil.getSau("1004").getStatus());
		assertNull(DataUtil.getWurfBySauNr("1004"));
	}

	@Test
	public void lossesAreSavedWithTheLitter() {
		fatteningLitter();
		VerlusteActivity verluste = openFor1004(R.id.verlustButton, VerlusteActivity.class);
		// the running project brings its own loss cause
		Spinner kommentar = (Spinner) verluste.findViewById(R.id.verlKommentar);
		// The cause is found by text because the project adds it to the list. It is selected again
		// after each count is typed.
		int projektverlust = position(kommentar, "Projektverlust");

		// more losses than live piglets
		type(verluste, R.id.verlStk, "13");
		// 13 is more than the 12 born alive, so the add is refused and nothing enters the list.
		kommentar.setSelection(projektverlust);
		click(verluste, R.id.verlAddButton);
		assertEquals(string(R.string.error_verluste_anzahl), dialogText().trim());

		type(verluste, R.id.verlStk, "2");
		kommentar.setSelection(projektverlust);
		click(verluste, R.id.verlAddButton);
		click(verluste, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);

		// The litter already had one loss, so two entries follow, and the new entry with 2 pieces
		// is the second.
		List<Element> saved = SauWurfJobsTest.items(server.getStore().byId("wurf", "501"), "verluste");
		assertEquals(2, saved.size());
		assertEquals("2", server.getStore().text(saved.get(1), "stk"));
		// "220" is the id stored for the cause that was chosen by its text.
		assertEquals("220", server.getStore().text(saved.get(1), "kommentar/id"));
		assertEquals(2, DataUtil.getWurfBySauNr("1004").getVerluste().size());
	}

	@Test
	public void anomaliesAreSavedWithTheLitter() {
		fatteningLitter();
		AnomalienActivity anomalien = openFor1004(R.id.anomalieButton, AnomalienActivity.class);

		// Adding with no count is refused with the mandatory count error.
		click(anomalien, R.id.anoAddButton);
		assertEquals(string(R.string.error_anomalie_stk_mandatory), dialogText().trim());

		type(anomalien, R.id.anoStk, "1");
		Spinner kommentar = (Spinner) anomalien.findViewById(R.id.anoKommentar);
		kommentar.setSelection(position(kommentar, "Spreizer"));
		// OK is pressed without a second add, and one anomaly is still saved, so the typed count
		// and cause go with the save.
		click(anomalien, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);

		List<Element> saved = SauWurfJobsTest.items(server.getStore().byId("wurf", "501"), "anomalien");
		assertEquals(1, saved.size());
		assertEquals("206", server.getStore().text(saved.get(0), "kommentar/id"));
		assertEquals(1, DataUtil.getWurfBySauNr("1004").getAnomalien().size());
	}

	@Test
	public void rearingLossesOfAWeaningGroup() {
		StartActivity start = startSynced("default");
		click(start, R.id.aufzuchtButton);
		AufzuchtVerlusteActivity aufzucht = next(AufzuchtVerlusteActivity.class);
		ListView list = (ListView) aufzucht.findViewById(R.id.verlusteList);
		// waitFor polls until the list has laid out two rows, and the first of them is group
		// AG-01.
		waitFor(() -> list.getChildCount() == 2);
		View row = list.getChildAt(0);
		assertEquals("AG-01", ((TextView) row.findViewById(R.id.itmGrpBezeichnung)).getText().toString());

		EditText anzahl = (EditText) row.findViewById(R.id.itmAnzahl);
		anzahl.requestFocus();
		anzahl.setText("2");
		// The count field is focused, typed and left, the way a user fills it.
		anzahl.clearFocus();
		// a loss without its cause is refused
		click(aufzucht, R.id.okButton);
		// A loss count without its cause is refused before anything is saved.
		assertEquals(string(R.string.error_ferkelverlust_kommentar_mandatory), dialogText().trim());

		Spinner kommentar = (Spinner) row.findViewById(R.id.itmVerlKommentar);
		kommentar.setSelection(position(kommentar, "Sonstige Verluste"));
		pickDate(aufzucht, row.findViewById(R.id.itmVerlDatum).getId(), today(0));
		click(aufzucht, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_om_successful)), DialogInterface.BUTTON_POSITIVE);

		// The stored loss is found by its count 2 and must have an id. Group 701 now has size 9,
		// both on the server and in the first group that getAbsetzGruppen returns locally.
		Element verlust = server.getStore().first("ferkelVerlust", "anzahl", "2");
		assertNotNull(verlust);
		assertNotNull(server.getStore().text(verlust, "id"));
		assertEquals("9", server.getStore().text(server.getStore().byId("absetzGruppen", "701"), "groesse"));
		assertEquals(Integer.valueOf(9), DataUtil.getAbsetzGruppen(null, "ERSTELLT_AM", true).get(0).getGroesse());
	}

	@Test
	public void sowCardShowsTheServersCard() {
		KarteikarteActivity karte = openFor1004(R.id.kkButton, KarteikarteActivity.class);
		// The card fills in later than the screen opens, so the test waits for the sow number
		// before it reads the other fields.
		waitFor(() -> "1004".equals(text(karte, R.id.fieldSaunrKK)));
		assertEquals("HB-1004", text(karte, R.id.fieldHbNrKK));
		assertEquals("Bodo", text(karte, R.id.fieldVaterKK));
	}

	@Test
	public void sowCardOfAScannedSowShowsOnlyHerDataAndComments() {
		// sow 1003 has no herdbook number and no piglet losses, but a comment on her service
		server.getStore().byId("belegung", "401").appendChild(
				server.getStore().byId("belegung", "403").getElementsByTagName("kommentar1").item(0).cloneNode(true));
		// Service 401 belongs to sow 1003 and now has the comment cloned from service 403, so her
		// card has one comment to show.
		KarteikarteActivity karte = openFor1004(R.id.kkButton, KarteikarteActivity.class);
		waitFor(() -> "1004".equals(text(karte, R.id.fieldSaunrKK)));

		// the reader reads the tag of sow 1003
		karte.handleOMData(new OmDTO(1234567L, 100301L, "00"));
		// After handleOMData, the card must switch from 1004 to 1003.
		waitFor(() -> "1003".equals(text(karte, R.id.fieldSaunrKK)));
		// Empty herdbook and PVC fields and no loss rows show that nothing of 1004's card is left.
		// The one comment row is labelled "2-1".
		assertEquals("", text(karte, R.id.fieldHbNrKK));
		assertEquals("", text(karte, R.id.fieldPvcKK));
		assertEquals(0, ((LinearLayout) karte.findViewById(R.id.verlusteList)).getChildCount());
		LinearLayout kommentare = (LinearLayout) karte.findViewById(R.id.kommentareList);
		assertEquals(1, kommentare.getChildCount());
		assertEquals("2-1", ((TextView) kommentare.getChildAt(0).findViewById(R.id.itmWurfNr)).getText().toString());
	}

	@Test
	public void overviewListFiltersTheSowsByStatus() {
		StartActivity start = startSynced("default");
		click(start, R.id.uebersichtButton);
		UebersichtActivity uebersicht = next(UebersichtActivity.class);
		ListView list = (ListView) uebersicht.findViewById(R.id.sauenList);
		// The adapter is set later, so the wait checks for null first. Four sows are listed, and
		// the count field says 4.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertEquals("4", text(uebersicht, R.id.fieldAnzSauen));

		((Spinner) uebersicht.findViewById(R.id.fieldStatus)).setSelection(3);
		// Status position 3 leaves 1003 alone in the list, and the count field follows with 1.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("1003", ((com.dorrarel.spmobile.spv4.dto.SauDTO) list.getAdapter().getItem(0)).getSaunr());
		assertEquals("1", text(uebersicht, R.id.fieldAnzSauen));
	}

	@Test
	public void overdueGiltIsMarkedInTheOverview() {
		// the new sow 1001 is 250 days old
		server.getStore().byId("sau", "11").getElementsByTagName("gebdatum").item(0)
				.setTextContent(new SimpleDateFormat("yyyy-MM-dd").format(today(-250)));
		// The birth date of sow 11 (1001) is written as yyyy-MM-dd, 250 days before today.
		StartActivity start = startSynced("default");
		click(start, R.id.uebersichtButton);
		UebersichtActivity uebersicht = next(UebersichtActivity.class);
		ListView list = (ListView) uebersicht.findViewById(R.id.sauenList);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// The adapter is searched for 1001. If she were missing, getItem would run past the end
		// and throw.
		int i = 0;
		while (!"1001".equals(((com.dorrarel.spmobile.spv4.dto.SauDTO) list.getAdapter().getItem(i)).getSaunr())) {
			i++;
		}
		// getView with a null convertView builds a fresh row. Its background must be a
		// ColorDrawable whose colour differs from light_green.
		View row = list.getAdapter().getView(i, null, list);
		assertNotEquals(context.getColor(R.color.light_green), ((ColorDrawable) row.getBackground()).getColor());
	}

	@Test
	public void weaningTheBreedingLitterSavesItsPiglets() {
		AbsetzenActivity absetzen = openFor1004(R.id.absetzenButton, AbsetzenActivity.class);
		type(absetzen, R.id.anzahlAbs, "11");
		click(absetzen, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);

		Element wurf = server.getStore().byId("wurf", "501");
		assertEquals("11", server.getStore().text(wurf, "anzahlabs"));
		// Weaning the breeding litter with 11 keeps all 12 single animals in it.
		assertEquals(12, SauWurfJobsTest.items(wurf, "einzeltiere").size());
	}

	@Test
	public void weaningGroupsMayNotHoldMoreThanTheTypedWeanedCount() {
		fatteningLitter();
		AbsetzenActivity absetzen = openFor1004(R.id.absetzenButton, AbsetzenActivity.class);
		ListView gruppen = (ListView) absetzen.findViewById(R.id.absGruppenList);
		waitFor(() -> gruppen.getChildCount() > 0);
		type(absetzen, R.id.anzahlAbs, "5");
		((EditText) gruppen.getChildAt(0).findViewById(R.id.itmNeueGruppe)).setText("AG-03");
		((EditText) gruppen.getChildAt(0).findViewById(R.id.itmAnzahl)).setText("6");
		// Group AG-03 is given 6 while only 5 are weaned, so the save is refused and datumAbs
		// stays unset on the server.
		click(absetzen, R.id.okButton);
		waitForDialog(string(R.string.error_absetzgruppe_anzahl_greater));
		assertNull(server.getStore().text(server.getStore().byId("wurf", "501"), "datumAbs"));
	}

	@Test
	public void aDiscardedWeaningKeepsTheSowsStall() {
		AbsetzenActivity absetzen = openFor1004(R.id.absetzenButton, AbsetzenActivity.class);
		type(absetzen, R.id.anzahlAbs, "11");
		// The typed count and stall make the screen dirty. Cancel asks first, and confirming
		// discards the entries, so the local stall stays "3".
		type(absetzen, R.id.fieldStall, "9");
		click(absetzen, R.id.cancelButton);
		press(waitForDialog(string(R.string.message_dirty_data)), DialogInterface.BUTTON_POSITIVE);
		assertTrue(absetzen.isFinishing());
		assertEquals("3", DataUtil.getSau("1004").getStallNr());
	}

	@Test
	public void aCancelledWeaningKeepsTheSowsStall() {
		// fattening litter 501 with every field that the screen writes back, so nothing of the litter changes
		fatteningLitter();
		Element wurf = server.getStore().byId("wurf", "501");
		// The appended elements give the stored litter the values the screen writes back for them.
		// Cancel then ends the screen without awaiting any dialog, and the stall stays "3"
		// although 9 was typed.
		for (String[] feld : new String[][] { { "anzahlabs", "11" }, { "pruefferkel", "0" }, { "noteGewicht", "0" }, { "noteAusgeglichenheit", "0" } }) {
			wurf.appendChild(wurf.getOwnerDocument().createElement(feld[0])).setTextContent(feld[1]);
		}
		AbsetzenActivity absetzen = openFor1004(R.id.absetzenButton, AbsetzenActivity.class);
		type(absetzen, R.id.fieldStall, "9");
		click(absetzen, R.id.cancelButton);
		assertTrue(absetzen.isFinishing());
		assertEquals("3", DataUtil.getSau("1004").getStallNr());
	}

	@Test
	public void aRefusedLossCountLeavesNoPigletMarked() {
		VerlusteActivity verluste = openFor1004(R.id.verlustButton, VerlusteActivity.class);
		// 11 of the 12 piglets live: 2 are booked, 10 more are refused
		type(verluste, R.id.verlStk, "2");
		// Of 12 born alive, 1 was lost before and 2 are booked now, which leaves 9. The 10 typed
		// next exceed that and are refused.
		click(verluste, R.id.verlAddButton);
		type(verluste, R.id.verlStk, "10");
		click(verluste, R.id.verlAddButton);
		assertEquals(string(R.string.error_verlust_no_piglets_available), dialogText().trim());
		// The refused count is cleared before the save.
		type(verluste, R.id.verlStk, "");
		click(verluste, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);

		int verloren = 0;
		for (Element ferkel : SauWurfJobsTest.items(server.getStore().byId("wurf", "501"), "einzeltiere")) {
			// A piglet counts as lost when its ausgeschieden element has text: 1 earlier plus the
			// 2 booked gives 3.
			verloren += server.getStore().text(ferkel, "ausgeschieden") != null ? 1 : 0;
		}
		assertEquals(3, verloren);
	}

	@Test
	public void lossesCancelledOnTheWeaningScreenLeaveTheWeanedCount() {
		fatteningLitter();
		AbsetzenActivity absetzen = openFor1004(R.id.absetzenButton, AbsetzenActivity.class);
		type(absetzen, R.id.anzahlAbs, "11");
		// The losses screen is opened from the weaning screen's menu with 11 typed. Cancelling it
		// must leave 11 as the current litter's weaned count.
		menu(absetzen, R.id.action_verluste);
		VerlusteActivity verluste = next(VerlusteActivity.class);
		Spinner kommentar = (Spinner) verluste.findViewById(R.id.verlKommentar);
		type(verluste, R.id.verlStk, "2");
		kommentar.setSelection(position(kommentar, "Projektverlust"));
		click(verluste, R.id.verlAddButton);
		click(verluste, R.id.cancelButton);
		assertTrue(verluste.isFinishing());
		assertEquals(Integer.valueOf(11), DataUtil.getCurrentWurf().getAnzahlAbs());
	}

	private static int position(Spinner spinner, String text) {
		// Items are matched by contains on String.valueOf, so the first item holding the text
		// wins. If no item matches, the test fails with an AssertionError that names the text.
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (String.valueOf(spinner.getAdapter().getItem(i)).contains(text)) {
				return i;
			}
		}
		throw new AssertionError("no " + text + " in the spinner");
	}
}
