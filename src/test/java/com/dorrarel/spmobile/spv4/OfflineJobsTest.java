/*
 * Each test syncs a user, stops the test server, and saves through one or more screens, so the
 * records stay local and each screen shows its local-save message. It then restarts the server,
 * cycles the start screen from pause back to resume, and uploads with the refresh button. The
 * assertions read the server's XML store and the local DataUtil flags. The start screen's
 * ActivityController is kept in a field, so later steps cycle the same instance startSynced
 * launched. Setup resets the app's static state and the spinner property; teardown quits loopers
 * left running by the pen save. The private helpers model user gestures: typing, dates, spinner
 * entries, auto-complete picks, the reader type and results passed between screens.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.UmstallungPersistenceHandler;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.controller.MobileControllerEGZH;
import com.handheld.UHF.UhfManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.w3c.dom.Element;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/**
 * Saves made while the server does not answer its ping stay in the local database as dirty; the
 * start screen's refresh button finds them (CheckOfflineDataTask) and uploads them
 * (OfflineDataPersistenceUtil) once the server is back.
 */
public class OfflineJobsTest extends AppTestBase {

	/**
	 * Set by startSynced. uploadAfterRestart and the 409 test cycle it, so it must belong to the
	 * same StartActivity instance the test holds.
	 */
	private ActivityController<StartActivity> startController;

	@Before
	public void freshApp() throws Exception {
		// a spinner reports a selection on its next layout and only when it changed, as on a device
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// the app's statics outlive a test in the same sandbox: a new start has no cached login
		Configuration.setLoginData(null);
		// Static app state that a previous test in the sandbox could leave behind is cleared
		// before each launch.
		MobileController.reset();
		DataUtil.setCurrentSau(null);
		DataUtil.setCurrentEinzeltier(null);
		// a device plays the app's beeps; the host needs to know what its sound files hold
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		bindReaderServices();
	}

