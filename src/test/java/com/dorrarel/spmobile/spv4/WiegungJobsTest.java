/*
 * Weighs fattening animals as the Bayern user. The start screen's button opens the weighing list,
 * and the list's add button opens a new weighing, where the UHF reader adds one row per tag read.
 * One test saves two weights and checks the server's record, the list and the local copy; the
 * other checks a tag read twice and a weight that is no number. The list screen is kept in a
 * field, so a test can bring it back with backTo once the weighing screen has closed.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.Element;

import java.util.List;

/** Weighing and fattening weights (Bayern: the device's UHF ear-tag reader). */
public class WiegungJobsTest extends VerkaufVetTestBase {

	/**
	 * Set by newWeighing; built through next, so backTo can bring it back.
	 */
	private WiegungActivity list;

	/** Start screen's mast-weight button, then a new weighing from the list's add button. */
	private MastGewichtActivity newWeighing() {
		// The controller class is stored as this user's mobile_controller before the app starts.
		StartActivity start = startSynced("bayern", "com.dorrarel.spmobile.spv4.controller.MobileControllerBayern");
		assertEquals(View.VISIBLE, start.findViewById(R.id.mastGewichtButton).getVisibility());
		start.findViewById(R.id.mastGewichtButton).performClick();
		list = next(start);
		list.findViewById(R.id.addButton).performClick();
		return next(list);
	}

	@Test
	public void fatteningWeightsOfTwoAnimalsAreSavedOnline() {
		MastGewichtActivity mg = newWeighing();
		LinearLayout rows = mg.findViewById(R.id.listEinzeltiere);
		// Tags for 900001 and 900003 add two rows in read order.
		chooseUhfReaderAndScan(mg, rows, uhfTag(900001), uhfTag(900003));
		assertEquals("900001", ((TextView) rows.getChildAt(0).findViewById(R.id.itmOmLfdNr)).getText().toString());
		assertEquals("900003", ((TextView) rows.getChildAt(1).findViewById(R.id.itmOmLfdNr)).getText().toString());
		assertEquals("2", ((TextView) mg.findViewById(R.id.anzahlTiere)).getText().toString());

		typeWeight(mg, rows.getChildAt(0), "98,5");
		typeWeight(mg, rows.getChildAt(1), "131");
		mg.findViewById(R.id.okButton).performClick();
		// 98,5 + 131 = 229,5, shown with two decimals and a comma as 229,50.
		assertEquals("229,50", ((TextView) mg.findViewById(R.id.gesamtGewicht)).getText().toString());
		assertTrue(messageOf(waitForAlert()).contains(mg.getString(R.string.message_save_wiegung_successful)));

		Element stored = server.getStore().find("wiegung").get(0);
		// Exactly one stored weighing holds the animal with id 801.
		List<Element> einzel = server.getStore().find("wiegung", "wiegungen/einzeltierWiegung/einzeltierId", "801");
		assertEquals(1, einzel.size());
		// The server gets the weight with a dot: 98,5 typed is stored as 98.5.
		assertEquals("98.5", server.getStore().text(stored, "wiegungen/einzeltierWiegung/gewicht"));
		assertEquals(1, server.getStore().find("wiegung").size());

		// the weighing list shows the saved weighing with its two animals
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(mg.isFinishing());
		// Once the weighing screen has finished, the list comes back and shows the new weighing.
		backTo(list);
		LinearLayout weighings = list.findViewById(R.id.listWiegungen);
		assertEquals(1, weighings.getChildCount());
		assertEquals("2", ((TextView) weighings.getChildAt(0).findViewById(R.id.itmAnzahl)).getText().toString());
		List<WiegungDTO> local = DataUtil.getWiegungen();
		// The app keeps a local copy of the weighing with both animals' weights.
		assertEquals(2, local.get(0).getWiegungen().size());
	}

	@Test
	public void weighingRulesGiveTheAppsMessages() {
		MastGewichtActivity mg = newWeighing();
		LinearLayout rows = mg.findViewById(R.id.listEinzeltiere);
		chooseUhfReaderAndScan(mg, rows, uhfTag(900001));
		// the same animal read again is not weighed twice
		com.handheld.UHF.UhfManager.putTag(uhfTag(900001));
		mg.findViewById(R.id.scanButtonWiegung).performClick();
		// The expected toast is built from the same string resource, with the animal's number.
		String twice = mg.getString(R.string.error_mastgewicht_et, 900001L);
		waitFor(() -> twice.equals(ShadowToast.getTextOfLatestToast()));
		// The repeated tag adds no row.
		assertEquals(1, rows.getChildCount());
		// a weight that is no number
		typeWeight(mg, rows.getChildAt(0), "schwer");
		mg.findViewById(R.id.okButton).performClick();
		// The toast names the text that could not be read as a number.
		assertEquals(mg.getString(R.string.error_number_format, "schwer"), ShadowToast.getTextOfLatestToast());
	}
}
