/*
 * Supplies the default answers for the IMobileController hooks: activity classes loaded by name,
 * Bluetooth receiver classes, ear tag lengths, layout and string resource ids, feature flags and
 * callbacks that adjust an activity's views. Most methods return constants, and several int
 * getters return -1 instead of a resource id. Subclasses override single hooks. displayFerkeldaten
 * reads the layout id through MobileController.getInstance(), so an override on the active
 * controller takes effect there. Only the three-argument validateEinzeltierVerkauf reads data
 * through DataUtil, and it throws BusinessException when the selection is already sold.
 */
package com.dorrarel.spmobile.spv4.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorrarel.spmobile.spv4.OmErfassungActivity;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.adapter.KundenAdapter;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.AT288Receiver;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.DataScalesWeightReceiver;

import java.util.List;

public class MobileControllerDefault implements IMobileController {
	
	/**
	 * The class is resolved by name at run time, so a renamed or missing activity shows up only
	 * when this is called, as ClassNotFoundException.
	 */
	public Class getSelektionActivityClass() throws ClassNotFoundException {
		return Class.forName("com.dorrarel.spmobile.spv4.SelektionActivity");
	}

	public Boolean getWurfVerwendung() {
		return false;
	}
	
	/**
	 * Returns receiver classes rather than instances; this default lists AT288Receiver only.
	 */
	public Class<BluetoothReceiver>[] getOmReceiver() {
		return new Class[]{AT288Receiver.class};
	}

	public Integer getOmPrefixLength() {
		return 2;
	}

	public Integer getOmLength() {
		return 5;
	}

	public Boolean getOmLfbis() {
		return true;
	}
	
	/**
	 * The default has no history lookup and returns null, so callers must accept null here.
	 */
	public Integer getHistoryLfdNrForSelektion(SelektionDTO selektion, String stallnummer) {
		return null;
	}

	/**
	 * Sort columns in SQL ORDER BY form: GESCHLECHT descending, then SPITZENNR; the leading space
	 * separates it when it is appended to other query text.
	 */
	public String getEinzeltierSortierung() {
		return " GESCHLECHT DESC,SPITZENNR";
	}

	public Class<BluetoothReceiver>[] getWeightReceiver() {
		return new Class[]{DataScalesWeightReceiver.class};
	}

	public Class getWurfgewichtActivityClass() throws ClassNotFoundException {
		return Class.forName("com.dorrarel.spmobile.spv4.szvbw.WurfgewichtActivitySZVBW");
	}

	/**
	 * A ViewStub can be inflated only once, and afterwards it is no longer found by findViewById,
	 * so this expects one call per freshly set layout.
	 */
	public void displayFerkeldaten(Activity activity, SelektionDTO dto, int mode) {
		// hide the einzeltier weight info if there is none to display
		ViewStub stub = (ViewStub) activity.findViewById(R.id.einzeltierInfo);

		// The id comes from the active controller, not necessarily this object, so an overriding
		// getLayoutEinzeltierInfo changes what is inflated; any negative value hides the stub
		// instead.
		if (MobileController.getInstance().getLayoutEinzeltierInfo() > -1) {
			stub.setLayoutResource(MobileController.getInstance().getLayoutEinzeltierInfo());
			stub.inflate();
			stub.setVisibility(View.VISIBLE);
		} else {
			stub.setVisibility(View.GONE);
		}
	}

	public int getLayoutEinzeltierInfo() {
		return R.layout.ferkeldaten_et_info;
	}

	public int getProbenId() {
		return -1;
	}

	public int getSelektionsOhrmarke() {
		return -1;
	}

	public int getLayoutAbferkeln() {
		return R.layout.activity_abferkeln;
	}

	public int getLayoutAbsetzen() {
		return R.layout.activity_absetzen;
	}

	/**
	 * -1 is not a valid string id; the ZVSH variant overrides this because its displayFerkeldaten
	 * passes the value to getString, which would throw Resources.NotFoundException for -1.
	 */
	public int getPvcNummer() {
		return -1;
	}

	public AdapterView.OnItemSelectedListener getLieferscheinKategorieListener() {
		return null;
	}

	/**
	 * The default validators accept everything and leave the handler and the processed list
	 * untouched.
	 */
	public boolean validateFerkeldaten(Activity activity, SelektionDTO selektion,
			Handler handler, List<String> processed) {
		return true;
	}

	public boolean validateAbferkeln(Activity activity, Handler handler, List<String> processed) {
		return true;
	}