	/** The pen save keeps its thread's looper running (the app never quits it); the host ends it with the test. */
	@After
	public void endSaveThreads() {
		// Clearing the property set in setup keeps other test classes on the default spinner
		// behaviour.
		System.clearProperty("robolectric.useRealSpinnerSelection");
		// A save thread is recognised by its current stack. Any frame whose class name starts with
		// UmstallungPersistenceHandler's name, nested classes included, marks it. quit ends that
		// looper's loop, and the break stops reading the stack once a frame matched.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			for (StackTraceElement e : looper.getThread().getStackTrace()) {
				if (e.getClassName().startsWith(UmstallungPersistenceHandler.class.getName())) {
					looper.quit();
					break;
				}
			}
		}
	}

	@Test
	public void sowDataServiceAndLitterSavedOfflineAreUploadedLater() throws Exception {
		StartActivity start = startSynced("default");
		// From here the server does not answer, so every save below goes to the local database.
		server.stop();

		// master data of a new sow
		SauStammdatenActivity stammdaten = openSau(start, R.id.neuButton, "2001", SauStammdatenActivity.class);
		type(stammdaten, R.id.fieldTaetowiernr, "T2001");
		((Spinner) stammdaten.findViewById(R.id.fieldRasse)).setSelection(1);
		stammdaten.findViewById(R.id.okButton).performClick();
		confirm(stammdaten, R.string.message_save_saustammdaten_successful_local);

		// its service, before the sow has an id from the server
		BelegungActivity belegung = openSau(start, R.id.belegenButton, "2001", BelegungActivity.class);
		pickFirst((AutoCompleteTextView) belegung.findViewById(R.id.eber1Auswahl), "Bodo");
		belegung.findViewById(R.id.okButton).performClick();
		confirm(belegung, R.string.message_save_belegung_successful_local);

		// farrowing of the served sow 1003
		AbferkelnActivity abferkeln = openSau(start, R.id.abferkelnButton, "1003", AbferkelnActivity.class);
		pickDate(abferkeln, R.id.datumAbf, new Date());
		// Picking the date brings up an alert that is confirmed before the counts are typed.
		click(waitForAlert(), DialogInterface.BUTTON_POSITIVE);
		type(abferkeln, R.id.lebendAbf, "11");
		type(abferkeln, R.id.totAbf, "1");
		abferkeln.findViewById(R.id.okButton).performClick();
		confirm(abferkeln, R.string.message_save_wurf_successful_local);

		// All three offline flags are set and sow 2001 is absent from the server. The later
		// assertions therefore show the upload did the work.
		assertTrue(DataUtil.checkOfflineStammdaten() && DataUtil.checkOfflineBelegungen() && DataUtil.checkOfflineWuerfe());
		assertNull(server.getStore().first("sau", "saunr", "2001"));

		uploadAfterRestart(start);

		Element sau = server.getStore().first("sau", "saunr", "2001");
		assertEquals("T2001", server.getStore().text(sau, "taetowiernr"));
		// the service of the new sow went up with the id the server gave the sow
		Element service = server.getStore().first("belegung", "saunr", "2001");
		// The service refers to the sow by the id the server assigned during this same upload, so
		// the sow must be uploaded before its service.
		assertEquals(server.getStore().text(sau, "id"), server.getStore().text(service, "sauid"));
		assertEquals("301", server.getStore().text(service, "eber1/id"));
		// Sow 1003 is server record 13. Its litter is found by that id, and status 3 is asserted
		// on the sow after the upload.
		Element wurf = server.getStore().first("wurf", "sauid", "13");
		assertEquals("11", server.getStore().text(wurf, "lebend"));
		assertEquals("3", server.getStore().text(server.getStore().byId("sau", "13"), "status"));
		assertFalse(DataUtil.checkOfflineData());
		// The local sow 2001 now carries the id the server gave it.
		assertEquals(Long.valueOf(server.getStore().text(sau, "id")), DataUtil.getSau("2001").getId());
	}

	@Test
	public void noteSavedOfflineIsUploadedAndTheSyncFollows() throws Exception {
		StartActivity start = startSynced("default");
		server.stop();

		saveNote(start, "Offline notiert");
		// The refresh button stays hidden while the server does not answer.
		assertEquals(View.INVISIBLE, start.findViewById(R.id.refreshButton).getVisibility());

		// meanwhile another device changed a sow on the server
		server.getStore().byId("sau", "11").getElementsByTagName("gruppe").item(0).setTextContent("9");

		uploadAfterRestart(start);
		assertEquals("Offline notiert", server.getStore().find("notiz").get(0).getTextContent());
		assertFalse(DataUtil.checkOfflineNotiz());

		// after the transfer is confirmed, the refresh button's sync runs
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Server record 11 is read back locally as sow 1001. Group 9 can only come from a download
		// after the upload, so waitFor polls until the sync has brought it.
		waitFor(() -> DataUtil.getSau("1001") != null && Integer.valueOf(9).equals(DataUtil.getSau("1001").getGruppe()));
	}

	@Test
	public void earTagsSamplingSelectionAndLossesSavedOfflineAreUploadedLater() throws Exception {
		StartActivity start = startSynced("default");
		server.stop();

		// ear tags for the litter of sow 1004
		OmErfassungActivity om = openSau(start, R.id.omButton, "1004", OmErfassungActivity.class);
		// 12 is typed as the count, with prefix 00 and first number 910001. Twelve tags run from
		// 910001 to 910012, which is why 910012 is the tag looked for on the server.
		type(om, R.id.layoutStartMenu, "12");
		type(om, R.id.fieldPrefixOM, "00");
		type(om, R.id.fieldStartOM, "910001");
		om.findViewById(R.id.btnGenerate).performClick();
		click(waitForAlert(), DialogInterface.BUTTON_POSITIVE);
		confirm(om, R.string.message_save_om_successful_local);

		// samples of the same sow's piglets
		ProbennahmeActivity probe = openSau(start, R.id.probenButton, "1004", ProbennahmeActivity.class);
		select(probe.findViewById(R.id.programmartAuswahl), "Salmonellen-Monitoring");
		select(probe.findViewById(R.id.grundAuswahl), "Routineuntersuchung");
		select(probe.findViewById(R.id.vonAuswahl), "Ferkel");
		type(probe, R.id.anzahl, "5");
		probe.findViewById(R.id.okButton).performClick();
		confirm(probe, R.string.message_save_probennahme_successful_local);

		// selection data of the young animal 900001
		start.findViewById(R.id.selektionButton).performClick();
		JungtierAuswahlActivity jungtier = next(JungtierAuswahlActivity.class);
		type(jungtier, R.id.omLfdnr, "900001");
		jungtier.findViewById(R.id.jungTierOKButton).performClick();
		SelektionActivity selektion = next(SelektionActivity.class);
		type(selektion, R.id.gewicht, "70");
		selektion.findViewById(R.id.okButton).performClick();
		confirm(selektion, R.string.message_save_selektion_successful_local);

		// rearing losses of the weaning group AG-01
		start.findViewById(R.id.aufzuchtButton).performClick();
		AufzuchtVerlusteActivity verluste = next(AufzuchtVerlusteActivity.class);
		// The row is found by its text AG-01. The count is typed with focus in and out so that the
		// row's focus handling takes it over.
		View row = row((ListView) verluste.findViewById(R.id.verlusteList), "AG-01");
		EditText anzahl = row.findViewById(R.id.itmAnzahl);
		anzahl.requestFocus();
		anzahl.setText("2");
		anzahl.clearFocus();
		pickDate(row.findViewById(R.id.itmVerlDatum), new Date());
		select(row.findViewById(R.id.itmVerlKommentar), "9 Sonstige Verluste");
		verluste.findViewById(R.id.okButton).performClick();
		confirm(verluste, R.string.message_save_om_successful_local);

		assertTrue(DataUtil.checkOfflineOmData() && DataUtil.checkOfflineVetProbennahmen() && DataUtil.checkOfflineSelektionen()
				&& DataUtil.checkOfflineFerkelVerluste());
		assertNull(server.getStore().first("selektion", "ohrmarke/omnummer", "910012"));

		uploadAfterRestart(start);

		// The last generated tag, 910012, must land on a piglet whose mother is 1004.
		assertEquals("1004", server.getStore().text(server.getStore().first("selektion", "ohrmarke/omnummer", "910012"), "mutter"));
		assertEquals("5", server.getStore().text(server.getStore().first("probennahme", "sauid", "14"), "anzahl"));
		assertEquals(0, new BigDecimal("70").compareTo(new BigDecimal(server.getStore().text(server.getStore().byId("selektion", "801"), "gewicht"))));
		Element verlust = server.getStore().first("ferkelVerlust", "absetzGruppe/id", "701");
		assertEquals("2", server.getStore().text(verlust, "anzahl"));
		// The comment picked by its text is stored on the server as kommentarId 209.
		assertEquals("209", server.getStore().text(verlust, "kommentarId"));
		assertFalse(DataUtil.checkOfflineData());
	}

	@Test
	public void saleSavedOfflineIsUploadedLater() throws Exception {
		StartActivity start = startSynced("default");
		server.stop();

		// sale of the animal 900003 to a customer
		start.findViewById(R.id.verkaufButton).performClick();
		VerkaufActivity vk = next(VerkaufActivity.class);
		pickFirst((AutoCompleteTextView) vk.findViewById(R.id.kundenAuswahl), "Metz");
		((Spinner) vk.findViewById(R.id.formulare)).setSelection(1);
		vk.findViewById(R.id.nextButton).performClick();
		type(vk, R.id.vkOm, "900003");
		vk.findViewById(R.id.addTierVkButton).performClick();
		// The animal dialog shows up after the app has looked up the ear tag, so the test waits
		// until a dialog with vkSaunr is up.
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.vkSaunr) != null);
		AlertDialog tier = (AlertDialog) ShadowDialog.getLatestDialog();
		type(tier, R.id.vkSaunr, "1004");
		type(tier, R.id.vkGewicht, "130");
		type(tier, R.id.vkPreis, "450");
		click(tier, DialogInterface.BUTTON_POSITIVE);
		vk.findViewById(R.id.okButton).performClick();
		AlertDialog done = waitForAlert();
		// contains rather than equals, because the message holds more than the local-save text.
		assertTrue(messageOf(done), messageOf(done).contains(vk.getString(R.string.message_save_verkauf_successful_local)));
		click(done, DialogInterface.BUTTON_POSITIVE);
		assertFalse(DataUtil.getOfflineVerkaeufe().isEmpty());

		uploadAfterRestart(start);

		Element sale = server.getStore().first("verkauf", "kundeId", "902");
		// Customer 902 and animal 803 are server ids. The price is stored with decimals, so ".00"
		// is stripped before the comparison.
		assertEquals("803", server.getStore().text(sale, "einzeltiere/einzeltier/einzeltierid"));
		assertEquals("450", server.getStore().text(sale, "einzeltiere/einzeltier/preis").replace(".00", ""));
		assertNotNull(server.getStore().text(server.getStore().byId("selektion", "803"), "ausgeschieden"));
		assertFalse(DataUtil.checkOfflineData());
	}

	@Test
	public void treatmentSavedOfflineIsUploadedLater() throws Exception {
		StartActivity start = startSynced("default");
		server.stop();
		// treatment of a pen: drug, batch and indication, then the pen with its count
		start.findViewById(R.id.behandlungButton).performClick();
		BehandlungUebersichtActivity uebersicht = next(BehandlungUebersichtActivity.class);
		// Building the overview starts the treatment form at once, and next picks up that started
		// form.
		BehandlungActivity behandlung = next(BehandlungActivity.class);
		select(behandlung.findViewById(R.id.medikament), "Enrofloxacin 5%");
		type(behandlung, R.id.chargenNummer, "CH-2024-09");
		type(behandlung, R.id.indikation, "Husten");
		behandlung.findViewById(R.id.nextButton).performClick();
		BehandlungTierAuswahlActivity tiere = next(BehandlungTierAuswahlActivity.class);
		tiere.findViewById(R.id.btnBucht).performClick();
		VetBuchtAuswahlActivity bucht = next(VetBuchtAuswahlActivity.class);
		pickFirst(bucht.findViewById(R.id.buchtNummer), "Abf");
		// The pen chosen by typing Abf goes back to the animal selection, which then shows an
		// alert whose layout has its own okButton.
		returnResult(tiere, bucht);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.okButton).performClick();
		tiere.findViewById(R.id.okButton).performClick();
		returnResult(behandlung, tiere);
		AlertDialog behandelt = waitForAlert();
		assertTrue(messageOf(behandelt), messageOf(behandelt).contains(behandlung.getString(R.string.message_save_behandlung_local)));
		assertEquals(1, DataUtil.getOfflineBehandlungen().size());
		click(behandelt, DialogInterface.BUTTON_POSITIVE);

		uploadAfterRestart(start);

		Element treatment = server.getStore().first("vetBehandlung", "buchtId", "1201");
		assertEquals("CH-2024-09", server.getStore().text(treatment, "chargenNummer"));
		// The count 12 is never typed; it comes from the chosen pen 1201.
		assertEquals("12", server.getStore().text(treatment, "anzahl"));
		assertFalse(DataUtil.checkOfflineData());
	}

	@Test
	public void moveAndWeighingReadByTheHandheldAreUploadedLater() throws Exception {
		StartActivity start = startSynced("egzh");
		server.stop();

		// move: the handheld's UHF reader reads 900001, the pen is typed
		start.findViewById(R.id.umstallenButton).performClick();
		UmstallungListeActivity liste = next(UmstallungListeActivity.class);
		liste.findViewById(R.id.addButton).performClick();
		StallnrActivity stallnr = next(StallnrActivity.class);
		pickReader(0);
		waitFor(() -> stallnr.findViewById(R.id.stallNrScanButton).getVisibility() == View.VISIBLE);
		// The tag is queued for the handheld reader; the scan button reads it, and the count of
		// read animals becomes 1.
		UhfManager.putTag(new byte[] { 0, 0, 0, (byte) 0x90, 0, 1 });
		stallnr.findViewById(R.id.stallNrScanButton).performClick();
		waitFor(() -> "1".equals(((TextView) stallnr.findViewById(R.id.stnrFieldAnzahl)).getText().toString()));
		type(stallnr, R.id.stnrFieldStallnummer, "3");
		type(stallnr, R.id.stnrFieldBuchtNr, "21");
		stallnr.findViewById(R.id.okButton).performClick();
		AlertDialog moved = waitForAlert();
		assertTrue(messageOf(moved), messageOf(moved).startsWith(stallnr.getString(R.string.message_save_stallnummern_local)));
		click(moved, DialogInterface.BUTTON_POSITIVE);

		// weighing: the reader reads 900003, its weight is typed (no scale chosen)
		start.findViewById(R.id.mastGewichtButton).performClick();
		WiegungActivity wiegungen = next(WiegungActivity.class);
		wiegungen.findViewById(R.id.addButton).performClick();
		MastGewichtActivity wiegung = next(MastGewichtActivity.class);
		pickReader(0);
		// Dialogs still open after the reader pick are dismissed, since no scale is chosen.
		ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).forEach(Dialog::dismiss);
		waitFor(() -> wiegung.findViewById(R.id.scanButtonWiegung).getVisibility() == View.VISIBLE);
		UhfManager.putTag(new byte[] { 0, 0, 0, (byte) 0x90, 0, 3 });
		wiegung.findViewById(R.id.scanButtonWiegung).performClick();
		LinearLayout tiere = wiegung.findViewById(R.id.listEinzeltiere);
		waitFor(() -> tiere.getChildCount() == 1);
		EditText gewicht = tiere.getChildAt(0).findViewById(R.id.itmGewicht);
		gewicht.requestFocus();
		// The weight is typed with a decimal comma and must reach the server as 131.5. Moving
		// focus to gesamtGewicht afterwards commits the row's value before OK.
		gewicht.setText("131,5");
		wiegung.findViewById(R.id.gesamtGewicht).requestFocus();
		wiegung.findViewById(R.id.okButton).performClick();
		confirm(wiegung, R.string.message_save_wiegung_successful_local);

		uploadAfterRestart(start);

		Element tier = server.getStore().byId("selektion", "801");
		assertEquals("3", server.getStore().text(tier, "stallnummer"));
		assertEquals("21", server.getStore().text(tier, "buchtNr"));
		Element gewogen = server.getStore().find("wiegung").get(0);
		assertEquals("803", server.getStore().text(gewogen, "wiegungen/einzeltierWiegung/einzeltierId"));
		assertEquals(0, new BigDecimal("131.5").compareTo(new BigDecimal(server.getStore().text(gewogen, "wiegungen/einzeltierWiegung/gewicht"))));
		assertFalse(DataUtil.checkOfflineData());
	}

	@Test
	public void exitOffersTheUploadOnlyWhileTheServerAnswers() throws Exception {
		StartActivity start = startSynced("default");
		server.stop();
		saveNote(start, "Vor dem Beenden");

		// server away: the exit button closes the app, the note stays for later
		start.findViewById(R.id.exitButton).performClick();
		// With the server stopped, exit asks nothing and the screen finishes. The note stays
		// flagged for later.
		waitFor(start::isFinishing);
		assertTrue(DataUtil.checkOfflineNotiz());

		// next start with the server back: exit asks, uploads, and closes after the message
		server.start();
		// This second launch is not stored in startController; only the instance named again is
		// used from here on.
		StartActivity again = launch().get();
		again.findViewById(R.id.exitButton).performClick();
		AlertDialog ask = waitForAlert();
		assertEquals(again.getString(R.string.message_offlinedata_available), messageOf(ask));
		click(ask, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> messageOf(ShadowAlertDialog.getLatestAlertDialog()).contains(again.getString(R.string.message_offline_data_saved_successfull)));
		assertEquals("Vor dem Beenden", server.getStore().find("notiz").get(0).getTextContent());
		// The app stays open after the upload and closes only once the success message is
		// confirmed.
		assertFalse(again.isFinishing());
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(again.isFinishing());
	}

	@Test
	public void serverWarningDuringTheUploadIsConfirmedByTheUser() throws Exception {
		StartActivity start = startSynced("default");
		server.stop();
		BelegungActivity belegung = openSau(start, R.id.belegenButton, "1002", BelegungActivity.class);
		pickFirst((AutoCompleteTextView) belegung.findViewById(R.id.eber1Auswahl), "Bodo");
		Calendar in3Days = Calendar.getInstance();
		in3Days.add(Calendar.DAY_OF_MONTH, 3);
		pickDate(belegung, R.id.datumBelegung, in3Days.getTime());
		belegung.findViewById(R.id.okButton).performClick();
		confirm(belegung, R.string.message_save_belegung_successful_local);

		server.start();
		// Same cycle as uploadAfterRestart, but without waiting for the refresh button's
		// visibility.
		startController.pause().stop().restart().start().resume();
		start.findViewById(R.id.refreshButton).performClick();
		click(waitForAlert(), DialogInterface.BUTTON_POSITIVE);

		// the server asks (409) whether a service in the future is right; yes sends it again
		AlertDialog warning = waitForAlert();
		assertTrue(messageOf(warning), messageOf(warning).contains("liegt in der Zukunft"));
		// Before the answer the server holds one service for 1002, afterwards two. So the warned
		// upload stored nothing, and the repeat adds exactly one.
		assertEquals(1, server.getStore().find("belegung", "saunr", "1002").size());
		click(warning, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> messageOf(ShadowAlertDialog.getLatestAlertDialog()).contains(start.getString(R.string.message_offline_data_saved_successfull)));
		assertEquals(2, server.getStore().find("belegung", "saunr", "1002").size());
		assertFalse(DataUtil.checkOfflineBelegungen());
	}

	// ---- steps

	/** The server answers again; back on the start screen the refresh button uploads the offline saves. */
	private void uploadAfterRestart(StartActivity start) throws Exception {
		server.start();
		startController.pause().stop().restart().start().resume();
		// The refresh button is only visible while the server answers, so the test waits for it
		// before pressing.
		waitFor(() -> start.findViewById(R.id.refreshButton).getVisibility() == View.VISIBLE);
		start.findViewById(R.id.refreshButton).performClick();
		AlertDialog ask = waitForAlert();
		assertEquals(start.getString(R.string.message_offlinedata_available), latestMessage());
		click(ask, DialogInterface.BUTTON_POSITIVE);
		// latestMessage can be null before any dialog exists; the null check keeps the poll from
		// throwing.
		waitFor(() -> {
			String m = latestMessage();
			return m != null && m.contains(start.getString(R.string.message_offline_data_saved_successfull));
		});
	}

	/** Starts the app as the user (the controller as an earlier login stored it) and syncs with the refresh button. */
	private StartActivity startSynced(String user) {
		login(user);
		if ("egzh".equals(user)) {
			DataUtil.saveConfiguration("mobile_controller", MobileControllerEGZH.class.getName());
		}
		startController = launch();
		StartActivity start = startController.get();
		start.findViewById(R.id.refreshButton).performClick();
		// The date format has to match the stored last_synch value. The sync counts as done when
		// today's date is stored and no dialog is left showing.
		String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// the sync filter dialog of the controllers that ask for one: keep the preset filters
			if (d instanceof AlertDialog && d.isShowing() && d.findViewById(R.id.lineStatusNeu) != null) {
				((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			// Looking the dialog up on each poll lets the filter dialog be confirmed whenever it
			// appears during the sync.
			return today.equals(Configuration.get("last_synch")) && (d == null || !d.isShowing());
		});
		return start;
	}

	/** The note button's editor: text typed and OK pressed; saved in the background. */
	private static void saveNote(Activity screen, String text) {
		screen.findViewById(R.id.noteButton).performClick();
		AlertDialog notiz = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) notiz.findViewById(R.id.fieldNotiz)).setText(text);
		click(notiz, DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> DataUtil.checkOfflineNotiz());
	}

	/** The screen's own message after a save; OK closes the screen. */
	private static void confirm(Activity screen, int message) {
		AlertDialog done = waitForAlert();
		// trim ignores whitespace around the shown text. isFinishing after OK shows that the
		// screen closed itself.
		assertEquals(screen.getString(message), messageOf(done).trim());
		click(done, DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	private static void pickDate(Activity screen, int button, Date date) {
		pickDate(screen.findViewById(button), date);
	}

	/** Picks a date in the date picker that the given view opens. */
	private static void pickDate(View button, Date date) {
		button.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.MONTH is zero-based, as updateDate expects, so March is passed as 2. The
		// positive button then hands the picker's date to the app's listener.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		click(picker, DialogInterface.BUTTON_POSITIVE);
	}

	/** The user picks a reader type from the app's list (the handheld's own reader is the first). */
	private static void pickReader(int index) {
		AlertDialog readers = ShadowAlertDialog.getLatestAlertDialog();
		ListView types = readers.findViewById(R.id.deviceList);
		// performItemClick needs a row view, so the adapter's own view for that index is used.
		// Idling runs what the click posted.
		types.performItemClick(types.getAdapter().getView(index, null, types), index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A screen that returns its result to the one that started it. */
	private static void returnResult(Activity parent, Activity child) {
		assertTrue(child.isFinishing());
		// The child's own start intent identifies the request, and receiveResult finds the request
		// code the parent used for it.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Selects the entry the user sees with this text. */
	private static void select(Spinner spinner, String text) {
		spinner.setSelection(position(spinner, text));
		// the spinner reports the selection with the next frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** The list row that shows the text. */
	private static View row(ListView list, String text) {
		// Idling first lets the list lay out its rows. Only rows attached as children are
		// searched, so a row scrolled out of view is not found.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Depth-first search over the view tree that matches the exact text, not a substring.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (shows(((ViewGroup) v).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static int position(Spinner spinner, String item) {
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			// Each item is compared by its trimmed String.valueOf. The first match wins, and no
			// match throws.
			if (item.equals(String.valueOf(spinner.getAdapter().getItem(i)).trim())) {
				return i;
			}
		}
		throw new AssertionError("no item " + item);
	}

	/** Start screen button -> sow selection -> number typed -> the screen of the mode. */
	private <T extends Activity> T openSau(StartActivity start, int button, String saunr, Class<T> screen) {
		start.findViewById(button).performClick();
		TierAuswahlActivity auswahl = next(TierAuswahlActivity.class);
		((EditText) auswahl.findViewById(R.id.saunrField)).setText(saunr);
		auswahl.findViewById(R.id.saunrOkButton).performClick();
		return next(screen);
	}

	/** Types into an auto-complete field and picks the first suggestion from its list. */
	private static void pickFirst(AutoCompleteTextView field, String text) {
		// Focus is given first, as a user typing would have it. waitFor lets the asynchronous
		// filter fill the adapter before the drop-down opens.
		field.requestFocus();
		field.setText(text);
		waitFor(() -> field.getAdapter().getCount() > 0);
		field.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		// the keyboard hands the picked suggestion over
		field.onCommitCompletion(new CompletionInfo(0, 0, null));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen of that type the app started last, created as Android would (other started screens are passed by). */
	private static <T extends Activity> T next(Class<T> type) {
		Intent intent;
		do {
			// Started intents are consumed in order. Those of other types are dropped, so a screen
			// started earlier but never asked for is gone for later calls.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent == null) {
				throw new AssertionError("no " + type.getSimpleName() + " started; dialog: " + latestMessage());
			}
		} while (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName()));
		// setup runs create, start, post-create, resume and makes the screen visible, as a real
		// launch would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
