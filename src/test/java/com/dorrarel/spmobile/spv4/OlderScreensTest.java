/*
 * Robolectric tests that first sync the app with the test server and then open the older screens
 * straight from intents, passing sows as the "data" extra. They check that each screen reaches
 * RESUMED, that group farrowing checks its dates, and that group service and group farrowing write
 * to the server store. freshProcess clears the static login, controller and current-sow state
 * before every test so nothing carries over from the previous one. The helpers share a simple
 * order: startSynced first, then open to build a screen, idle to run posted work, and dialogText
 * to read the alert on screen.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.dorrarel.spmobile.EinzeltierApkActivity;
import com.dorrarel.spmobile.GruppenBelegungActivity;
import com.dorrarel.spmobile.GruppenWurfActivity;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.SauDTO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;

import reader.api.blue.DeviceListActivity;

/** The older version's screens that are built: each opens from an explicit intent; the group service saves. */
public class OlderScreensTest extends AppTestBase {

	/**
	 * Without this reset, a test would inherit the previous test's login data, controller instance
	 * or current sow, because these are held statically.
	 */
	@Before
	public void freshProcess() throws Exception {
		Configuration.setLoginData(null);
		MobileController.reset();
		DataUtil.setCurrentSau(null);
	}

	@Test
	public void olderScreensOpen() {
		// The sows 1002, 1003 and 1004 used below only exist after this sync.
		startSynced();
		// Copying into an ArrayList gives the list a Serializable static type, so putExtra takes
		// it as the "data" extra.
		ArrayList<SauDTO> sauen = new ArrayList<>(Arrays.asList(DataUtil.getSau("1002")));
		assertNotNull(open(GruppenBelegungActivity.class, new Intent(context, GruppenBelegungActivity.class)
				.putExtra("data", sauen)).findViewById(R.id.lstBelegungen));
		// group farrowing of a served sow, group weaning of a suckling one
		String[][] modes = { { String.valueOf(GruppenWurfActivity.MODE_ABFERKELN), "1003" }, { String.valueOf(GruppenWurfActivity.MODE_ABSETZEN), "1004" } };
		// Each pair holds a mode constant as a string and a sow number; the screen must show that
		// number in itmSaunr.
		for (String[] m : modes) {
			GruppenWurfActivity wurf = open(GruppenWurfActivity.class, new Intent(context, GruppenWurfActivity.class)
					.putExtra("mode", Integer.parseInt(m[0])).putExtra("data", new ArrayList<>(Arrays.asList(DataUtil.getSau(m[1])))));
			assertEquals(m[1], ((TextView) wurf.findViewById(R.id.itmSaunr)).getText().toString());
		}
		// the single animals of the current litter (sow 1004, piglet 804)
		DataUtil.setCurrentSau(DataUtil.getSau("1004"));
		// The single-animal screen reads its sow from DataUtil's current sow, set just above, and
		// not from the intent.
		EinzeltierApkActivity et = open(EinzeltierApkActivity.class, new Intent(context, EinzeltierApkActivity.class).putExtra("mode", 1));
		assertNotNull(et.findViewById(R.id.etFieldTierID));
		// Only checks that the device list reaches RESUMED inside open.
		open(DeviceListActivity.class, new Intent(context, DeviceListActivity.class));
	}

