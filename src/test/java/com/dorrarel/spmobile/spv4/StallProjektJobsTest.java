/*
 * Drives two end-to-end flows on the host: moving animals read by the UHF reader into a new pen,
 * and entering a service's project criteria, each checked against the server store and the local
 * data. The pen test syncs the egzh login with its controller, picks a reader, and queues tags in
 * UhfManager for the scan; it then saves the pen and bay numbers, which the server applies to the
 * read animals. The project tests reach the service screen of sow 1003 and either fill the
 * criterion from the popup menu or make it mandatory and expect the save to be refused. The @After
 * hook quits the looper that the pen save leaves running, so no thread outlives the test.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.UmstallungPersistenceHandler;
import com.dorrarel.spmobile.spv4.controller.MobileControllerEGZH;
import com.dorrarel.spmobile.spv4.projekt.validation.OptiZucht2BelegenController;
import com.handheld.UHF.UhfManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.w3c.dom.Element;

public class StallProjektJobsTest extends OmJungtierStallTestBase {

	/** The pen save keeps its thread's looper running (the app never quits it); the host ends it with the test. */
	@After
	public void endSaveThreads() {
		// Each looper's thread stack is searched for a frame of UmstallungPersistenceHandler, and
		// the name prefix also matches its nested classes.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			for (StackTraceElement e : looper.getThread().getStackTrace()) {
				if (e.getClassName().startsWith(UmstallungPersistenceHandler.class.getName())) {
					// Only loopers running that save code are quit, and the scan of a stack stops
					// at the first match.
					looper.quit();
					break;
				}
			}
		}
	}

	@Test
	public void umstallenMovesTheReadAnimalsAndTheServerAppliesThePenNumbers() {
		StartActivity start = startSynced("egzh", MobileControllerEGZH.class.getName());
		start.findViewById(R.id.umstallenButton).performClick();
		UmstallungListeActivity liste = next(start);
		liste.findViewById(R.id.addButton).performClick();
		StallnrActivity stallnr = next(liste);

		// the user picks the handheld's UHF reader once
		AlertDialog readers = ShadowAlertDialog.getLatestAlertDialog();
		ListView types = readers.findViewById(R.id.deviceList);
		types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
		// The scan button becomes visible only once a reader is chosen, so the test waits for it.
		waitFor(() -> stallnr.findViewById(R.id.stallNrScanButton).getVisibility() == View.VISIBLE);

		// the reader reads the ear tags 900001 and 900003 while scanning
		UhfManager.putTag(new byte[] { 0, 0, 0, (byte) 0x90, 0, 1 });
		UhfManager.putTag(new byte[] { 0, 0, 0, (byte) 0x90, 0, 3 });
		stallnr.findViewById(R.id.stallNrScanButton).performClick();
		// The count field reaching "2", one per queued tag, shows that both reads arrived before
		// the scan is stopped.
		waitFor(() -> "2".equals(((TextView) stallnr.findViewById(R.id.stnrFieldAnzahl)).getText().toString()));
		stallnr.findViewById(R.id.stallNrStopScanButton).performClick();

		((EditText) stallnr.findViewById(R.id.stnrFieldStallnummer)).setText("3");
		((EditText) stallnr.findViewById(R.id.stnrFieldBuchtNr)).setText("12");
		stallnr.findViewById(R.id.okButton).performClick();
		String done = messageOf(waitForAlert());
		// The message is compared by prefix because text follows the fixed save message.
		assertTrue(done, done.startsWith(stallnr.getString(R.string.message_save_stallnummern)));

		// Animals 801 and 803 are the two read animals, and both carry pen 3 and bay 12 on the
		// server.
		for (String id : new String[] { "801", "803" }) {
			Element tier = server.getStore().byId("selektion", id);
			assertEquals("3", server.getStore().text(tier, "stallnummer"));
			assertEquals("12", server.getStore().text(tier, "buchtNr"));
		}
		assertEquals(1, server.getStore().find("umstallung").size());
		// One move record reaches the server and the local list is empty afterwards, so the sent
		// move is not kept on the device.
		assertTrue(DataUtil.getUmstallungen().isEmpty());
	}

	/** The service screen of sow 1003 (its current service lies inside the seed's project). */
	private BelegungActivity openBelegung() {
		StartActivity start = startSynced("default", "");
		start.findViewById(R.id.belegenButton).performClick();
		TierAuswahlActivity auswahl = next(start);
		((EditText) auswahl.findViewById(R.id.saunrField)).setText("1003");
		auswahl.findViewById(R.id.saunrOkButton).performClick();
		return next(auswahl);
	}

	@Test
	public void projectCriteriaOfAServiceAreEnteredFromItsMenuAndSavedWithIt() {
		BelegungActivity belegung = openBelegung();
		// The button opens a popup whose first item is the project data, and running that item's
		// action starts the project screen.
		belegung.findViewById(R.id.wurfMenuButton).performClick();
		Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
		assertEquals("Projektdaten", menu.getItem(0).getTitle().toString());
		menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
		ProjektActivity projekt = next(belegung);

		// the criterion "Rauscheverhalten" (a choice, inputTyp 1) is offered as a drop-down of its details
		Spinner rausche = find(projekt.findViewById(R.id.projektLayout), Spinner.class);
		assertEquals("deutlich", rausche.getAdapter().getItem(1).toString());
		rausche.setSelection(1);
		projekt.findViewById(R.id.okButton).performClick();
		// The host does not deliver activity results on its own, so the intent the service screen
		// started is handed back with the project screen's result code and no data.
		shadowOf(belegung).receiveResult(shadowOf(belegung).getNextStartedActivityForResult().intent, shadowOf(projekt).getResultCode(), null);

		belegung.findViewById(R.id.okButton).performClick();
		assertEquals(belegung.getString(R.string.message_save_belegung_successful), messageOf(waitForAlert()));
		Element stored = server.getStore().byId("belegung", "401");
		// The saved service carries the id of the chosen detail, 1601, under its assignment list.
		assertEquals("1601", server.getStore().text(stored, "kriteriumDetailAssignments/projektKriteriumDetailAssign/projektKriteriumDetailId"));
	}

	@Test
	public void aServiceWithoutTheProjectsMandatoryCriterionIsNotSaved() {
		// the project checks its criteria on services of crossbred litters (F1)
		Element projekt = server.getStore().byId("projekte", "1401");
		// Turning on the F1 checks and the mandatory flag and naming the validator makes the
		// service save check the criterion.
		projekt.getElementsByTagName("f1MerkmaleErfasse").item(0).setTextContent("1");
		projekt.getElementsByTagName("mandatory").item(0).setTextContent("1");
		Element validation = projekt.getOwnerDocument().createElement("validationBelegen");
		validation.setTextContent(OptiZucht2BelegenController.class.getName());
		projekt.appendChild(validation);

		BelegungActivity belegung = openBelegung();
		belegung.findViewById(R.id.okButton).performClick();

		// The refusal names the missing criterion after the fixed text, and no assignment reaches
		// the server record.
		assertEquals(belegung.getString(R.string.error_optizucht_missing_kriterien) + " Rauscheverhalten", messageOf(waitForAlert()));
		assertEquals(null, server.getStore().text(server.getStore().byId("belegung", "401"), "kriteriumDetailAssignments/projektKriteriumDetailAssign"));
	}

	@SuppressWarnings("unchecked")
	private static <V extends View> V find(View root, Class<V> type) {
		if (type.isInstance(root)) {
			return (V) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V v = find(((ViewGroup) root).getChildAt(i), type);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
