/*
 * Tests the sow jobs from service to farrowing: services and the warning on a future date,
 * pregnancy checks one by one and in TK groups, farrowing with the layouts of the org controllers,
 * a project validator, piglet numbering and the litter weight screens. Each test edits the server
 * store if needed and syncs through startSynced. Some tests call restart so that the login's
 * controller is used. The tests reach the screens through openBelegung, openAbferkeln or
 * farrowToday and finally check the server store and DataUtil. farrowToday already confirms the
 * early-date warning for sow 1003, so callers only add counts. The static items helper lists a
 * record's child elements and is also used by SauVerlustJobsTest.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.szvbw.WurfgewichtActivitySZVBW;

import org.junit.Test;
import org.w3c.dom.Element;

import java.math.BigDecimal;
import java.util.List;

/** Service, pregnancy check, TK groups, farrowing with its org variants and the litter weights. */
public class SauWurfJobsTest extends SauJobsTestBase {

	/**
	 * Syncs as the default user, picks the given sow on the belegen selection and returns the
	 * service screen.
	 */
	private BelegungActivity openBelegung(String saunr) {
		StartActivity start = startSynced("default");
		TierAuswahlActivity auswahl = openAuswahl(start, R.id.belegenButton);
		selectSau(auswahl, saunr);
		return next(BelegungActivity.class);
	}

