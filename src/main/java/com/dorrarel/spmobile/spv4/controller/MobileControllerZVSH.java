/*
 * Adapts the default controller for the ZVSH variant. It loads ZVSH activity classes, reads ear
 * tags with AWRDefaultReceiver using a prefix of 3 and a length of 12, enables Wurf usage and
 * auto-increment of the selection ear tag number, and supplies ZVSH layouts, a logo and its own
 * not-found message. getHistoryLfdNrForSelektion is the only hook that reads the database: it
 * returns the highest LFDNR of selection history entries, optionally limited to one barn number.
 * The display hooks hide rows that do not apply; displayFerkeldaten first runs the inherited stub
 * handling and then relabels the PVC field. Many overrides return the same values as the defaults.
 */
package com.dorrarel.spmobile.spv4.controller;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.AWRDefaultReceiver;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.DataScalesWeightReceiver;

import java.util.List;

public class MobileControllerZVSH extends MobileControllerDefault implements IMobileController {
	
	@Override
	public Class getSelektionActivityClass() throws ClassNotFoundException {
		// Resolved by name from the zvsh package, so a missing class fails only when this is
		// called.
		return Class.forName("com.dorrarel.spmobile.spv4.zvsh.SelektionActivityZVSH");
	}

	@Override
	public Boolean getWurfVerwendung() {
		return true;
	}
	
	@Override
	public Class<BluetoothReceiver>[] getOmReceiver() {
		return new Class[]{AWRDefaultReceiver.class};
	}

	@Override
	public Integer getOmPrefixLength() {
		// Prefix length 3 and total length 12 replace the default 2 and 5.
		return 3;
	}

	@Override
	public Integer getOmLength() {
		return 12;
	}

	@Override
	public Boolean getOmLfbis() {
		// The inherited display hooks decide on the LFBIS row through Configuration.omLfbis(), not
		// through this getter.
		return false;
	}
	
