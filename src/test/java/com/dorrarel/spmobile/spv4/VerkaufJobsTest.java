/*
 * Robolectric tests of the sales flow, built on VerkaufVetTestBase. A sale is started from the
 * start screen's button, filled in page by page in VerkaufActivity through its next button, and
 * saved with the ok button, either online or, with the server stopped, locally. openSale picks a
 * customer and a form, addAnimal enters one animal through the sale dialog, and
 * groupsOfASaleToTheButcher takes a Bayern login to the group overview, where animals are read
 * from the UHF reader and weighed as groups. Each test checks what the screens show and the sale
 * the server stored, found by newSale(), and compares it with the local copy DataUtil returns.
 */
package com.dorrarel.spmobile.spv4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;

public class VerkaufJobsTest extends VerkaufVetTestBase {

	/** Start page: picks the customer from the suggestions as a user taps one, and the form. */
	private VerkaufActivity openSale(StartActivity start, String kundePrefix) {
		// next(start) takes the activity that this click started.
		start.findViewById(R.id.verkaufButton).performClick();
		VerkaufActivity vk = next(start);
		pickFirstSuggestion(vk.findViewById(R.id.kundenAuswahl), kundePrefix);
		((Spinner) vk.findViewById(R.id.formulare)).setSelection(1);
		return vk;
	}

	/** Animal page: the ear tag typed and added; the sale dialog takes sow number, weight and price. */
	private void addAnimal(VerkaufActivity vk, String om, String gewicht, String preis) {
		((EditText) vk.findViewById(R.id.vkOm)).setText(om);
		vk.findViewById(R.id.addTierVkButton).performClick();
		// Fails with the alert's message if an error alert appears instead of the sale dialog,
		// such as for an animal that was already sold.
		AlertDialog d = waitForVkDialog();
		((EditText) d.findViewById(R.id.vkSaunr)).setText("1002");
		((EditText) d.findViewById(R.id.vkGewicht)).setText(gewicht);
		((EditText) d.findViewById(R.id.vkPreis)).setText(preis);
		click(d, DialogInterface.BUTTON_POSITIVE);
	}

