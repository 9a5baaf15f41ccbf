/*
 * Robolectric tests of ear-tag capture for the litter of sow 1004. Each test syncs under a given
 * user and controller, goes from the start screen through the animal selection into the capture
 * screen, and then generates, types or receives tags. The results are checked in the server
 * store's selektion records, in the app's local data and in the dialogs shown. The cases cover a
 * saved tag series, a tag the server refuses, an offline save uploaded by the next sync, the EGZH
 * variant, a deleted row, tags from the reader service and a failed login.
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.controller.MobileControllerEGZH;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.OmDTO;
import com.dorrarel.spmobile.spv4.egzh.OmErfassungEGZHActivity;
import com.dorrarel.spmobile.spv4.rfid.BluetoothService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.w3c.dom.Element;

import java.time.Duration;

public class OmJobsTest extends OmJungtierStallTestBase {

	/**
	 * The generic return type lets the EGZH test receive OmErfassungEGZHActivity and the others
	 * OmErfassungActivity; which screen actually opens depends on the controller passed to the
	 * sync.
	 */
	private <T extends Activity> T openOmErfassung(String user, String controller, String saunr) {
		StartActivity start = startSynced(user, controller);
		start.findViewById(R.id.omButton).performClick();
		TierAuswahlActivity auswahl = next(start);
		((EditText) auswahl.findViewById(R.id.saunrField)).setText(saunr);
		auswahl.findViewById(R.id.saunrOkButton).performClick();
		return next(auswahl);
	}

	/**
	 * Fills in the count, the fixed prefix "00" and the first number, then generates. For example,
	 * 12 tags from 910001 yield 910001 to 910012, as the first test checks.
	 */
	private void generate(OmErfassungActivity om, String anzahl, String start) {
		((EditText) om.findViewById(R.id.layoutStartMenu)).setText(anzahl);
		((EditText) om.findViewById(R.id.fieldPrefixOM)).setText("00");
		((EditText) om.findViewById(R.id.fieldStartOM)).setText(start);
		om.findViewById(R.id.btnGenerate).performClick();
	}

	@Test
	public void earTagsOfALitterAreCheckedAndSaved() {
		OmErfassungActivity om = openOmErfassung("default", "", "1004");
		// 12 born alive, one of them lost
		assertEquals("11", ((android.widget.TextView) om.findViewById(R.id.omTextLebend)).getText().toString());

		generate(om, "12", "910001");
		// The first alert asks for confirmation; confirming it leads to the second, the result of
		// the save.
		AlertDialog confirm = waitForAlert();
		click(confirm, DialogInterface.BUTTON_POSITIVE);
		AlertDialog done = waitForAlert();
		assertEquals(om.getString(R.string.message_save_om_successful), latestMessage());

		// 910012 is the twelfth generated tag; finding it linked to mother 1004 shows the whole
		// series was saved.
		Element tier = server.getStore().first("selektion", "ohrmarke/omnummer", "910012");
		assertNotNull(tier);
		assertEquals("1004", server.getStore().text(tier, "mutter"));
		// The save also leaves an ear-tag capture entry in the current sow's local history.
		assertNotNull(DataUtil.getHistorySau(DataUtil.getCurrentSau().getPk(), HistoryDTO.AKTION_OMERFASSUNG));
		click(done, DialogInterface.BUTTON_POSITIVE);
		// Confirming the result dialog closes the capture screen.
		assertTrue(om.isFinishing());
	}

	@Test
	public void aTagOfAnotherAnimalGivesTheServersErrorAndNothingIsSaved() {
		OmErfassungActivity om = openOmErfassung("default", "", "1004");
		// Tag 900001 already belongs to animal 801 on the server.
		generate(om, "1", "900001");
		// fewer tags than live piglets: "zuordnen" checks them anyway
		click(waitForAlert(), DialogInterface.BUTTON_POSITIVE);
		waitForAlert();

		// The server's error text is shown unchanged.
		assertEquals("Die Ohrmarke 1234567/900001 ist bereits vergeben (Tier 801).", latestMessage());
		// The selektion count stays at 15, so no record was added.
		assertEquals(15, server.getStore().find("selektion").size());
	}

	@Test
	public void tagsSavedWithoutNetworkAreUploadedWithTheNextSync() {
		OmErfassungActivity om = openOmErfassung("default", "", "1004");
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so it can be restored; setting it to null makes the app save
		// locally.
		NetworkInfo netz = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);

		generate(om, "12", "910001");
		click(waitForAlert(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(om.getString(R.string.message_save_om_successful_local), messageOf(waitForAlert()));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Nothing reached the server while offline.
		assertEquals(null, server.getStore().first("selektion", "ohrmarke/omnummer", "910001"));

		// back in range: the next sync offers the local data and OMPersistenceTask sends it
		shadowOf(cm).setActiveNetworkInfo(netz);
		// A fresh start screen runs the next sync, which first offers the locally held data.
		StartActivity start = launch().get();
		start.findViewById(R.id.refreshButton).performClick();
		AlertDialog offer = waitForAlert();
		assertEquals(start.getString(R.string.message_offlinedata_available), messageOf(offer));
		click(offer, DialogInterface.BUTTON_POSITIVE);
		// Waits for the last tag and then checks that the first one was sent with its mother as
		// well.
		waitFor(() -> server.getStore().first("selektion", "ohrmarke/omnummer", "910012") != null);
		assertEquals("1004", server.getStore().text(server.getStore().first("selektion", "ohrmarke/omnummer", "910001"), "mutter"));
	}

	@Test
	public void egzhEntersTheTagsOfTheLittersPigletsAndSavesTheLitter() {
		// The "egzh" user with MobileControllerEGZH gets the EGZH screen, whose list is a
		// RecyclerView of the litter's piglets.
		OmErfassungEGZHActivity om = openOmErfassung("egzh", MobileControllerEGZH.class.getName(), "1004");
		RecyclerView list = om.findViewById(R.id.omList);

		// a tag of another animal is refused by the app's check when the user leaves the field
		type(list, "900001");
		// The app's own check reports the tag number and the owning animal as "T801".
		assertEquals(om.getString(R.string.error_om_already_assigned_taetnr, 900001L, "T801"), messageOf(waitForAlert()));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Advances the clock one second so the row's redraw runs before the next typing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the row's redraw

		type(list, "910077");
		om.findViewById(R.id.okButton).performClick();
		assertEquals(om.getString(R.string.message_save_wurf_successful), messageOf(waitForAlert()));

		Element ferkel = server.getStore().byId("selektion", "804");
		assertEquals("910077", server.getStore().text(ferkel, "ohrmarke/omnummer"));
		// Besides the server record, the local piglet 804 carries the new tag.
		assertEquals(Long.valueOf(910077), DataUtil.getSelektionById(804L).getOhrmarke().getOmnummer());
	}

	@Test
	public void aDeletedRowTakesItsOwnTagOutOfTheSave() {
		OmErfassungActivity om = openOmErfassung("default", "", "1004");
		generate(om, "1", "910100");
		// Declining the dialog leaves the generated tag 910100 in the list without saving it.
		click(waitForAlert(), DialogInterface.BUTTON_NEGATIVE);
		// the reader reads two more tags; the list shows all three sorted
		om.handleOMData(new OmDTO(1234567L, 910300L));
		om.handleOMData(new OmDTO(1234567L, 910200L));
		om.onScanStopped();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = om.findViewById(R.id.omList);
		assertEquals("910200", ((TextView) list.getChildAt(1).findViewById(R.id.itmText)).getText().toString());
		// The row's button removes 910200, so the save below sends 910100 and 910300 but not
		// 910200.
		list.getChildAt(1).findViewById(R.id.itmButton).performClick();

		om.findViewById(R.id.omOkButton).performClick();
		assertEquals(om.getString(R.string.message_save_om_successful), messageOf(waitForAlert()));
		assertNotNull(server.getStore().first("selektion", "ohrmarke/omnummer", "910300"));
		assertNull(server.getStore().first("selektion", "ohrmarke/omnummer", "910200"));
	}

	@Test
	public void tagsReadByTheReaderAreOfferedWhenItStopsAndSavedWithOk() {
		OmErfassungActivity om = openOmErfassung("default", "", "1004");
		// the reader service hands over the AT288 reader's start and the two tags it read, then the end of the scan
		for (String tag : new String[] { ">Af", ">T00123456798101", ">T00123456798102" }) {
			// The raw reader messages are broadcast as bytes on the reader service intent, as the
			// reader service would send them.
			context.sendBroadcast(new Intent(BluetoothService.INTENT_READER_SERVICE).putExtra(BluetoothService.ACTION_DATA_RECEIVED, tag.getBytes()));
		}
		// The stop broadcast makes the screen show its result, which must start with the count
		// label followed by 2.
		context.sendBroadcast(new Intent(BluetoothService.INTENT_READER_SERVICE).putExtra(BluetoothService.ACTION_STOP_SCAN, "true"));
		AlertDialog result = waitForAlert();
		assertTrue(messageOf(result).startsWith(om.getString(R.string.label_anz_om) + 2));
		// Dismisses the result without saving; the save happens through omOkButton below.
		click(result, DialogInterface.BUTTON_NEGATIVE);

		om.findViewById(R.id.omOkButton).performClick();
		assertEquals(om.getString(R.string.message_save_om_successful), messageOf(waitForAlert()));
		assertNotNull(server.getStore().first("selektion", "ohrmarke/omnummer", "98102"));
	}

	@Test
	public void aFailedSaveSaysSoAndKeepsTheScreenOpen() {
		OmErfassungActivity om = openOmErfassung("default", "", "1004");
		generate(om, "12", "910001");
		// the password the app holds no longer matches: the save's login fails
		Configuration.put("password", "falsch");
		click(waitForAlert(), DialogInterface.BUTTON_POSITIVE);

		assertEquals(om.getString(R.string.error_save_om), messageOf(waitForAlert()));
		// After the failure the screen stays open, so the tags are not lost.
		assertFalse(om.isFinishing());
	}

	/** Types the tag of the first piglet and moves on to its QR field. */
	private static void type(RecyclerView list, String tag) {
		// Uses the holder at adapter position 0, which must already be laid out, or this call
		// returns null.
		View row = list.findViewHolderForAdapterPosition(0).itemView;
		row.findViewById(R.id.itmOmElektr).requestFocus();
		((EditText) row.findViewById(R.id.itmOmElektr)).setText(tag);
		// Moving focus to the QR field is what leaves the tag field and sets off the app's check
		// of the typed tag.
		row.findViewById(R.id.itmOmQR).requestFocus();
	}
}