	@Override
	public Integer getHistoryLfdNrForSelektion(SelektionDTO selektion, String stallnummer) {
		SQLiteDatabase db = DataUtil.getReadableDataBase();
		Cursor cursor = null;

		try {
			// The action constant is concatenated into the SQL text, while stallnummer is passed
			// as a bound parameter for the placeholder.
			String query = "SELECT max(LFDNR) FROM HISTORY, SELEKTION WHERE AKTION = " + HistoryDTO.AKTION_SELEKTION + " " +
			"AND " + //$NON-NLS-1$
			"HISTORY.PKSELEKTION = SELEKTION.PK ";
			String[] args = null;
			
			// Without a barn number args stays null, which rawQuery accepts for a query with no
			// placeholders.
			if(stallnummer != null) {
				query += "AND " + //$NON-NLS-1$
				"SELEKTION.STALLNUMMER = ?";
				args = new String[]{stallnummer};
			}

			cursor = db.rawQuery(query, args);

			// MAX without GROUP BY yields one row even when nothing matches, and its value is then
			// SQL NULL. getInt returns a primitive int, so it cannot report that NULL as null.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getInt(0);
			}

			return null;
		} finally {
			// Cursor and database handle are released in finally, on both the return path and the
			// exception path.
			if (cursor != null) {
				cursor.close();
			}

			db.close();
		}
	}

	@Override
	public String getEinzeltierSortierung() {
		// Sorts by SPITZENNR alone, dropping the default's GESCHLECHT ordering; the leading space
		// is kept for concatenation.
		return " SPITZENNR";
	}

	@Override
	public Class<BluetoothReceiver>[] getWeightReceiver() {
		return new Class[]{DataScalesWeightReceiver.class};
	}

	@Override
	public Class getWurfgewichtActivityClass() throws ClassNotFoundException {
		return Class.forName("com.dorrarel.spmobile.spv4.szvbw.WurfgewichtActivitySZVBW");
	}

	@Override
	public void displayFerkeldaten(Activity activity, SelektionDTO selektion, int mode) {
		// The superclass inflates or hides the einzeltierInfo stub first; the steps below then
		// adjust fields of the same layout.
		super.displayFerkeldaten(activity, selektion, mode);

		// enable the ear tag fields
		activity.findViewById(R.id.etFieldOmPrefix).setEnabled(true);
		activity.findViewById(R.id.etFieldOmlfdnr).setEnabled(true);

		View row = activity.findViewById(R.id.editOM);
		row.setVisibility(View.GONE);
		row = activity.findViewById(R.id.rowOM2);
		row.setVisibility(View.GONE);

		// Change text for PVC number
		TextView tvLabel = (TextView) activity.findViewById(R.id.labelPvcNummer);
		// The label id comes from the active controller, which here is R.string.label_pvc; a
		// controller still returning -1 would make getString throw.
		tvLabel.setText(activity.getString(MobileController.getInstance().getPvcNummer()));

		// Each of these ids must exist in the activity's layout, or findViewById returns null and
		// setVisibility throws NullPointerException.
		row = activity.findViewById(R.id.rowProbenId);
		row.setVisibility(View.GONE);
		row = activity.findViewById(R.id.rowAnomalie2);
		row.setVisibility(View.GONE);
		row = activity.findViewById(R.id.rowKatalogfreigabe);
		row.setVisibility(View.GONE);
		row = activity.findViewById(R.id.rowBild);
		row.setVisibility(View.GONE);
		row = activity.findViewById(R.id.rowVerlustgewicht);
		row.setVisibility(View.GONE);

	}

	@Override
	public int getLayoutEinzeltierInfo() {
		// Only delegates, so it behaves exactly as if it were not overridden.
		return super.getLayoutEinzeltierInfo();
	}

	@Override
	public boolean absetzGewicht() {
		return false;
	}
	
	@Override
	public boolean autoIncPvcNummer() {
		return false;
	}
	
	/**
	 * The reverse of the defaults: the selection ear tag number is auto-incremented, and the PVC
	 * number is not.
	 */
	@Override
	public boolean autoIncSelOmNummer() {
		return true;
	}

	@Override
	public boolean copyStallnummer() {
		return true;
	}
	
	@Override
	public int getProbenId() {
		return -1;
	}
	
	@Override
	public int getPvcNummer() {
		return R.string.label_pvc;
	}
	
	@Override
	public int getVerlustGewicht() {
		return -1;
	}
	
	@Override
	public int getSauNotFoundMessage() {
		return R.string.error_sau_not_found_zvsh;
	}
	
	@Override
	public int getSelektionsOhrmarke() {
		// Replaces the default -1 with a real string resource for the selection ear tag label.
		return R.string.label_selektions_om;
	}
	
	@Override
	public void displayVerkauf(Activity activity, VerkaufDTO dto) {
 		// Hide all not needed fields
 		activity.findViewById(R.id.rowVkKategorie).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkFormular).setVisibility(View.GONE);
 		activity.findViewById(R.id.rowVkLetzteTraenke).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkLetzteFuetterung).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkAbfahrtszeit).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkFahrtdauer).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkSelbstabholung).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkKfzkenneichen).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkAnhKennzeichen).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkZahlungsart).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkKilometer).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkRabatt).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkUnkopiert).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkTransport).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkTransportFirma).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkTransfer).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVkNachricht).setVisibility(View.GONE);
	}

	@Override
	public void displayVerkaufDialog(Activity activity, View dlgContent,
			VerkaufDTO verkauf) {
 		// Hide all not needed fields
 		dlgContent.findViewById(R.id.rowSaunr).setVisibility(View.GONE);
 		dlgContent.findViewById(R.id.rowNettopreis).setVisibility(View.GONE);
 		dlgContent.findViewById(R.id.rowBruttopreis).setVisibility(View.GONE);
 		dlgContent.findViewById(R.id.rowPreis2).setVisibility(View.GONE);
 		dlgContent.findViewById(R.id.rowImpfkosten).setVisibility(View.GONE);
 		dlgContent.findViewById(R.id.rowOhneBerechnung).setVisibility(View.GONE);
 		dlgContent.findViewById(R.id.rowNettopreis).setVisibility(View.GONE);
	}

	@Override
	public void displayAbferkeln(Activity activity) {
	}

	@Override
	public boolean displayAutoUebernahme() {
		return false;
	}

	@Override
	public boolean geburtsGewicht() {
		return false;
	}

	@Override
	public int getJSNotFoundMessage() {
		return R.string.error_sau_not_found;
	}

	@Override
	public int getLayoutAbferkeln() {
		return R.layout.activity_abferkeln;
	}

	@Override
	public int getLayoutAbsetzen() {
		return R.layout.activity_absetzen;
	}

	@Override
	public int getLayoutBelegung() {
		return R.layout.activity_belegung;
	}

	@Override
	public int getLayoutJungtierAuswahl() {
		// The inherited displayJungtierAuswahl looks up rowOM2 in whatever layout is shown, and
		// rowLfbis when Configuration.omLfbis() is false, so this layout needs those ids.
		return R.layout.jungtier_auswahl_zvsh;
	}

	@Override
	public int getLayoutJungtierAuswahlHistoryItem() {
		return R.layout.jungtier_history_item_layout_zvsh;
	}

	@Override
	public AdapterView.OnItemSelectedListener getLieferscheinKategorieListener() {
		return null;
	}
	
	@Override
	public int getLogo() {
		// Supplies a drawable where the default returns -1.
		return R.drawable.zvsh_logo;
	}

	@Override
	public int getOrgContentForFerkeldaten(Context context) {
		return -1;
	}

	@Override
	public boolean gewicht21Tage() {
		return false;
	}

	@Override
	public void onKundeSelected(Activity activity, KundeDTO kunde) throws BusinessException {
	}

	@Override
	public boolean syncFilterEnabled() {
		return false;
	}

	@Override
	public boolean totGeburten() {
		return false;
	}

	@Override
	public boolean untergewichtigAbsetzen() {
		return false;
	}

	@Override
	public boolean untergewichtigGeburt() {
		return false;
	}

	/**
	 * Like the defaults, these validators accept every input.
	 */
	@Override
	public boolean validateAbferkeln(Activity activity, Handler handler, List<String> processed) {
		return true;
	}

	@Override
	public boolean validateAbsetzen(Activity activity, Handler handler, List<String> processed, boolean absetzen) {
		return true;
	}

	@Override
	public boolean validateFerkeldaten(Activity activity, SelektionDTO selektion,
			Handler handler, List<String> processed) {
		return true;
	}

	@Override
	public boolean verkaufsGruppenErfassung() {
		return false;
	}
}
