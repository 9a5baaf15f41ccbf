/*
 * Adapts the mobile app for one breeding-association variant by overriding
 * MobileControllerDefault. Most overrides return fixed answers: layouts, string and drawable
 * resources, receiver classes for ear-tag readers and scales, activity classes, and feature flags.
 * The remaining overrides show or hide rows on the farrowing, piglet-data, weaning, sale and
 * selection screens, and validate those screens. The farrowing and weaning validators skip names
 * already in the caller's processed list and post the first failure to a Handler as a message with
 * what 2, carrying that list. The sale and selection validators throw BusinessException instead.
 * Litter, sow and sale state is read from DataUtil's static current objects.
 */
package com.dorrarel.spmobile.spv4.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.adapter.KeyValueSpinnerAdapter;
import com.dorrarel.spmobile.spv4.adapter.KundenAdapterEGZH;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.GenProbenUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.dto.HistoryDTO;
import com.dorrarel.spmobile.spv4.dto.KundeDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.egzh.OmErfassungEGZHActivity;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.rfid.AWRDefaultReceiver;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.IDTRONIC_UHFReceiver;
import com.dorrarel.spmobile.spv4.rfid.KernScalesWeightReceiver;
import com.dorrarel.spmobile.spv4.rfid.KernScalesWeightReceiverICX100K3_BLE;
import com.dorrarel.spmobile.spv4.rfid.MeierBrakenbergScalesWeightReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MobileControllerEGZH extends MobileControllerDefault implements IMobileController {
	/**
	 * Usage codes compared against the current litter's Verwendung. Only VERWENDUNG_Z is read in
	 * this class, where it switches on the farrowing and weaning checks.
	 */
	private static final int VERWENDUNG_FE = 1;
	private static final int VERWENDUNG_FE_ET = 2;
	private static final int VERWENDUNG_Z = 3;

	@Override
	public Class getSelektionActivityClass() throws ClassNotFoundException {
		// Loaded by name through reflection, so a moved or renamed class fails only at runtime
		// with ClassNotFoundException.
		return Class.forName("com.dorrarel.spmobile.spv4.egzh.SelektionActivityEGZH");
	}

	@Override
	public int getLayoutAbferkeln() {
		return R.layout.activity_abferkeln_egzh;
	}

	@Override
	public Boolean getWurfVerwendung() {
		return Boolean.TRUE;
	}

	@Override
	public int getLayoutJungtierAuswahl() {
		return R.layout.jungtier_auswahl;
	}

	@Override
	public int getLayoutJungtierAuswahlHistoryItem() {
		return R.layout.jungtier_history_item_layout;
	}

	@Override
	public int getLayoutBelegung() {
		return R.layout.activity_belegung;
	}

	@Override
	public Class<BluetoothReceiver>[] getOmReceiver() {
		// Read together with getOmPrefixLength and getOmLength below, which give a prefix length
		// of 0 and a tag length of 12 for this variant.
		return new Class[]{IDTRONIC_UHFReceiver.class, AWRDefaultReceiver.class};
	}

	@Override
	public Integer getOmPrefixLength() {
		return 0;
	}

	@Override
	public Integer getOmLength() {
		return 12;
	}

	@Override
	public Boolean getOmLfbis() {
		return Boolean.FALSE;
	}

	@Override
	public Integer getHistoryLfdNrForSelektion(SelektionDTO et, String stallnummer) {

		// A new handle is opened on every call and closed in the finally block, together with the
		// cursor, even when the query throws.
		SQLiteDatabase db = DataUtil.getReadableDataBase();
		String rawQuery;
		String[] selectionArgs = null;

		Cursor cursor = null;
		Integer result = null;
		try {
			// Takes the highest LFDNR among selection history entries. Only the presence of
			// stallnummer matters, not its value: it restricts the rows to the stall number of et.
			rawQuery = "SELECT max(LFDNR) FROM HISTORY, SELEKTION WHERE AKTION = " + HistoryDTO.AKTION_SELEKTION + " AND HISTORY.PKSELEKTION = SELEKTION.PK ";

			if (stallnummer != null) {
				rawQuery += "AND SELEKTION.STALLNUMMER = ?";
				// The bound value is taken from et, not from the stallnummer argument, so et must
				// be non-null whenever stallnummer is. For example, stallnummer "x" with et at
				// stall 5 binds "5".
				selectionArgs = new String[]{String.valueOf(et.getStallnummer())};
			}

			// selectionArgs stays null when there is no stall filter, because the unfiltered query
			// has no placeholder to bind.
			cursor = db.rawQuery(rawQuery, selectionArgs);

			if (cursor != null) {
				// An aggregate without GROUP BY yields one row even when no history entry matches.
				// So result stays null only when there is no cursor or no first row.
				if (cursor.moveToFirst()) {
					result = cursor.getInt(0);
				}
			}

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}

		return result;
	}

	@Override
	public String getEinzeltierSortierung() {
		return " SPITZENNR";
	}

	@Override
	public Class<BluetoothReceiver>[] getWeightReceiver() {
		return new Class[]{KernScalesWeightReceiver.class, MeierBrakenbergScalesWeightReceiver.class, KernScalesWeightReceiverICX100K3_BLE.class};
	}

	@Override
	public Class getWurfgewichtActivityClass() throws ClassNotFoundException {
		// Reuses a weight activity from another package, loaded by name like the selection
		// activity.
		return Class.forName("com.dorrarel.spmobile.spv4.bayern.WurfgewichtActivityBayern");
	}

	@Override
	public boolean untergewichtigGeburt() {
		return true;
	}

	@Override
	public boolean totGeburten() {
		return true;
	}

	@Override
	public int getSauNotFoundMessage() {
		return R.string.error_sau_not_found_szvbw;
	}

	@Override
	public int getJSNotFoundMessage() {
		return R.string.error_sau_not_found;
	}

	@Override
	public void displayAbferkeln(Activity activity) {

		// The first entry, with an empty key, is the "not recorded" placeholder at position 0.
		// validateAbferkeln treats position 0 as a missing answer.
		List<KeyValue> verhalten = new ArrayList<KeyValue>();
		verhalten.add(new KeyValue("", " - nicht erfasst -"));
		verhalten.add(new KeyValue("1", "sehr ruhig"));
		verhalten.add(new KeyValue("2", "ruhig"));
		verhalten.add(new KeyValue("3", "nervös"));
		verhalten.add(new KeyValue("4", "aggressiv"));

		List<KeyValue> jaNein = new ArrayList<KeyValue>();
		jaNein.add(new KeyValue("", " - nicht erfasst -"));
		jaNein.add(new KeyValue("0", "nein"));
		jaNein.add(new KeyValue("1", "ja"));

		View verhaltenAbf = activity.findViewById(R.id.includeVerhaltenAbf);
		// When the layout has no includeVerhaltenAbf view, the method does nothing.
		if (verhaltenAbf != null) {
			verhaltenAbf.setVisibility(View.VISIBLE);
			verhaltenAbf.findViewById(R.id.merkmalAbf1).setVisibility(View.VISIBLE);
			verhaltenAbf.findViewById(R.id.merkmalAbf2).setVisibility(View.VISIBLE);
			verhaltenAbf.findViewById(R.id.merkmalAbf3).setVisibility(View.VISIBLE);
			verhaltenAbf.findViewById(R.id.merkmalAbf4).setVisibility(View.VISIBLE);

			// An adapter is set only while none exists yet. Calling this again therefore keeps the
			// user's current choices instead of resetting each spinner to position 0.
			if (((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf1)).getAdapter() == null) {
				((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf1)).setAdapter(new KeyValueSpinnerAdapter(activity, verhalten));
			}
			if (((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf2)).getAdapter() == null) {
				((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf2)).setAdapter(new KeyValueSpinnerAdapter(activity, verhalten));
			}
			if (((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf3)).getAdapter() == null) {
				((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf3)).setAdapter(new KeyValueSpinnerAdapter(activity, verhalten));
			}
			if (((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf4)).getAdapter() == null) {
				((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf4)).setAdapter(new KeyValueSpinnerAdapter(activity, jaNein));
			}
		}
	}

	@Override
	public boolean validateAbferkeln(Activity activity, Handler handler, List<String> processed) {
		// Checks run only for litters whose usage is VERWENDUNG_Z. A missing litter or a null
		// usage passes at once. The Integer is unboxed here, so values are compared, not
		// references.
		if (DataUtil.getCurrentWurf() == null || DataUtil.getCurrentWurf().getVerwendung() == null || DataUtil.getCurrentWurf().getVerwendung() != VERWENDUNG_Z)
			return true;

		// These names are both the keys recorded in the processed list and the property sent to
		// the handler with an error.
		String[] abfProperties = new String[]{"merkmalAbf1", "merkmalAbf2", "merkmalAbf3", "merkmalAbf4"};
		View verhaltenAbf = activity.findViewById(R.id.includeVerhaltenAbf);

		for (String property : abfProperties) {
			if (!processed.contains(property)) {
				if (processed.contains(property))
					continue;
				// Only the first, third and fourth fields are mandatory. merkmalAbf2 has no check
				// and is marked processed as it stands. With merkmalAbf1 still at position 0, the
				// handler receives "merkmalAbf1" and the remaining fields are not examined in this
				// call.
				if (property.equals(abfProperties[0]) && ((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf1)).getSelectedItemPosition() == 0) {
					sendMessage(handler, 2, property, activity.getString(R.string.error_behaviour_sow_piglet_missing), processed);
					return false;
				}
				if (property.equals(abfProperties[2]) && ((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf3)).getSelectedItemPosition() == 0) {
					sendMessage(handler, 2, property, activity.getString(R.string.error_behaviour_sow_human_missing), processed);
					return false;
				}
				if (property.equals(abfProperties[3]) && ((Spinner) verhaltenAbf.findViewById(R.id.merkmalAbf4)).getSelectedItemPosition() == 0) {
					sendMessage(handler, 2, property, activity.getString(R.string.error_mastitismetritis_missing), processed);
					return false;
				}
				// A property is recorded only after it passes, so a later call with the same list
				// skips it and moves on to the next one.
				processed.add(property);
			}
		}

		try {
			// A blank field counts as zero on both sides. For example, untergewichtig 3 with
			// lebendAbf blank gives 3 > 0 and fails, while a blank untergewichtig always passes. A
			// BusinessException from NumberUtil.getInteger is caught below and reported under the
			// same property.
			if (!processed.contains("untergewichtigGeburt") && NumberUtil.convertNullToZero(NumberUtil.getInteger((EditText) activity.findViewById(R.id.untergewichtig))) > NumberUtil.convertNullToZero(NumberUtil.getInteger((EditText) activity.findViewById(R.id.lebendAbf)))) {
				sendMessage(handler, 2, "untergewichtigGeburt", activity.getString(R.string.error_untergewichtig), processed);
				return false;
			}
			processed.add("untergewichtigGeburt");
		} catch (BusinessException be) {
			sendMessage(handler, 2, "untergewichtigGeburt", be.getMessage(), processed);
			return false;
		}

		return true;
	}

	/**
	 * Every caller in this class passes msgId 2. The Bundle carries "msg" and "processed", and
	 * "property" only when it is non-null. The processed list is cast to Serializable, so a list
	 * type that is not serializable throws ClassCastException. sendToTarget queues the message for
	 * the handler's own thread, so the caller returns before the handler reacts.
	 */
	void sendMessage(Handler handler, int msgId, String property, String msg, List<String> processed) {

		Message message = handler.obtainMessage();
		message.what = msgId;
		Bundle data = new Bundle();
		if (property != null) {
			data.putString("property", property);
		}
		data.putString("msg", msg);
		data.putSerializable("processed", (Serializable) processed);
		message.setData(data);
		message.sendToTarget();
	}

	@Override
	public int getLayoutEinzeltierInfo() {
		return R.layout.ferkeldaten_et_info_egzh;
	}

	@Override
	public int getOrgContentForFerkeldaten(Context context) {
		return -1;
	}

	@Override
	public void displayFerkeldaten(Activity activity, SelektionDTO et, int readWrite) {

		ViewStub stub = (ViewStub) activity.findViewById(R.id.einzeltierInfo);
		// The layout is taken from the MobileController singleton, not from this instance, so the
		// active controller decides it. Any value of -1 or lower hides the stub. A ViewStub can be
		// inflated only once, so this branch expects a fresh activity.
		if (MobileController.getInstance().getLayoutEinzeltierInfo() > -1) {
			stub.setLayoutResource(MobileController.getInstance().getLayoutEinzeltierInfo());
			stub.inflate();
			stub.setVisibility(View.VISIBLE);
		} else {
			stub.setVisibility(View.GONE);
		}
		activity.findViewById(R.id.rowFehltaetowierung).setVisibility(View.GONE);

		((TextView) activity.findViewById(R.id.labelOmlfdnr)).setText(activity.getString(R.string.label_eom));
		activity.findViewById(R.id.etFieldOmPrefix).setVisibility(View.INVISIBLE);
		// readWrite 1 makes the ear-tag field editable and hides its edit button. Any other value
		// disables the field and shows the button. The same rule is applied to the QR tag and the
		// sample id below.
		if (readWrite == 1) {
			activity.findViewById(R.id.etFieldOmlfdnr).setEnabled(true);
			activity.findViewById(R.id.editOM).setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.etFieldOmlfdnr).setEnabled(false);
			activity.findViewById(R.id.editOM).setVisibility(View.VISIBLE);
		}

		((TextView) activity.findViewById(R.id.labelOm2)).setText(activity.getString(R.string.label_qrom));
		if (readWrite == 1) {
			activity.findViewById(R.id.etFieldOmlfdnr2).setEnabled(true);
			activity.findViewById(R.id.editOM2).setVisibility(View.GONE);
			// The QR scan button is offered only in write mode.
			activity.findViewById(R.id.scanQrButton).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.etFieldOmlfdnr2).setEnabled(false);
			activity.findViewById(R.id.editOM2).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.scanQrButton).setVisibility(View.GONE);
		}

		activity.findViewById(R.id.rowPvcNummer).setVisibility(View.GONE);


		if (readWrite == 1) {
			activity.findViewById(R.id.probenId).setEnabled(true);
			activity.findViewById(R.id.editProbenId).setVisibility(View.GONE);
		} else {
			activity.findViewById(R.id.probenId).setEnabled(false);
			activity.findViewById(R.id.editProbenId).setVisibility(View.VISIBLE);
		}
		activity.findViewById(R.id.rowZitzen).setVisibility(View.GONE);
		activity.findViewById(R.id.rowKatalogfreigabe).setVisibility(View.GONE);
		activity.findViewById(R.id.rowBild).setVisibility(View.GONE);
		activity.findViewById(R.id.rowVerlustgewicht).setVisibility(View.GONE);
		activity.findViewById(R.id.rowFerkelgroesse).setVisibility(View.GONE);

	}

	@Override
	public boolean validateFerkeldaten(Activity activity, SelektionDTO et, Handler handler, List<String> processedProperties) {
		// This variant has no piglet-data checks.
		return true;
	}

	@Override
	public boolean validateAbsetzen(Activity activity, Handler handler, List<String> processedProperties, boolean zaehlung) {
		try {
			// This uses the same usage gate as validateAbferkeln. The outer catch turns any
			// exception, including runtime ones, into a message with a null property, which
			// sendMessage then leaves out of the Bundle.
			if (DataUtil.getCurrentWurf() == null || DataUtil.getCurrentWurf().getVerwendung() == null || DataUtil.getCurrentWurf().getVerwendung() != VERWENDUNG_Z)
				return true;

			// The counting checks run only when zaehlung is true. The sample-id check further down
			// runs in both cases.
			if (zaehlung) {
				if (!processedProperties.contains("zaehlDatum")) {
					if (DataUtil.getCurrentWurf().getDatumTaet() == null) {
						sendMessage(handler, 2, "zaehlDatum", activity.getString(R.string.error_zaehldatum_mandatory), processedProperties);
						return false;
					}
					// The day difference that getDifferenceDays returns for DatumTaet and DatumAbf
					// must lie between 7 and 28 inclusive. A difference of 5 fails this check, 30
					// fails the next one, and both 7 and 28 pass.
					if (DateUtil.getDifferenceDays(DataUtil.getCurrentWurf().getDatumTaet(), DataUtil.getCurrentWurf().getDatumAbf()) < 7) {
						sendMessage(handler, 2, "zaehlDatum", activity.getString(R.string.error_zaehldatum_abferkeldatum), processedProperties);
						return false;
					}
					if (DateUtil.getDifferenceDays(DataUtil.getCurrentWurf().getDatumTaet(), DataUtil.getCurrentWurf().getDatumAbf()) > 28) {
						sendMessage(handler, 2, "zaehlDatum", activity.getString(R.string.error_zaehldatum_28tage), processedProperties);
						return false;
					}
					// Both dates are compared at the end of their day. Weaning on the counting day
					// passes, and only a weaning day that ends before the counting day fails.
					if (DataUtil.getCurrentWurf().getDatumAbs() != null && DateUtil.getDayEnd(DataUtil.getCurrentWurf().getDatumAbs()).compareTo(DateUtil.getDayEnd(DataUtil.getCurrentWurf().getDatumTaet())) == -1) {
						sendMessage(handler, 2, "zaehlDatum", activity.getString(R.string.error_zaehldatum_absetzdatum), processedProperties);
						return false;
					}

					processedProperties.add("zaehlDatum");
				}

				if (!processedProperties.contains("anzahlAufgezogen")) {
					if (NumberUtil.getInteger((EditText) activity.findViewById(R.id.anzahlZaehlung)) == null) {
						sendMessage(handler, 2, "anzahlAufgezogen", activity.getString(R.string.error_anzahl_aufgezogen_mandatory), processedProperties);
						return false;
					}

					// -1 marks a litter with no piglet list, and in that case the count comparison
					// below is skipped.
					int ferkelAktuell = -1;
					if (DataUtil.getCurrentWurf().getEinzeltiere() != null) {
						ferkelAktuell = 0;
						for (SelektionDTO et : DataUtil.getCurrentWurf().getEinzeltiere()) {
							// A piglet is counted if it has a SpitzenNr and is either not culled,
							// or culled after a weaning date that is set. A piglet culled when the
							// litter has no weaning date is not counted.
							if (et.getSpitzenNr() != null && (et.getAusgeschieden() == null || ((DataUtil.getCurrentWurf().getDatumAbs() != null) && (et.getAusgeschieden().compareTo(DataUtil.getCurrentWurf().getDatumAbs()) > 0)))) {
								ferkelAktuell++;
							}
						}
					}

					if (ferkelAktuell > -1 && ferkelAktuell != NumberUtil.getInteger((EditText) activity.findViewById(R.id.anzahlZaehlung))) {
						// The message names the sow number, the entered count and the computed
						// count, in that order.
						sendMessage(handler, 2, "anzahlAufgezogen", activity.getString(R.string.error_absetzen_anzahl_aufgezogen, DataUtil.getCurrentSau().getSaunr(), NumberUtil.getInteger((EditText) activity.findViewById(R.id.anzahlZaehlung)), ferkelAktuell), processedProperties);
						return false;

					}
					processedProperties.add("anzahlAufgezogen");

				}

				if (!processedProperties.contains("zaehlungUntergewichtig")) {
					// On a fresh list the anzahlAufgezogen check above has already required the
					// count field. A blank underweight field counts as zero, so for example count
					// 10 with 11 underweight fails.
					if (NumberUtil.getInteger((EditText) activity.findViewById(R.id.anzahlZaehlung)) < NumberUtil.convertNullToZero(NumberUtil.getInteger((EditText) activity.findViewById(R.id.zaehlungUntergewichtig)))) {
						sendMessage(handler, 2, "zaehlungUntergewichtig", activity.getString(R.string.error_luz_underweight_greater_number_count), processedProperties);
						return false;
					}
					processedProperties.add("zaehlungUntergewichtig");
				}

				if (!processedProperties.contains("zitzen")) {
					if (DataUtil.getCurrentWurf().getEinzeltiere() != null) {
						for (SelektionDTO et : DataUtil.getCurrentWurf().getEinzeltiere()) {
							// Only piglets that are not culled and whose Geschlecht is 2 need a
							// non-null, non-zero teat count on both sides. The first offender is
							// reported by tattoo number.
							if (et.getAusgeschieden() == null && et.getGeschlecht().equals(2) && (et.getZitzenL() == null || et.getZitzenL().equals(0) || et.getZitzenR() == null || et.getZitzenR().equals(0))) {
								sendMessage(handler, 2, "zitzen", activity.getString(R.string.error_ungueltige_zitzen, et.getTaetowierNr()), processedProperties);
								return false;
							}
						}
					}
					processedProperties.add("zitzen");
				}
			}

			// Every piglet with a sample id goes through GenProbenUtil, and the first failure
			// stops the loop. "probenId" is recorded only after all of them pass.
			if (!processedProperties.contains("probenId") && DataUtil.getCurrentWurf().getEinzeltiere() != null) {
				for (SelektionDTO et : DataUtil.getCurrentWurf().getEinzeltiere()) {
					if (et.getProbenId() != null) {
						try {
							GenProbenUtil.checkGenProbenId(activity, et);
						} catch (BusinessException be) {
							sendMessage(handler, 2, "probenId", be.getMessage(), processedProperties);
							return false;
						}
					}
				}
				processedProperties.add("probenId");
			}

		} catch (Exception e) {
			sendMessage(handler, 2, null, e.getMessage(), processedProperties);
			return false;
		}
		return true;

	}

	@Override
	public void displayVerkauf(Activity activity, VerkaufDTO verkauf) {
		//Liefereinheit
		activity.findViewById(R.id.rowVkFormular).setVisibility(View.GONE);
		//Selbstabholung
		activity.findViewById(R.id.rowVkSelbstabholung).setVisibility(View.GONE);
		//KFZ-Kennzeichen
		activity.findViewById(R.id.rowVkKfzkenneichen).setVisibility(View.GONE);
		//Anhänger-Kennzeichen
		activity.findViewById(R.id.rowVkAnhKennzeichen).setVisibility(View.GONE);
		//Zahlungsart
		activity.findViewById(R.id.rowVkZahlungsart).setVisibility(View.GONE);

		// The transfer and message rows appear only for a selected customer that is not a
		// Betriebskunde. With no sale or no customer they stay hidden.
		if(verkauf != null && verkauf.getKundeId() != null){
			KundeDTO kunde = DataUtil.getKunde(verkauf.getKundeId());
			if(!kunde.getBetriebsKunde()){
				activity.findViewById(R.id.rowVkTransfer).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.rowVkNachricht).setVisibility(View.VISIBLE);
			}else{
				activity.findViewById(R.id.rowVkTransfer).setVisibility(View.GONE);
				activity.findViewById(R.id.rowVkNachricht).setVisibility(View.GONE);
			}
		}else{
			activity.findViewById(R.id.rowVkTransfer).setVisibility(View.GONE);
			activity.findViewById(R.id.rowVkNachricht).setVisibility(View.GONE);
		}

		// The transport-company row appears only when the transport equals TRANSPORT_SONSTIGE.
		if (verkauf != null && verkauf.getTransport() != null && verkauf.getTransport().equals(VerkaufDTO.TRANSPORT_SONSTIGE)) {
			activity.findViewById(R.id.rowVkTransportFirma).setVisibility(View.VISIBLE);
		} else {
			activity.findViewById(R.id.rowVkTransportFirma).setVisibility(View.GONE);
		}

		//Rechnungstext
		activity.findViewById(R.id.rowVkText).setVisibility(View.GONE);
	}

	@Override
	public void displayVerkaufDialog(Activity activity, View dialogView, VerkaufDTO verkauf) {
		dialogView.findViewById(R.id.rowSaunr).setVisibility(View.GONE);
	}

	@Override
	public void displayVerkaufEinzeltier(Activity activity, VerkaufDTO verkauf) {
		// The default setup runs first, so the relabelling and visibility changes below take
		// precedence over whatever the superclass set on the same views.
		super.displayVerkaufEinzeltier(activity, verkauf);
		//OHR2
		activity.findViewById(R.id.rowOM2).setVisibility(View.VISIBLE);
		((TextView) activity.findViewById(R.id.labelOm2)).setText(activity.getString(R.string.label_qrom));
		//PvcNummer
		((TextView) activity.findViewById(R.id.labelPvcNummer)).setText(activity.getString(R.string.label_egzhnr));

		activity.findViewById(R.id.rowSelOM).setVisibility(View.GONE);
	}

	@Override
	public AdapterView.OnItemSelectedListener getLieferscheinKategorieListener(){
		// A new listener is created on each call. It writes to DataUtil's current sale, which must
		// exist when a selection fires.
		return new LfschKategorieListener();
	}

	class LfschKategorieListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is treated as "no category" and clears vkType. Any other position stores
			// the adapter item's key cast to Integer, so the keys must be Integers.
			if(position > 0){
				KeyValue kv = (KeyValue) parent.getAdapter().getItem(position);
				DataUtil.getCurrentVerkauf().setVkType((Integer)kv.getKey());
			}else{
				DataUtil.getCurrentVerkauf().setVkType(null);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	public void onKundeSelected(Activity activity, KundeDTO kunde) throws BusinessException {
		// Applies the same rule as displayVerkauf. A null customer hides both rows.
		if(kunde != null && !kunde.getBetriebsKunde()){
			activity.findViewById(R.id.rowVkTransfer).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.rowVkNachricht).setVisibility(View.VISIBLE);
		}else{
			activity.findViewById(R.id.rowVkTransfer).setVisibility(View.GONE);
			activity.findViewById(R.id.rowVkNachricht).setVisibility(View.GONE);
		}		
	}

	@Override
	public ArrayAdapter<KundeDTO> getVkKundenAdapter(Activity activity){
		return new KundenAdapterEGZH(activity, R.layout.kunden_item_layout);
	}

	@Override
	public void validateEinzeltierVerkauf(Activity activity, VerkaufDTO verkauf, SelektionDTO et) throws BusinessException {
		// The base checks run first. Then an animal already linked to a sale is refused, and the
		// message names the buyer of that earlier sale.
		super.validateEinzeltierVerkauf(activity, verkauf, et);

		if(et.getPkVerkauf() != null){
			KundeDTO kunde = DataUtil.getKunde(DataUtil.getVerkauf(et.getPkVerkauf()).getKundeId());
			throw new BusinessException(activity.getString(R.string.error_verkauf_einzeltier_verkauft1, kunde.getName()));
		}

		// Age is getDifferenceDays(sale date, birth date), compared with
		// Configuration.getAlterZuchtlaeufer. Gilts and young boars must be at least that old, and
		// breeding runners at most that old. With a threshold of 120, a 100-day gilt fails, a
		// 130-day breeding runner fails, and an animal of exactly 120 days passes all three age
		// checks.
		if(verkauf.getVkType().equals(VerkaufDTO.VKTYPE_JS)){
			if(Integer.valueOf(DateUtil.getDifferenceDays(verkauf.getDatum(), et.getGebDatum()).intValue()).compareTo(Configuration.getAlterZuchtlaeufer()) == -1)
				throw new BusinessException(activity.getString(R.string.error_sale_invalid_animaltype, getLieferscheinKategorie(activity, verkauf.getVkType()), getLieferscheinKategorie(activity, VerkaufDTO.VKTYPE_ZUCHTLAEUFER)));

			if(verkauf.getVkType().equals(VerkaufDTO.VKTYPE_JS) && et.getGeschlecht().equals(SelektionDTO.MAENNLICH))
				throw new BusinessException(activity.getString(R.string.error_sale_invalid_animaltype, getLieferscheinKategorie(activity, verkauf.getVkType()), getLieferscheinKategorie(activity, VerkaufDTO.VKTYPE_JUNGEBER)));

			// A gilt cannot be sold before its recorded mating date. Both dates are formatted with
			// the device's date format for the message.
			if(et.getBelegDatum() != null && verkauf.getDatum().compareTo(et.getBelegDatum()) == -1)
				throw new BusinessException(activity.getString(R.string.error_sale_invalid_mating_date, DateFormat.getDateFormat(activity.getApplicationContext()).format(et.getBelegDatum()), DateFormat.getDateFormat(activity.getApplicationContext()).format(verkauf.getDatum())));
		}else if(verkauf.getVkType().equals(VerkaufDTO.VKTYPE_ZUCHTLAEUFER)){
			if(Integer.valueOf(DateUtil.getDifferenceDays(verkauf.getDatum(), et.getGebDatum()).intValue()).compareTo(Configuration.getAlterZuchtlaeufer()) == 1)
				throw new BusinessException(activity.getString(R.string.error_sale_invalid_animaltype, getLieferscheinKategorie(activity, verkauf.getVkType()), getLieferscheinKategorie(activity, VerkaufDTO.VKTYPE_JS) + "/" + getLieferscheinKategorie(activity, VerkaufDTO.VKTYPE_JUNGEBER)));
		}else if(verkauf.getVkType().equals(VerkaufDTO.VKTYPE_JUNGEBER)){
			if(Integer.valueOf(DateUtil.getDifferenceDays(verkauf.getDatum(), et.getGebDatum()).intValue()).compareTo(Configuration.getAlterZuchtlaeufer()) == -1)
				throw new BusinessException(activity.getString(R.string.error_sale_invalid_animaltype, getLieferscheinKategorie(activity, verkauf.getVkType()), getLieferscheinKategorie(activity, VerkaufDTO.VKTYPE_ZUCHTLAEUFER)));
			// Young boars must not be female, and the message points to the gilt category instead.
			if(verkauf.getVkType().equals(VerkaufDTO.VKTYPE_JUNGEBER) && et.getGeschlecht().equals(SelektionDTO.WEIBLICH))
				throw new BusinessException(activity.getString(R.string.error_sale_invalid_animaltype, getLieferscheinKategorie(activity, verkauf.getVkType()), getLieferscheinKategorie(activity, VerkaufDTO.VKTYPE_JS)));
		}

	}

	@Override
	public void validateEinzeltierVerkauf(Activity activity, AlertDialog dialog, VerkaufDTO verkauf, SelektionDTO et) throws BusinessException {
		// A weight is required for gilts without a mating date and for every breeding runner. An
		// empty weight field counts as missing.
		if(verkauf.getVkType().equals(VerkaufDTO.VKTYPE_JS) && et.getBelegDatum() == null && NumberUtil.getBigDecimal((TextView)dialog.findViewById(R.id.vkGewicht), "#0.00") == null)
			throw new BusinessException(activity.getString(R.string.error_sale_weight_missing_for_gilt));

		if(verkauf.getVkType().equals(VerkaufDTO.VKTYPE_ZUCHTLAEUFER) && NumberUtil.getBigDecimal((TextView)dialog.findViewById(R.id.vkGewicht), "#0.00") == null)
			throw new BusinessException(activity.getString(R.string.error_sale_weight_missing_for_breeding_runner));

		String preis1 = StringUtil.convertEmptyToNull(StringUtil.getString((EditText)dialog.findViewById(R.id.vkPreis)));
		String preis2 = StringUtil.convertEmptyToNull(StringUtil.getString((EditText)dialog.findViewById(R.id.vkPreisBrutto)));
		String preis3 = StringUtil.convertEmptyToNull(StringUtil.getString((EditText)dialog.findViewById(R.id.vkPreis2)));

		// At most one of the three price fields may be filled. Net and second price together fail,
		// a single gross price passes, and no price at all also passes.
		if((preis1 != null && (preis2 != null || preis3 != null)) || (preis2 != null && preis3 != null)){
			throw new BusinessException(activity.getString(R.string.error_add_sale_only_one_price));
		}
	}

	@Override
	public boolean autoIncSelOmNummer() {
		return false;
	}

	@Override
	public boolean copyStallnummer() {
		return true;
	}

	@Override
	public boolean displayAutoUebernahme(){
		return true;
	}

	@Override
	public boolean verkaufsGruppenErfassung() {
		return false;
	}

	/**
	 * Returns null for any other category. vkType must be non-null, because equals is called on
	 * it.
	 */
	private String getLieferscheinKategorie(Activity activity, Integer vkType){
		String result = null;
		if(vkType.equals(VerkaufDTO.VKTYPE_JS)){
			result = activity.getString(R.string.label_jungsauen);
		}else if(vkType.equals(VerkaufDTO.VKTYPE_ZUCHTLAEUFER)){
			result = activity.getString(R.string.label_zuchtlaeufer);
		}else if(vkType.equals(VerkaufDTO.VKTYPE_JUNGEBER)){
			result = activity.getString(R.string.label_jungeber);
		}
		return result;
	}

	@Override
	public boolean gewicht21Tage() {
		return true;
	}

	@Override
	public boolean absetzGewicht() {
		return true;
	}

	@Override
	public boolean geburtsGewicht() {
		return true;
	}

	@Override
	public boolean untergewichtigAbsetzen() {
		return true;
	}

	@Override
	public Class getOMErfassungActivityClass() throws ClassNotFoundException {
		return OmErfassungEGZHActivity.class;
	}

	@Override
	public int getProbenId() {
		return R.string.label_probenid;
	}

	@Override
	public void displayJungtierAuswahl(Activity activity) {
		super.displayJungtierAuswahl(activity);
		// Runs after the default setup, then shows the second ear-tag row and sets hints for the
		// QR tag and the association number.
		activity.findViewById(R.id.rowOM2).setVisibility(View.VISIBLE);
		((AutoCompleteTextView)activity.findViewById(R.id.omLfdnr2)).setHint(R.string.label_qrom);
		((AutoCompleteTextView)activity.findViewById(R.id.pvcField)).setHint(R.string.label_egzhnr);
	}

	@Override
	public int getVerlustGewicht() {
		return R.string.label_verlustgewicht;
	}

	@Override
	public int getLogo() {
		return R.drawable.egzh_logo;
	}

	@Override
	public int getLayoutAbsetzen() {
		return R.layout.activity_absetzen_egzh;
	}

	@Override
	public int getPvcNummer() {
		return R.string.label_egzhnr;
	}

	@Override
	public int getSelektionsOhrmarke() {
		return R.string.label_selektions_om;
	}

	@Override
	public void validateSelektion(Activity context, SelektionDTO selektion) throws BusinessException{
		// The base validation runs first. The fields are then checked in a fixed order, and the
		// first missing one throws, so the user sees one error at a time. FuV and Gesaeuge also
		// count an empty string as missing.
		super.validateSelektion(context, selektion);

		if(selektion.getPvcNummer() == null)
			throw new BusinessException(context.getString(R.string.error_selection_pvc_mandatory));

		if(selektion.getZitzenL() == null)
			throw new BusinessException(context.getString(R.string.error_selection_zitzen_l_mandatory));

		if(selektion.getZitzenR() == null)
			throw new BusinessException(context.getString(R.string.error_selection_zitzen_r_mandatory));

		if(selektion.getZitzenStulp() == null)
			throw new BusinessException(context.getString(R.string.error_selection_zitzen_stulp_mandatory));

		if(selektion.getGewicht() == null)
			throw new BusinessException(context.getString(R.string.error_selection_gewicht_mandatory));

		if(StringUtil.convertEmptyToNull(selektion.getFuV()) == null)
			throw new BusinessException(context.getString(R.string.error_selection_fuv_mandatory));

		if(StringUtil.convertEmptyToNull(selektion.getGesaeuge()) == null)
			throw new BusinessException(context.getString(R.string.error_selection_gesaeuge_mandatory));
	}

	@Override
	public boolean autoIncPvcNummer() {
		return false;
	}

	@Override
	public boolean syncFilterEnabled() {
		return true;
	}

}