	@Test
	public void groupFarrowingWarnsWithTheDaysOfGestation() {
		startSynced();
		GruppenWurfActivity wurf = open(GruppenWurfActivity.class, new Intent(context, GruppenWurfActivity.class)
				.putExtra("mode", GruppenWurfActivity.MODE_ABFERKELN).putExtra("data", new ArrayList<>(Arrays.asList(DataUtil.getSau("1003")))));
		// sow 1003 was served 40 days ago; the row opens at her expected date, farrowing is today
		wurf.findViewById(R.id.itmDatum).performClick();
		// The click on itmDatum opens the date picker, which is the latest dialog at this point.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		java.util.Calendar heute = java.util.Calendar.getInstance();
		picker.updateDate(heute.get(java.util.Calendar.YEAR), heute.get(java.util.Calendar.MONTH), heute.get(java.util.Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The warning is formatted with 40, the days between the sow's service and today's
		// farrowing date picked above.
		assertEquals(context.getString(R.string.warning_abferkeln_datum_kl109, 40), dialogText());
	}

	@Test
	public void groupServiceSavesThroughItsPersistenceTask() {
		startSynced();
		// Counting the existing records first lets the check below expect exactly one more,
		// whatever the seed holds.
		int before = server.getStore().find("belegung", "saunr", "1002").size();
		ArrayList<SauDTO> sauen = new ArrayList<>(Arrays.asList(DataUtil.getSau("1002")));
		GruppenBelegungActivity gruppe = open(GruppenBelegungActivity.class,
				new Intent(context, GruppenBelegungActivity.class).putExtra("data", sauen));

		// the group's boar and date go to every row
		AutoCompleteTextView eber = gruppe.findViewById(R.id.eber1AuswahlGrp);
		eber.requestFocus();
		// Typing "Bod" filters the boar suggestions; the adapter fills asynchronously, hence the
		// waitFor before the drop-down is shown.
		eber.setText("Bod");
		waitFor(() -> eber.getAdapter().getCount() > 0);
		eber.showDropDown();
		idle();
		// Committing completion 0 picks the first suggestion, which the assertion below expects to
		// be "Bodo".
		eber.onCommitCompletion(new CompletionInfo(0, 0, null));
		idle();
		gruppe.findViewById(R.id.grpDatum).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Confirming without changing the date keeps the picker's default, today, as checked at
		// the end.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		gruppe.findViewById(R.id.okButton).performClick();

		String saved = context.getString(R.string.message_save_belegung_successful);
		// The save has not finished when the click returns, so the test waits for the success
		// message.
		waitFor(() -> saved.equals(dialogText()));
		List<Element> belegungen = server.getStore().find("belegung", "saunr", "1002");
		assertEquals(before + 1, belegungen.size());
		// The last match is taken as the record just added.
		Element neu = belegungen.get(belegungen.size() - 1);
		assertEquals("Bodo", server.getStore().text(neu, "eber1/name"));
		// Only the first ten characters, the yyyy-MM-dd part, are compared, so any time part the
		// server stores is ignored.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), server.getStore().text(neu, "datum").substring(0, 10));
		assertEquals(Integer.valueOf(2), DataUtil.getSau("1002").getStatus());
	}

	@Test
	public void groupFarrowingKeepsTheRowsDateWhenTheDateLiesBeforeTheService() {
		startSynced();
		GruppenWurfActivity wurf = open(GruppenWurfActivity.class, new Intent(context, GruppenWurfActivity.class)
				.putExtra("mode", GruppenWurfActivity.MODE_ABFERKELN).putExtra("data", new ArrayList<>(Arrays.asList(DataUtil.getSau("1003")))));
		TextView datum = wurf.findViewById(R.id.itmDatum);
		// The date the row shows on opening; it must survive the rejected choice below.
		String expected = datum.getText().toString();
		// sow 1003 was served 40 days ago; 50 days ago lies before that
		datum.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		java.util.Calendar early = java.util.Calendar.getInstance();
		// 50 days back lies before the service 40 days ago, so the choice must be refused.
		early.add(java.util.Calendar.DAY_OF_MONTH, -50);
		picker.updateDate(early.get(java.util.Calendar.YEAR), early.get(java.util.Calendar.MONTH), early.get(java.util.Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(context.getString(R.string.error_abferkeln_datum_belegungsdatum), dialogText());
		// The rejected date is not written into the row.
		assertEquals(expected, datum.getText().toString());
	}

	@Test
	public void groupFarrowingSavesTheLitterOnceAfterConfirmingManyLiveBorn() {
		startSynced();
		// Litters are looked up by the sow's id, not her number.
		String sauId = String.valueOf(DataUtil.getSau("1003").getId());
		int before = server.getStore().find("wurf", "sauid", sauId).size();
		GruppenWurfActivity wurf = open(GruppenWurfActivity.class, new Intent(context, GruppenWurfActivity.class)
				.putExtra("mode", GruppenWurfActivity.MODE_ABFERKELN).putExtra("data", new ArrayList<>(Arrays.asList(DataUtil.getSau("1003")))));
		TextView lebend = wurf.findViewById(R.id.itmLebend);
		lebend.requestFocus();
		// The value is entered between gaining and losing focus, as a user would enter it.
		lebend.setText("31");
		lebend.clearFocus();
		wurf.findViewById(R.id.okButton).performClick();
		// 31 live born triggers a warning naming sow 1003; confirming it with the positive button
		// goes on with the save.
		AlertDialog warning = waitForAlert();
		assertEquals(context.getString(R.string.warning_abferkeln_anzahl, "1003"), messageOf(warning));
		click(warning, DialogInterface.BUTTON_POSITIVE);
		String saved = context.getString(R.string.message_save_wurf_successful);
		waitFor(() -> saved.equals(dialogText()));
		// The extra two seconds give a second save, if one happened, time to reach the store, so
		// the count proves the litter was saved only once.
		long settled = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > settled);
		assertEquals(before + 1, server.getStore().find("wurf", "sauid", sauId).size());
	}

	/**
	 * Launches the start screen and clears last_synch, so that the refresh finishing can be seen
	 * as last_synch becoming today's date (dd.MM.yyyy). The wait also requires that no dialog is
	 * still showing.
	 */
	private void startSynced() {
		StartActivity start = launch().get();
		Configuration.put("last_synch", null);
		start.findViewById(R.id.refreshButton).performClick();
		String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
		waitFor(() -> today.equals(Configuration.get("last_synch"))
				&& (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup drives create, start and resume. idle runs what those posted. The assertion,
		// labelled with the class name, fails if the screen left RESUMED, for example by finishing
		// itself.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		assertEquals(type.getSimpleName(), Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
		return activity;
	}

	private static void idle() {
		// Runs all main-looper tasks that are due now, without advancing the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the dialog shown last (the app's DialogUtil puts it into a text view). */
	private static String dialogText() {
		// Returns null when the latest dialog is not an AlertDialog or is no longer showing, so
		// equals checks inside waitFor stay false until the right dialog appears.
		Dialog d = ShadowDialog.getLatestDialog();
		if (!(d instanceof AlertDialog) || !d.isShowing()) {
			return null;
		}
		CharSequence m = shadowOf((AlertDialog) d).getMessage();
		// If the message is empty, the text is read from the dialog's custom TextView instead.
		if ((m == null || m.length() == 0) && shadowOf((AlertDialog) d).getView() instanceof TextView) {
			m = ((TextView) shadowOf((AlertDialog) d).getView()).getText();
		}
		return m == null ? null : m.toString();
	}
}