	@Test
	public void serviceIsSavedOnTheServerAndLocally() {
		BelegungActivity belegung = openBelegung("1002");

		// without a boar the app refuses the service
		click(belegung, R.id.okButton);
		// OK without a first boar stops at the eber1 check.
		assertEquals(string(R.string.error_belegung_valid_eber1), dialogText().trim());

		pick(belegung, R.id.eber1Auswahl, "Bodo");
		click(belegung, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_belegung_successful)), DialogInterface.BUTTON_POSITIVE);
		assertTrue(belegung.isFinishing());

		// The last service found for server sow 12 (1002) is the new one. It holds boar 301, which
		// was picked by the name Bodo.
		List<Element> services = server.getStore().find("belegung", "sauid", "12");
		Element saved = services.get(services.size() - 1);
		assertEquals("301", server.getStore().text(saved, "eber1/id"));
		assertEquals("2", server.getStore().text(server.getStore().byId("sau", "12"), "status"));

		BelegungDTO local = DataUtil.getBelegungBySauNr("1002");
		// The local service carries the id the server gave it, compared as text.
		assertEquals(server.getStore().text(saved, "id"), String.valueOf(local.getId()));
		assertEquals(Long.valueOf(301), local.getEber1().getId());
	}

	@Test
	public void serviceInTheFutureNeedsTheUsersConfirmation() {
		BelegungActivity belegung = openBelegung("1002");
		pick(belegung, R.id.eber1Auswahl, "Bodo");
		// The service date is set three days ahead.
		pickDate(belegung, R.id.datumBelegung, today(3));
		int before = server.getStore().find("belegung").size();

		// the server warns (409); cancel keeps the service unsaved
		click(belegung, R.id.okButton);
		// waitForDialog is given only a part of the server's message text.
		AlertDialog warning = waitForDialog("liegt in der Zukunft");
		press(warning, DialogInterface.BUTTON_NEGATIVE);
		// After the cancel, the number of stored services is unchanged.
		assertEquals(before, server.getStore().find("belegung").size());

		// confirming sends it again without the check
		click(belegung, R.id.okButton);
		press(waitForDialog("liegt in der Zukunft"), DialogInterface.BUTTON_POSITIVE);
		waitForDialog(string(R.string.message_save_belegung_successful));
		// The confirmed send adds exactly one service and sets the sow's status on the server.
		assertEquals(before + 1, server.getStore().find("belegung").size());
		assertEquals("2", server.getStore().text(server.getStore().byId("sau", "12"), "status"));
	}

	@Test
	public void pregnancyCheckStoresItsResult() {
		StartActivity start = startSynced("default");
		TierAuswahlActivity auswahl = openAuswahl(start, R.id.tkButton);
		selectSau(auswahl, "1003");
		TraechtigkeitsKontrolleActivity tk = next(TraechtigkeitsKontrolleActivity.class);
		// The check screen shows the stored service of 1003 with boar Bodo.
		assertTrue(text(tk, R.id.fieldEber1).contains("Bodo"));

		((Spinner) tk.findViewById(R.id.tkErgebnisAuswahl)).setSelection(1);
		click(tk, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_belegung_successful)), DialogInterface.BUTTON_POSITIVE);

		// Result position 1 is stored as "-" on the server and locally.
		assertEquals("-", server.getStore().text(server.getStore().byId("belegung", "401"), "tkErgebnis"));
		assertEquals("-", DataUtil.getBelegungBySauNr("1003").getTkErgebnis());
	}

	@Test
	public void pregnancyCheckWithoutCommentSendsNone() {
		StartActivity start = startSynced("default");
		TierAuswahlActivity auswahl = openAuswahl(start, R.id.tkButton);
		selectSau(auswahl, "1003");
		TraechtigkeitsKontrolleActivity tk = next(TraechtigkeitsKontrolleActivity.class);
		click(tk, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_belegung_successful)), DialogInterface.BUTTON_POSITIVE);

		Element saved = server.getStore().byId("belegung", "401");
		// Saving without a comment leaves kommentar1 and kommentar2 absent from the record, not
		// empty.
		assertNull(server.getStore().text(saved, "kommentar1"));
		assertNull(server.getStore().text(saved, "kommentar2"));
	}

	@Test
	public void serviceEditDropsClearedBoarAndCommentAndARefusedDateTicksNoUmrausche() {
		// the stored service of sow 1003 gets a second boar and a comment
		Element stored = server.getStore().byId("belegung", "401");
		// eber2 of service 402 and kommentar1 of 403 are cloned into 401, so the screen opens with
		// Max as second boar and with a comment.
		stored.appendChild(server.getStore().byId("belegung", "402").getElementsByTagName("eber2").item(0).cloneNode(true));
		stored.appendChild(server.getStore().byId("belegung", "403").getElementsByTagName("kommentar1").item(0).cloneNode(true));
		BelegungActivity belegung = openBelegung("1003");
		assertTrue(text(belegung, R.id.eber2Auswahl).contains("Max"));

		// a date more than 5 days away is refused and marks no return to heat
		pickDate(belegung, R.id.datumBelegung, today(10));
		// Ten days is past the five-day limit. The date is refused, umrausche stays unchecked, and
		// the record later saves umrausche as "0".
		assertEquals(string(R.string.error_belegen_datum_max5), dialogText().trim());
		assertFalse(((CheckBox) belegung.findViewById(R.id.umrausche)).isChecked());

		// Emptying the second boar and choosing comment position 0 must drop both from the server
		// record and the local one.
		type(belegung, R.id.eber2Auswahl, "");
		((Spinner) belegung.findViewById(R.id.kommentar1BelAuswahl)).setSelection(0);
		click(belegung, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_belegung_successful)), DialogInterface.BUTTON_POSITIVE);

		Element saved = server.getStore().byId("belegung", "401");
		assertEquals("0", server.getStore().text(saved, "umrausche"));
		assertNull(server.getStore().text(saved, "eber2"));
		assertNull(server.getStore().text(saved, "kommentar1"));
		BelegungDTO local = DataUtil.getBelegungBySauNr("1003");
		assertNull(local.getEber2());
		assertNull(local.getKommentar1());
	}

	@Test
	public void tkGroupListSavesTheChangedResults() {
		StartActivity start = startSynced("default");
		TkGruppenActivity gruppen = tkGroupServed30To50DaysAgo(start);
		ListView list = (ListView) gruppen.findViewById(R.id.idTkList);
		View row = list.getChildAt(0);
		assertEquals("1003", ((TextView) row.findViewById(R.id.itmSaunr)).getText().toString());
		((Spinner) row.findViewById(R.id.itmErgebnis)).setSelection(1);
		// Idling lets the spinner's selection reach the row before OK. Position 1 in this list is
		// stored as "+".
		shadowOf(Looper.getMainLooper()).idle();
		click(gruppen, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_belegung_successful)), DialogInterface.BUTTON_POSITIVE);

		assertEquals("+", server.getStore().text(server.getStore().byId("belegung", "401"), "tkErgebnis"));
		assertEquals("+", DataUtil.getBelegungBySauNr("1003").getTkErgebnis());
	}

	/** Opens the TK group list and filters it to the sows served 30 to 50 days ago: 1003 alone. */
	private TkGruppenActivity tkGroupServed30To50DaysAgo(StartActivity start) {
		click(start, R.id.tkGruppeButton);
		TkGruppenActivity gruppen = next(TkGruppenActivity.class);
		type(gruppen, R.id.tkTageVon, "30");
		type(gruppen, R.id.tkTageBis, "50");
		click(gruppen, R.id.filterButton);
		ListView list = (ListView) gruppen.findViewById(R.id.idTkList);
		// The wait holds until exactly one row is laid out, the row of 1003.
		waitFor(() -> list.getChildCount() == 1);
		return gruppen;
	}

	@Test
	public void tkGroupListIsSavedAfterTheUserConfirmsTheWarning() {
		StartActivity start = startSynced("default");
		// the server no longer knows the service and has a later farrowing: it warns (409)
		server.getStore().remove("belegung", server.getStore().byId("belegung", "401"));
		server.getStore().byId("sau", "13").getElementsByTagName("letztesAbferkelDatum").item(0)
				.setTextContent(server.getStore().text(server.getStore().byId("wurf", "501"), "datumAbf"));
		TkGruppenActivity gruppen = tkGroupServed30To50DaysAgo(start);
		ListView list = (ListView) gruppen.findViewById(R.id.idTkList);
		((Spinner) list.getChildAt(0).findViewById(R.id.itmErgebnis)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		click(gruppen, R.id.okButton);
		// The warning is found by "Abferkeldatum". After confirming, service 401 is stored again
		// with "+".
		press(waitForDialog("Abferkeldatum"), DialogInterface.BUTTON_POSITIVE);
		press(waitForDialog(string(R.string.message_save_belegung_successful)), DialogInterface.BUTTON_POSITIVE);

		assertEquals("+", server.getStore().text(server.getStore().byId("belegung", "401"), "tkErgebnis"));
	}

	private AbferkelnActivity openAbferkeln(StartActivity start, String saunr) {
		TierAuswahlActivity auswahl = openAuswahl(start, R.id.abferkelnButton);
		selectSau(auswahl, saunr);
		return next(AbferkelnActivity.class);
	}

	@Test
	public void farrowingIsSavedOnTheServerAndLocally() {
		AbferkelnActivity abferkeln = openAbferkeln(startSynced("default"), "1003");

		// 40 days after the service: the app asks whether the date is right
		pickDate(abferkeln, R.id.datumAbf, today(0));
		// Today is 40 days after the service, and the warning names 40; it is confirmed before
		// anything else.
		press(waitForDialog(string(R.string.warning_abferkeln_datum_kl109, 40)), DialogInterface.BUTTON_POSITIVE);

		click(abferkeln, R.id.okButton);
		// A save with no live count is refused.
		assertEquals(string(R.string.error_lebend_mandatory), dialogText().trim());

		type(abferkeln, R.id.lebendAbf, "11");
		type(abferkeln, R.id.totAbf, "1");
		type(abferkeln, R.id.maennlichAbf, "5");
		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);
		assertTrue(abferkeln.isFinishing());

		// The new litter of server sow 13 (1003) holds the counts, and her status is 3 on the
		// server and locally. The local litter has the server's id.
		Element wurf = server.getStore().first("wurf", "sauid", "13");
		assertNotNull(wurf);
		assertEquals("11", server.getStore().text(wurf, "lebend"));
		assertEquals("5", server.getStore().text(wurf, "maennlich"));
		assertEquals("3", server.getStore().text(server.getStore().byId("sau", "13"), "status"));
		WurfDTO local = DataUtil.getWurfBySauNr("1003");
		assertEquals(server.getStore().text(wurf, "id"), String.valueOf(local.getId()));
		assertEquals(Integer.valueOf(11), local.getLebend());
		assertEquals(Integer.valueOf(3), DataUtil.getSau("1003").getStatus());
	}

	@Test
	public void farrowingOpensTheLayoutOfTheLoginsController() {
		// user, behaviour block (EGZH, Bayern), the SZVBW litter mark block
		Object[][] variants = { { "default", false, false }, { "egzh", true, false }, { "szvbw", false, true },
				{ "bayern", true, true } };
		// Each row gives the login, then whether includeVerhaltenAbf exists, then whether
		// noteAbferkelVerhalten exists. noteAusgeglichenheit must exist exactly when the third
		// value is false. For "szvbw" that means no behaviour block, the litter mark block and no
		// noteAusgeglichenheit.
		for (Object[] v : variants) {
			startSynced((String) v[0]);
			// the controller named by the login is picked up when the app starts again
			AbferkelnActivity abferkeln = openAbferkeln(restart(), "1003");
			assertEquals((String) v[0], v[1], abferkeln.findViewById(R.id.includeVerhaltenAbf) != null);
			assertEquals((String) v[0], v[2], abferkeln.findViewById(R.id.noteAbferkelVerhalten) != null);
			assertEquals((String) v[0], !(Boolean) v[2], abferkeln.findViewById(R.id.noteAusgeglichenheit) != null);
			abferkeln.finish();
		}
	}

	@Test
	public void aCancelledFarrowingKeepsTheSowsStall() {
		// fattening litter 501 with every field that the screen writes back, so nothing of the litter changes
		Element wurf = server.getStore().byId("wurf", "501");
		wurf.getElementsByTagName("verwendung").item(0).setTextContent("2");
		// The four elements are appended with 0 so the stored litter matches the screen. Cancel
		// then finishes at once, and the sow keeps stall "3" although 9 was typed.
		for (String feld : new String[] { "verworfen", "pruefferkel", "noteGewicht", "noteAusgeglichenheit" }) {
			wurf.appendChild(wurf.getOwnerDocument().createElement(feld)).setTextContent("0");
		}
		AbferkelnActivity abferkeln = openAbferkeln(startSynced("default"), "1004");
		type(abferkeln, R.id.fieldStall, "9");
		click(abferkeln, R.id.cancelButton);
		assertTrue(abferkeln.isFinishing());
		assertEquals("3", DataUtil.getSau("1004").getStallNr());
	}

	/** Farrowing of sow 1003 today (40 days after her service), as far as the counts. */
	private AbferkelnActivity farrowToday(StartActivity start, String lebend) {
		// The date warning is confirmed before the counts. The live count is typed as given, and
		// one dead piglet is always typed.
		AbferkelnActivity abferkeln = openAbferkeln(start, "1003");
		pickDate(abferkeln, R.id.datumAbf, today(0));
		press(waitForDialog(string(R.string.warning_abferkeln_datum_kl109, 40)), DialogInterface.BUTTON_POSITIVE);
		type(abferkeln, R.id.lebendAbf, lebend);
		type(abferkeln, R.id.totAbf, "1");
		return abferkeln;
	}

	@Test
	public void projectValidatorOfTheFarrowingStopsTheSave() {
		// the running project names its farrowing check (F1 litters need birth weights)
		Element projekt = server.getStore().byId("projekte", "1401");
		// The project names its validator class in validationAbferkeln. With f1MerkmaleErfasse at
		// 1, ten live piglets without birth weights are refused, and no litter of sow 13 reaches
		// the server.
		projekt.appendChild(projekt.getOwnerDocument().createElement("validationAbferkeln")).setTextContent(
				"com.dorrarel.spmobile.spv4.projekt.validation.OptiZucht2AbferkelnController");
		projekt.getElementsByTagName("f1MerkmaleErfasse").item(0).setTextContent("1");

		AbferkelnActivity abferkeln = farrowToday(startSynced("default"), "10");
		click(abferkeln, R.id.okButton);
		waitForDialog(string(R.string.error_optizucht_geburtsgewicht_missing));
		assertNull(server.getStore().first("wurf", "sauid", "13"));
	}

	@Test
	public void litterWeightScreensOfTheFarrowingMenu() {
		startSynced("szvbw");
		StartActivity start = restart();
		AbferkelnActivity abferkeln = farrowToday(start, "2");

		menu(abferkeln, R.id.action_geburtsgewicht);
		WurfgewichtActivitySZVBW gewicht = next(WurfgewichtActivitySZVBW.class);
		// Two live piglets give two weight rows.
		LinearLayout rows = (LinearLayout) gewicht.findViewById(R.id.listEinzeltiere);
		assertEquals(2, rows.getChildCount());
		String[] weights = { "1.50", "1.20" };
		for (int i = 0; i < 2; i++) {
			EditText field = (EditText) rows.getChildAt(i).findViewById(R.id.itmGewicht);
			field.requestFocus();
			field.setText(weights[i]);
		}
		// leaving a field takes its weight into the total
		rows.getChildAt(0).findViewById(R.id.itmGewicht).requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		// Focus goes back to the first row after both weights are typed, so the second field is
		// left too: 1.50 plus 1.20 gives 2.70.
		assertEquals("2.70", text(gewicht, R.id.gesamtGewicht));
		pickDate(gewicht, R.id.wiegeDatum, today(0));
		click(gewicht, R.id.okButton);
		assertTrue(gewicht.isFinishing());

		menu(abferkeln, R.id.action_totgeburten);
		// The still-birth and 21-day weight screens are only opened from the menu and closed at
		// once.
		next(TotGeburtenSZVBWActivity.class).finish();
		menu(abferkeln, R.id.action_gewicht21tage);
		next(Gewicht21TageActivitySZVBW.class).finish();

		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);
		Element wurf = server.getStore().first("wurf", "sauid", "13");
		List<Element> ferkel = items(wurf, "einzeltiere");
		assertEquals(2, ferkel.size());
		// stripTrailingZeros removes the difference in scale, because BigDecimal equals treats 1.5
		// and 1.50 as unequal.
		assertEquals(new BigDecimal("1.5"), new BigDecimal(server.getStore().text(ferkel.get(0), "geburtsGewicht")).stripTrailingZeros());
		assertEquals(new BigDecimal("1.2"), new BigDecimal(server.getStore().text(ferkel.get(1), "geburtsGewicht")).stripTrailingZeros());

		// the weaning screen's menu has the weaning weights
		TierAuswahlActivity auswahl = openAuswahl(start, R.id.absetzenButton);
		// On the same StartActivity, sow 1004 is weaned with 12, and the weaning menu must open
		// the SZVBW weaning weight screen.
		selectSau(auswahl, "1004");
		AbsetzenActivity absetzen = next(AbsetzenActivity.class);
		type(absetzen, R.id.anzahlAbs, "12");
		menu(absetzen, R.id.action_absetzgewicht);
		next(GewichtAbsetzenActivitySZVBW.class);
	}

	/** The elements of a stored record's list. */
	static List<Element> items(Element record, String list) {
		List<Element> l = new java.util.ArrayList<>();
		// Only the first element with the list's name is read. If the record has none, item(0) is
		// null and getFirstChild throws a NullPointerException. Text nodes are skipped, so the
		// result holds only the direct child elements, in document order.
		org.w3c.dom.Node n = record.getElementsByTagName(list).item(0).getFirstChild();
		for (; n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				l.add((Element) n);
			}
		}
		return l;
	}

	@Test
	public void birthWeightScreenOfTheBayernController() {
		// EGZH names the same screen
		startSynced("bayern");
		AbferkelnActivity abferkeln = farrowToday(restart(), "2");
		menu(abferkeln, R.id.action_geburtsgewicht);
		com.dorrarel.spmobile.spv4.bayern.WurfgewichtActivityBayern gewicht = next(com.dorrarel.spmobile.spv4.bayern.WurfgewichtActivityBayern.class);
		LinearLayout rows = (LinearLayout) gewicht.findViewById(R.id.listEinzeltiere);
		EditText field = (EditText) rows.getChildAt(0).findViewById(R.id.itmGewicht);
		field.requestFocus();
		field.setText("1.50");
		// Moving focus to the second row leaves the first row at 1.50, so the total is 1.50 alone.
		rows.getChildAt(1).findViewById(R.id.itmGewicht).requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1.50", text(gewicht, R.id.gesamtGewicht));
	}

	@Test
	public void aMovedInPigletOfTheFarrowingHasNoTattooNumber() {
		Element sau = server.getStore().byId("sau", "13");
		// The herdbook number HB-1003 is added before the sync. Two live piglets plus one moved in
		// then give three single animals.
		sau.appendChild(sau.getOwnerDocument().createElement("hbNummer")).setTextContent("HB-1003");
		AbferkelnActivity abferkeln = farrowToday(startSynced("default"), "2");
		type(abferkeln, R.id.versetztPlusExtd, "1");
		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);

		List<Element> ferkel = items(server.getStore().first("wurf", "sauid", "13"), "einzeltiere");
		assertEquals(3, ferkel.size());
		// The second own piglet's tattoo is the herdbook number followed by its running number 2.
		// The moved-in third has neither spitzenNr nor tattoo.
		assertEquals("HB-1003/2", server.getStore().text(ferkel.get(1), "taetowierNr"));
		assertNull(server.getStore().text(ferkel.get(2), "spitzenNr"));
		assertNull(server.getStore().text(ferkel.get(2), "taetowierNr"));
	}

	@Test
	public void egzhFarrowingWithAnUnreadableUnderweightCountStopsAtItsError() throws Exception {
		// the EGZH checks apply to its breeding use (code 3), here the use of the service of 1003
		server.getStore().byId("belegung", "401").getElementsByTagName("verwendung").item(0).setTextContent("3");
		startSynced("egzh");
		// A copy of litter use 1 is inserted as a new row, with its pk cleared and code 3, to
		// match the service's use.
		com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO zucht = DataUtil.getWurfVerwendung(1);
		zucht.setPk(null);
		zucht.setCode(3);
		DataUtil.insertWurfVerwendung(zucht);
		AbferkelnActivity abferkeln = farrowToday(restart(), "2");
		// Position 1 is chosen on three feature spinners before the counts are checked.
		for (int id : new int[] { R.id.merkmalAbf1, R.id.merkmalAbf3, R.id.merkmalAbf4 }) {
			((Spinner) abferkeln.findViewById(id)).setSelection(1);
		}
		// The count has eleven digits, above Integer.MAX_VALUE (2147483647). The test expects the
		// number-format error with that text.
		type(abferkeln, R.id.untergewichtig, "99999999999");
		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.error_number_format, "99999999999")), DialogInterface.BUTTON_POSITIVE);
		// the refused farrowing is not taken over into the litter for saving
		assertNull(DataUtil.getCurrentWurf().getLebend());
	}

	@Test
	public void anUnreadableCountKeepsTheLitterMenuOnTheFarrowingScreen() {
		AbferkelnActivity abferkeln = farrowToday(startSynced("default"), "2");
		// The male count is unreadable, so the litter menu must stop at the number-format error.
		type(abferkeln, R.id.maennlichAbf, "99999999999");
		menu(abferkeln, R.id.action_einzeltiere);
		waitForDialog(string(R.string.error_number_format, "99999999999"));
		// The loop drains every activity the application started and ends when none is left. None
		// may be a screen of the app's own package, which shows that the menu opened no litter
		// screen.
		for (android.content.Intent i; (i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertFalse(String.valueOf(i.getComponent()), i.getComponent() != null && i.getComponent().getClassName().startsWith("com.dorrarel"));
		}
	}

	@Test
	public void egzhFarrowingOfABreedingLitterWithoutUnderweightPigletsIsSaved() {
		// the service of 1003 names the EGZH breeding use (code 3) that the egzh login offers
		server.getStore().byId("belegung", "401").getElementsByTagName("verwendung").item(0).setTextContent("3");
		startSynced("egzh");
		AbferkelnActivity abferkeln = farrowToday(restart(), "2");
		for (int id : new int[] { R.id.merkmalAbf1, R.id.merkmalAbf3, R.id.merkmalAbf4 }) {
			((Spinner) abferkeln.findViewById(id)).setSelection(1);
		}
		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);
		assertEquals("2", server.getStore().text(server.getStore().first("wurf", "sauid", "13"), "lebend"));
	}

	@Test
	public void firstWeaningFillsAnEmptyGroupCountFromTheTypedCount() {
		// litter 501 of sow 1004 as a fattening litter has weaning groups and is not weaned yet
		server.getStore().byId("wurf", "501").getElementsByTagName("verwendung").item(0).setTextContent("2");
		TierAuswahlActivity auswahl = openAuswahl(startSynced("default"), R.id.absetzenButton);
		selectSau(auswahl, "1004");
		AbsetzenActivity absetzen = next(AbsetzenActivity.class);
		ListView gruppen = (ListView) absetzen.findViewById(R.id.absGruppenList);
		waitFor(() -> gruppen.getChildCount() > 0);
		type(absetzen, R.id.anzahlAbs, "11");
		((Spinner) gruppen.getChildAt(0).findViewById(R.id.itmAbsetzgrp)).setSelection(1);
		// Group position 1 is picked without a count of its own, and the saved group count is the
		// typed 11.
		click(absetzen, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);
		assertEquals("11", server.getStore().text(items(server.getStore().byId("wurf", "501"), "absetzGruppen").get(0), "anzahl"));
	}

	@Test
	public void fosteredInPigletsJoinALitterThatHasItsSingleAnimals() {
		// litter 501 of sow 1004 has its 12 piglets
		AbferkelnActivity abferkeln = openAbferkeln(startSynced("default"), "1004");
		// Two piglets fostered in from sow 1002 today join litter 501's 12. The 14th element
		// (index 13) has no spitzenNr, and the local litter also has 14.
		type(abferkeln, R.id.versetztPlusExtd, "2");
		type(abferkeln, R.id.versetztPlusSaunr, "1002");
		pickDate(abferkeln, R.id.datumVersPlus, today(0));
		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);

		List<Element> ferkel = items(server.getStore().byId("wurf", "501"), "einzeltiere");
		assertEquals(14, ferkel.size());
		assertNull(server.getStore().text(ferkel.get(13), "spitzenNr"));
		assertEquals(14, DataUtil.getWurfBySauNr("1004").getEinzeltiere().size());
	}

	@Test
	public void firstFarrowingWithMovedInPigletsKeepsItsMales() {
		// Three alive, one male and two moved in: the male count must stay 1 on the server and
		// locally.
		AbferkelnActivity abferkeln = farrowToday(startSynced("default"), "3");
		type(abferkeln, R.id.maennlichAbf, "1");
		type(abferkeln, R.id.versetztPlusExtd, "2");
		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);

		assertEquals("1", server.getStore().text(server.getStore().first("wurf", "sauid", "13"), "maennlich"));
		assertEquals(Integer.valueOf(1), DataUtil.getWurfBySauNr("1003").getMaennlich());
	}

	@Test
	public void correctingTheMalesOfALitterWithMovedInPigletsChangesItsNumberedPiglets() {
		StartActivity start = startSynced("default");
		AbferkelnActivity abferkeln = farrowToday(start, "6");
		// Six alive with three males and two moved in are saved. Then the reopened litter is
		// corrected to four males and must save "4".
		type(abferkeln, R.id.maennlichAbf, "3");
		type(abferkeln, R.id.versetztPlusExtd, "2");
		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);

		// the reopened litter loads its single animals, the unnumbered moved-in ones first
		abferkeln = openAbferkeln(start, "1003");
		type(abferkeln, R.id.maennlichAbf, "4");
		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);
		assertEquals("4", server.getStore().text(server.getStore().first("wurf", "sauid", "13"), "maennlich"));
	}

	@Test
	public void aLookAtTheSingleAnimalsOfACorrectedLitterChangesNothingOfItsSave() {
		StartActivity start = startSynced("default");
		AbferkelnActivity abferkeln = farrowToday(start, "5");
		type(abferkeln, R.id.maennlichAbf, "2");
		click(abferkeln, R.id.okButton);
		press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);

		// reopened with more, then fewer alive; the single animals are looked at and left before the save
		for (String lebend : new String[] { "7", "4" }) {
			// After a first save of five alive with two males, the litter is reopened with seven
			// and then with four alive. The list shows as many rows, cancel returns, and each save
			// stores that many single animals while the males stay 2.
			abferkeln = openAbferkeln(start, "1003");
			type(abferkeln, R.id.lebendAbf, lebend);
			menu(abferkeln, R.id.action_einzeltiere);
			EinzeltierListeActivity liste = next(EinzeltierListeActivity.class);
			assertEquals(Integer.parseInt(lebend), ((LinearLayout) liste.findViewById(R.id.listEinzeltiere)).getChildCount());
			click(liste, R.id.cancelButton);
			click(abferkeln, R.id.okButton);
			press(waitForDialog(string(R.string.message_save_wurf_successful)), DialogInterface.BUTTON_POSITIVE);
			Element wurf = server.getStore().first("wurf", "sauid", "13");
			assertEquals(lebend, server.getStore().text(wurf, "lebend"));
			assertEquals(Integer.parseInt(lebend), items(wurf, "einzeltiere").size());
			assertEquals("2", server.getStore().text(wurf, "maennlich"));
		}
	}
}