	public boolean validateAbsetzen(Activity activity, Handler handler, List<String> processed, boolean absetzen) {
		return true;
	}

	public int getLayoutBelegung() {
		return R.layout.activity_belegung;
	}

	public int getVerlustGewicht() {
		return -1;
	}

	public Class getOMErfassungActivityClass() throws ClassNotFoundException {
		return OmErfassungActivity.class;
	}

	/**
	 * Builds a new adapter on each call, bound to kunden_item_layout.
	 */
	public ArrayAdapter<KundeDTO> getVkKundenAdapter(Activity activity) {
		return new KundenAdapter(activity, R.layout.kunden_item_layout);
	}

	public boolean absetzGewicht() {
		return false;
	}

	public boolean gewicht21Tage() {
		return false;
	}

	public void onKundeSelected(Activity activity, KundeDTO kunde) throws BusinessException {
	}

	public boolean autoIncPvcNummer() {
		return true;
	}

	public boolean autoIncSelOmNummer() {
		return false;
	}

	public boolean displayAutoUebernahme() {
		return false;
	}

	public boolean copyStallnummer() {
		return true;
	}
	
	public int getLayoutJungtierAuswahl() {
		return R.layout.jungtier_auswahl;
	}

	public int getLayoutJungtierAuswahlHistoryItem() {
		return R.layout.jungtier_history_item_layout;
	}

	/**
	 * The LFBIS row stays visible only when Configuration.omLfbis() is true; this consults
	 * Configuration rather than this controller's getOmLfbis(). rowOM2 is always hidden.
	 */
	public void displayJungtierAuswahl(Activity activity) {
		if(!Configuration.omLfbis()) {
			activity.findViewById(R.id.rowLfbis).setVisibility(View.GONE);
		}
		activity.findViewById(R.id.rowOM2).setVisibility(View.GONE);
	}

	public boolean untergewichtigAbsetzen() {
		return false;
	}

	public boolean geburtsGewicht() {
		return false;
	}

	public boolean totGeburten() {
		return false;
	}

	public boolean untergewichtigGeburt() {
		return false;
	}

	public boolean syncFilterEnabled() {
		return false;
	}

	public int getLogo() {
		return -1;
	}

	public int getOrgContentForFerkeldaten(Context context) {
		return -1;
	}

	/**
	 * This four-argument variant accepts everything; the three-argument one below enforces the
	 * already-sold rule.
	 */
	public void validateEinzeltierVerkauf(Activity activity, AlertDialog currentDlg,
			VerkaufDTO vk, SelektionDTO selektionDto) throws BusinessException {
	}

	/**
	 * A non-null pkVerkauf means the selection already belongs to a sale. That sale and its
	 * customer are loaded only to put the customer's name into the error text, so both DataUtil
	 * lookups must return an object or a NullPointerException replaces the BusinessException.
	 */
	public void validateEinzeltierVerkauf(Activity activity, VerkaufDTO verkauf, SelektionDTO selektion) throws BusinessException {
		if (selektion.getPkVerkauf() != null) {
			VerkaufDTO vkBefore = DataUtil.getVerkauf(selektion.getPkVerkauf());
			KundeDTO kundeBefore = DataUtil.getKunde(vkBefore.getKundeId());
			throw new BusinessException(activity.getString(R.string.error_verkauf_einzeltier_verkauft1, kundeBefore.getName()));
		}
	}

	/**
	 * Same row handling as displayJungtierAuswahl, applied to the single-animal sale screen.
	 */
	public void displayVerkaufEinzeltier(Activity activity, VerkaufDTO dto) {
		if(!Configuration.omLfbis()) {
			activity.findViewById(R.id.rowLfbis).setVisibility(View.GONE);
		}
		activity.findViewById(R.id.rowOM2).setVisibility(View.GONE);
	}

	public void displayVerkaufDialog(
			Activity activity, View dlgContent,
			VerkaufDTO verkauf) {
	}

	public boolean verkaufsGruppenErfassung() {
		return false;
	}

	public void displayVerkauf(Activity activity, VerkaufDTO dto) {
	}

	public void displayAbferkeln(Activity activity) {
	}

	public void validateSelektion(Activity activity, SelektionDTO updatedSel) throws BusinessException {
	}

	public int getSauNotFoundMessage() {
		return R.string.error_sau_not_found;
	}

	/**
	 * By default the JS lookup reports the same not-found message as the sow lookup.
	 */
	public int getJSNotFoundMessage() {
		return R.string.error_sau_not_found;
	}
}