	private static AlertDialog waitForVkDialog() {
		// The wait also ends on a showing alert that has a message, so an error alert ends it at
		// once instead of waiting for a sale dialog that will not come.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& (ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.vkSaunr) != null || messageOf(ShadowAlertDialog.getLatestAlertDialog()).length() > 0));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		if (d.findViewById(R.id.vkSaunr) == null) {
			throw new AssertionError("no sale dialog: " + messageOf(d));
		}
		return d;
	}

	@Test
	public void saleWithAnimalVaccinationAndOtherPositionIsSavedOnline() {
		StartActivity start = startSynced();
		assertEquals(View.VISIBLE, start.findViewById(R.id.verkaufButton).getVisibility());
		VerkaufActivity vk = openSale(start, "Schw");
		// The prefix "Schw" resolves to the full customer name shown in the field.
		assertEquals("Schweinehof Berger", ((TextView) vk.findViewById(R.id.kundenAuswahl)).getText().toString());
		select(vk.findViewById(R.id.vkZahlungsart), "Abbucher");
		vk.findViewById(R.id.nextButton).performClick();

		// Weight and price are typed with a decimal comma; the server receives 62.5 and 310.00, as
		// checked below.
		addAnimal(vk, "900001", "62,5", "310,00");
		ListView list = vk.findViewById(R.id.vkList);
		// Runs pending main-looper work so the list's adapter includes the added row before it is
		// counted.
		idle();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("900001", ((TextView) row.findViewById(R.id.itmVkOm)).getText().toString());
		assertEquals("310,00", ((TextView) row.findViewById(R.id.itmVkPreis)).getText().toString());
		vk.findViewById(R.id.nextButton).performClick();

		// vaccinations: date from the picker, the vaccination from the list
		vk.findViewById(R.id.datum).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Confirmed without changing anything, so the date preset in the picker is used.
		click(picker, DialogInterface.BUTTON_POSITIVE);
		select(vk.findViewById(R.id.impfungAuswahl), "Circovirus-Impfung");
		vk.findViewById(R.id.addImpfung).performClick();
		idle();
		assertEquals(1, ((ListView) vk.findViewById(R.id.impfungenList)).getAdapter().getCount());
		vk.findViewById(R.id.nextButton).performClick();

		// other positions
		((EditText) vk.findViewById(R.id.vkSonstigesAuswahl)).setText("Transport");
		((EditText) vk.findViewById(R.id.vkPreisSonstiges)).setText("25");
		vk.findViewById(R.id.addVkSonstigesButton).performClick();
		idle();
		assertEquals(1, ((ListView) vk.findViewById(R.id.vkSonstigesList)).getAdapter().getCount());

		vk.findViewById(R.id.okButton).performClick();
		// Saving ends with an alert whose message reports the result.
		AlertDialog result = waitForAlert();
		assertTrue(messageOf(result).contains(vk.getString(R.string.message_save_verkauf_successful)));

		Element sale = newSale();
		// The animal added as 900001 is stored as einzeltier 801, the same selektion that must be
		// marked ausgeschieden below.
		assertEquals("801", server.getStore().text(sale, "einzeltiere/einzeltier/einzeltierid"));
		assertEquals("62.5", server.getStore().text(sale, "einzeltiere/einzeltier/gewicht"));
		assertEquals("310.00", server.getStore().text(sale, "einzeltiere/einzeltier/preis"));
		// Abbucher is stored as zahlungsart 2, and the form at spinner position 1 as formularId 2.
		assertEquals("2", server.getStore().text(sale, "zahlungsart"));
		assertEquals("2", server.getStore().text(sale, "formularId"));
		assertEquals("212", server.getStore().text(sale, "impfungen/impfung/impfungId"));
		assertEquals("Transport", server.getStore().text(sale, "sonstigePositionen/sonstiges/bezeichnung"));
		assertNotNull(server.getStore().text(server.getStore().byId("selektion", "801"), "ausgeschieden"));
		// the local copy carries the server's id and is no longer marked for upload
		VerkaufDTO local = DataUtil.getVerkauf(DataUtil.getCurrentVerkauf().getPk());
		// The server's id, read as text from the store, must equal the id stored locally.
		assertEquals(server.getStore().text(sale, "id"), String.valueOf(local.getId()));
		// An empty offline list means the saved sale is not waiting for upload.
		assertTrue(DataUtil.getOfflineVerkaeufe().isEmpty());
		assertEquals(1, local.getEinzeltiere().size());
	}

	@Test
	public void deliveryNoteOfTheSavedSaleIsHandedToAPdfViewer() throws Exception {
		VerkaufActivity vk = openSale(startSynced(), "Metz");
		vk.findViewById(R.id.nextButton).performClick();
		// Whole numbers without a comma are accepted as well.
		addAnimal(vk, "900003", "130", "450");
		vk.findViewById(R.id.okButton).performClick();
		AlertDialog result = waitForAlert();
		// The success alert offers the delivery note on its neutral button.
		assertEquals(vk.getString(R.string.button_lieferschein), result.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		result.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

		Intent viewer = waitForStarted(Intent.ACTION_VIEW);
		assertEquals("application/pdf", viewer.getType());
		Uri uri = viewer.getData();
		assertEquals("content", uri.getScheme());
		assertEquals("com.dorrarel.spmobile.fileprovider", uri.getAuthority());
		// The viewer must be granted read access to the content uri, or it could not open the
		// file.
		assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

		// the file behind the uri holds the PDF the server wrote for this sale
		Element note = server.getStore().first("lieferschein", "verkaufId", server.getStore().text(newSale(), "id"));
		assertNotNull(note);
		// The server's copy is fetched over HTTP from its base URL, then spegzh/, then the entry's
		// pfad.
		byte[] served = read(new URL(server.getBaseUrl() + "spegzh/" + server.getStore().text(note, "pfad")).openStream());
		// file_paths.xml: <files-path name="files" path="."/>, so content://AUTHORITY/files/x is filesDir/x
		assertTrue(uri.getPath().startsWith("/files/lieferscheine/"));
		// Removing the /files/ prefix turns the uri path into a path under filesDir, using the
		// mapping noted above.
		byte[] shown = read(new FileInputStream(new File(context.getFilesDir(), uri.getPath().substring("/files/".length()))));
		// The first five bytes, read as ISO-8859-1, must start with the PDF header before the full
		// byte comparison.
		assertTrue(new String(shown, 0, 5, "ISO-8859-1").startsWith("%PDF"));
		assertArrayEquals(served, shown);
	}

	@Test
	public void saleEntryRulesGiveTheAppsMessages() {
		StartActivity start = startSynced();
		start.findViewById(R.id.verkaufButton).performClick();
		VerkaufActivity vk = next(start);
		// Next without a customer must be refused with its message.
		vk.findViewById(R.id.nextButton).performClick();
		assertEquals(vk.getString(R.string.error_verkauf_kein_kunde), latestMessage());

		// This screen is closed and a new one opened, this time with a customer.
		vk.finish();
		vk = openSale(start, "Schw");
		((Spinner) vk.findViewById(R.id.formulare)).setSelection(0);
		vk.findViewById(R.id.nextButton).performClick();
		assertEquals(vk.getString(R.string.error_verkauf_kein_formular), latestMessage());
		((Spinner) vk.findViewById(R.id.formulare)).setSelection(1);
		// With form 1 selected again, next moves on to the animal page.
		vk.findViewById(R.id.nextButton).performClick();

		// no animal yet
		vk.findViewById(R.id.okButton).performClick();
		assertEquals(vk.getString(R.string.error_verkauf_keine_einzeltiere), latestMessage());
		// an animal already sold to a customer in another sale (seed sale 1801)
		((EditText) vk.findViewById(R.id.vkOm)).setText("900002");
		vk.findViewById(R.id.addTierVkButton).performClick();
		assertEquals(vk.getString(R.string.error_verkauf_einzeltier_verkauft1, "Schweinehof Berger"), messageOf(waitForAlert()));
		// the same animal twice in this sale
		addAnimal(vk, "900001", "60", "300");
		((EditText) vk.findViewById(R.id.vkOm)).setText("900001");
		vk.findViewById(R.id.addTierVkButton).performClick();
		assertEquals(vk.getString(R.string.error_verkauf_einzeltier_verkauft2), messageOf(waitForAlert()));

		// another position without a price
		vk.findViewById(R.id.nextButton).performClick();
		vk.findViewById(R.id.nextButton).performClick();
		((EditText) vk.findViewById(R.id.vkSonstigesAuswahl)).setText("Impfpauschale");
		vk.findViewById(R.id.addVkSonstigesButton).performClick();
		assertEquals(vk.getString(R.string.error_verkauf_preis_mandatory), latestMessage());
		// Only the seed sale is on the server, so none of the refused entries saved anything.
		assertEquals(1, server.getStore().find("verkauf").size());
	}

	@Test
	public void offlineSaleIsListedInTheSalesOverview() throws Exception {
		StartActivity start = startSynced();
		VerkaufActivity vk = openSale(start, "Metz");
		vk.findViewById(R.id.nextButton).performClick();
		addAnimal(vk, "900001", "60", "300");
		// Stopped after the animal is added but before ok, so the save has to fall back to local
		// storage.
		server.stop();
		vk.findViewById(R.id.okButton).performClick();
		AlertDialog result = waitForAlert();
		assertTrue(messageOf(result).contains(vk.getString(R.string.message_save_verkauf_successful_local)));
		// Still only the seed sale on the server.
		assertEquals(1, server.getStore().find("verkauf").size());
		assertTrue(DataUtil.checkOfflineVerkaeufe());

		// with an offline sale the start screen's button opens the overview
		start.findViewById(R.id.verkaufButton).performClick();
		// With an offline sale present, the same button opens the overview instead of a new sale.
		VerkaufsUebersichtActivity overview = next(start);
		LinearLayout rows = overview.findViewById(R.id.lstVerkaeufe);
		assertEquals(1, rows.getChildCount());
		assertEquals("Metzgerei Huber", ((TextView) rows.getChildAt(0).findViewById(R.id.itmKunde)).getText().toString());
		// The count column shows the sale's one animal.
		assertEquals("1", ((TextView) rows.getChildAt(0).findViewById(R.id.itmAnzahl)).getText().toString());
		// no delivery note for a sale the server has not seen
		assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.printButton).getVisibility());

		// the customer opens the stored sale, the add button a new one
		rows.getChildAt(0).findViewById(R.id.itmKunde).performClick();
		VerkaufActivity opened = next(overview);
		assertEquals("Metzgerei Huber", ((TextView) opened.findViewById(R.id.kundenAuswahl)).getText().toString());
		overview.findViewById(R.id.addButton).performClick();
		VerkaufActivity fresh = next(overview);
		// A new sale starts with an empty customer field.
		assertEquals("", ((TextView) fresh.findViewById(R.id.kundenAuswahl)).getText().toString());
	}

	@Test
	public void soldPigletOfLitter501IsGoneAfterASync() {
		VerkaufActivity vk = openSale(startSynced(), "Metz");
		vk.findViewById(R.id.nextButton).performClick();
		addAnimal(vk, "900004", "8", "60");
		vk.findViewById(R.id.okButton).performClick();
		// Positive closes the success alert.
		click(waitForAlert(), DialogInterface.BUTTON_POSITIVE);
		assertNotNull(server.getStore().text(server.getStore().byId("selektion", "804"), "ausgeschieden"));

		// the next sync serves litter 501 with piglet 804 as sold
		DataUtil.saveConfiguration("last_synch", "");
		startSynced();
		assertNotNull(DataUtil.getSelektionById(804L).getAusgeschieden());
	}

	@Test
	public void salesGroupWithWeighedAnimalsIsSaved() {
		// group entry is offered by the Bayern controller; its animals come from the device's UHF reader
		StartActivity start = startSynced("bayern", "com.dorrarel.spmobile.spv4.controller.MobileControllerBayern");
		VerkaufActivity vk = openSale(start, "Metz");
		vk.findViewById(R.id.nextButton).performClick();
		// The group entry panel must be visible under this controller.
		assertEquals(View.VISIBLE, vk.findViewById(R.id.gruppenErfassungPanel).getVisibility());
		vk.findViewById(R.id.gruppenErfassung).performClick();
		VerkaufsGruppenUebersichtActivity groups = next(vk);
		groups.findViewById(R.id.addButton).performClick();
		VerkaufsGruppenErfassungActivity group = next(groups);

		LinearLayout rows = group.findViewById(R.id.listGruppen);
		chooseUhfReaderAndScan(group, rows, uhfTag(700011), uhfTag(700012));
		((EditText) group.findViewById(R.id.bezeichnung)).setText("Gruppe A");
		((EditText) group.findViewById(R.id.preisProTier)).setText("120");
		// Weights per row: 31,5 and 29, which sum to the 60,50 shown in the overview below.
		typeWeight(group, rows.getChildAt(0), "31,5");
		typeWeight(group, rows.getChildAt(1), "29");
		group.findViewById(R.id.okButton).performClick();
		// Ok closes the group entry once the group is valid.
		assertTrue(group.isFinishing());

		backTo(groups);
		LinearLayout list = groups.findViewById(R.id.listGruppen);
		assertEquals(1, list.getChildCount());
		assertEquals("Gruppe A", ((TextView) list.getChildAt(0).findViewById(R.id.itmBezeichnung)).getText().toString());
		assertEquals("2", ((TextView) list.getChildAt(0).findViewById(R.id.itmAnzahl)).getText().toString());
		// 31,5 + 29 = 60,5, shown with two decimals and a comma.
		assertEquals("60,50", ((TextView) list.getChildAt(0).findViewById(R.id.itmGewicht)).getText().toString());

		// Ok on the group overview saves the whole sale.
		groups.findViewById(R.id.okButton).performClick();
		assertTrue(messageOf(waitForAlert()).contains(vk.getString(R.string.message_save_verkauf_successful)));
		Element sale = newSale();
		assertEquals("true", server.getStore().text(sale, "gruppenErfassung"));
		// The customer picked with "Metz" is stored as kundeId 902.
		assertEquals("902", server.getStore().text(sale, "kundeId"));
		// the saved sale, as the server answered it, holds the group's animals with their weights
		VerkaufDTO local = DataUtil.getVerkauf(DataUtil.getCurrentVerkauf().getPk());
		assertEquals(server.getStore().text(sale, "id"), String.valueOf(local.getId()));
		assertEquals(2, local.getEinzeltiere().size());
		assertEquals("Gruppe A", local.getEinzeltiere().get(0).getGruppe());
		// compareTo ignores the scale, so 31.5 and 31.50 count as equal, unlike equals.
		assertEquals(0, new BigDecimal("31.5").compareTo(local.getEinzeltiere().get(0).getGewicht()));
		// The price per animal, 120, is set on every animal in the group, so the second one
		// carries it too.
		assertEquals(0, new BigDecimal("120").compareTo(local.getEinzeltiere().get(1).getPreis()));
	}

	@Test
	public void groupWeightIsSharedByTheAnimalsNotDeleted() {
		VerkaufsGruppenUebersichtActivity groups = groupsOfASaleToTheButcher();
		groups.findViewById(R.id.addButton).performClick();
		VerkaufsGruppenErfassungActivity group = next(groups);

		// three animals read, weighed as a group, the second one deleted
		LinearLayout rows = group.findViewById(R.id.listGruppen);
		chooseUhfReaderAndScan(group, rows, uhfTag(700011), uhfTag(700012), uhfTag(700013));
		// Group weighing is switched on before the delete, so the total is split over the animals
		// that remain.
		group.findViewById(R.id.gruppenWiegung).performClick();
		rows.getChildAt(1).findViewById(R.id.itmDeleteButton).performClick();
		assertEquals(2, rows.getChildCount());
		((EditText) group.findViewById(R.id.bezeichnung)).setText("Gruppe B");
		((EditText) group.findViewById(R.id.gesamtGewicht)).setText("200");
		group.findViewById(R.id.okButton).performClick();
		backTo(groups);
		groups.findViewById(R.id.okButton).performClick();
		assertTrue(messageOf(waitForAlert()).contains(groups.getString(R.string.message_save_verkauf_successful)));

		// the sale as the server answered it: the deleted animal stays in the list, marked, and the two
		// others share the total
		VerkaufDTO local = DataUtil.getVerkauf(DataUtil.getCurrentVerkauf().getPk());
		// Index 1 is the deleted animal: it stays in the list, marked, while indexes 0 and 2 carry
		// 100 each.
		assertTrue(local.getEinzeltiere().get(1).getKzDeleted());
		assertEquals(0, new BigDecimal("100").compareTo(local.getEinzeltiere().get(0).getGewicht()));
		assertEquals(0, new BigDecimal("100").compareTo(local.getEinzeltiere().get(2).getGewicht()));
	}

	@Test
	public void groupCountsAndSellsTheAnimalsNotDeleted() {
		VerkaufsGruppenUebersichtActivity groups = groupsOfASaleToTheButcher();
		groups.findViewById(R.id.addButton).performClick();
		VerkaufsGruppenErfassungActivity group = next(groups);

		// animal 801 read by its UHF tag (not found locally, so the position carries only the tag), a second one deleted
		LinearLayout rows = group.findViewById(R.id.listGruppen);
		chooseUhfReaderAndScan(group, rows, uhfTag(900001), uhfTag(700011));
		rows.getChildAt(1).findViewById(R.id.itmDeleteButton).performClick();
		// Two read, one deleted, so the count shows 1.
		assertEquals("1", ((TextView) group.findViewById(R.id.anzahlTiere)).getText().toString());
		((EditText) group.findViewById(R.id.bezeichnung)).setText("Gruppe C");
		((EditText) group.findViewById(R.id.preisProTier)).setText("120");
		group.findViewById(R.id.okButton).performClick();
		backTo(groups);
		groups.findViewById(R.id.okButton).performClick();
		assertTrue(messageOf(waitForAlert()).contains(groups.getString(R.string.message_save_verkauf_successful)));
		// Selektion 801 marked ausgeschieden shows that the tag-only position was sold.
		assertNotNull(server.getStore().text(server.getStore().byId("selektion", "801"), "ausgeschieden"));
	}

	@Test
	public void deletedAnimalCanBeReadIntoTheGroupAgain() {
		VerkaufsGruppenUebersichtActivity groups = groupsOfASaleToTheButcher();
		groups.findViewById(R.id.addButton).performClick();
		VerkaufsGruppenErfassungActivity group = next(groups);
		LinearLayout rows = group.findViewById(R.id.listGruppen);
		chooseUhfReaderAndScan(group, rows, uhfTag(700011), uhfTag(700012));
		// The deleted animal is removed from the rows at once.
		rows.getChildAt(1).findViewById(R.id.itmDeleteButton).performClick();
		assertEquals(1, rows.getChildCount());
		// The tag is given to UhfManager before the scan button is pressed, so that this scan can
		// read it.
		com.handheld.UHF.UhfManager.putTag(uhfTag(700012));
		group.findViewById(R.id.scanButtonWiegung).performClick();
		// The row count reaching 2 shows the deleted tag was accepted again rather than taken as a
		// duplicate.
		waitFor(() -> rows.getChildCount() == 2);
		assertEquals("2", ((TextView) group.findViewById(R.id.anzahlTiere)).getText().toString());
	}

	@Test
	public void reopenedGroupKeepsItsPrice() {
		VerkaufsGruppenUebersichtActivity groups = groupsOfASaleToTheButcher();
		groups.findViewById(R.id.addButton).performClick();
		VerkaufsGruppenErfassungActivity group = next(groups);
		chooseUhfReaderAndScan(group, group.findViewById(R.id.listGruppen), uhfTag(700011));
		((EditText) group.findViewById(R.id.bezeichnung)).setText("Gruppe D");
		((EditText) group.findViewById(R.id.preisProTier)).setText("150");
		group.findViewById(R.id.okButton).performClick();
		backTo(groups);

		// the group opened again from the overview and saved unchanged
		((LinearLayout) groups.findViewById(R.id.listGruppen)).getChildAt(0).findViewById(R.id.itmBezeichnung).performClick();
		VerkaufsGruppenErfassungActivity reopened = next(groups);
		// The price typed as 150 comes back formatted with two decimals and a comma.
		assertEquals("150,00", ((EditText) reopened.findViewById(R.id.preisProTier)).getText().toString());
		reopened.findViewById(R.id.okButton).performClick();
		assertTrue(reopened.isFinishing());
		// Saving the reopened group unchanged must keep 150 on its animal.
		assertEquals(0, new BigDecimal("150").compareTo(DataUtil.getCurrentVerkauf().getEinzeltiere().get(0).getPreis()));
	}

	/** Bayern's sale to the butcher, gone on to its group overview. */
	private VerkaufsGruppenUebersichtActivity groupsOfASaleToTheButcher() {
		// Requires a Bayern login: the group entry button used next belongs to that controller's
		// panel.
		VerkaufActivity vk = openSale(startSynced("bayern", "com.dorrarel.spmobile.spv4.controller.MobileControllerBayern"), "Metz");
		vk.findViewById(R.id.nextButton).performClick();
		vk.findViewById(R.id.gruppenErfassung).performClick();
		return next(vk);
	}

	private static byte[] read(InputStream in) throws IOException {
		// try-with-resources closes the stream it is given, even when reading fails.
		try (InputStream i = in) {
			return i.readAllBytes();
		}
	}

	/** The sale stored by the test (the seed holds sale 1801). */
	private Element newSale() {
		// Every stored sale except 1801 is a candidate; with several new ones, the last in store
		// order is returned.
		Element sale = null;
		for (Element v : server.getStore().find("verkauf")) {
			if (!"1801".equals(server.getStore().text(v, "id"))) {
				sale = v;
			}
		}
		// Fails if the test did not store a sale.
		assertNotNull("no sale stored", sale);
		return sale;
	}
}
