/*
 * Checks a litter record step by step before farrowing or weaning data is accepted, and reports
 * the outcome to a caller's Handler. validate picks an ordered chain of validators by mode, and
 * each validator posts a message with what 0 (ok), 1 (error) or 2 (needs confirmation) to the
 * shared MyHandler. MyHandler advances the shared iterator on 0, forwards the error bundle and
 * stops on 1, and on 2 shows a dialog whose confirm button calls the current validator's
 * commitWarning before moving on. The caller receives what 0 once every validator has passed or
 * been confirmed, or what 1 with the "msg" text; cancelling a dialog sends nothing.
 */
package com.dorrarel.spmobile.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustListeDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DateUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.NumberUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WurfValidator {
	private static final String TAG = WurfValidator.class.getSimpleName();
	/**
	 * Mode 1 runs the farrowing checks; any other value passed to the constructor runs the weaning
	 * checks.
	 */
	public static final int MODE_ABFERKELN = 1;
	public static final int MODE_ABSETZEN = 2;
	
	int mode;
	WurfDTO wurf;
	Context context = null;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs this validator, and every chain step after the first runs on that thread.
	 */
	MyHandler validationHandler = new MyHandler();
	Handler resultHandler;
	IValidatorEntry currentValidator;
	/**
	 * currentValidator and itEntries keep the position in the chain across asynchronous handler
	 * callbacks, so a second validate call on the same instance while a chain is pending replaces
	 * that position.
	 */
	Iterator<IValidatorEntry> itEntries;
	
	public WurfValidator(int mode) {
		this.mode = mode;
	}
	
	public void validate(Context activity, WurfDTO wurf, Handler callBackHandler) {
		this.context = activity;
		this.resultHandler = callBackHandler;
		this.wurf = wurf;
		
		// Farrowing runs live count then males; weaning runs weaning date, then weaned count, then
		// males. Each later check starts only after the earlier one passed or was confirmed.
		List<IValidatorEntry> entries = new ArrayList<IValidatorEntry>();
		//Reihenfolge ist wichtig!!
		if (mode == MODE_ABFERKELN)
			entries.add(new LebendValidator());
		else {
			entries.add(new AbsetzdatumValidator());
			entries.add(new AnzahlAbsValidator());
		}
		entries.add(new MaennlichValidator());
		
		itEntries = entries.iterator();
		// The list always holds two or three entries, so next() needs no hasNext check; only the
		// first validator starts here, and MyHandler starts the rest.
		currentValidator = itEntries.next();
		currentValidator.validate(context, wurf, validationHandler);
	}
	
	/**
	 * Computes how many piglets should remain at weaning: for a normal sow, live-born plus
	 * moved-in minus moved-out (recorded count plus getSummeWegversetzt) minus losses; for a
	 * foster sow (getAmme not 0), the sum of the foster-litter detail counts minus losses.
	 * Example: 12 live, 2 moved in, 1 moved out, 3 lost gives 12 + 2 - 1 - 3 = 10.
	 */
	public static int errechneAnzahlAbs(WurfDTO wurf) {
		//errechnet wird: v_wurf.gst_lebend + v_wurf.anz_vers_zu - v_wurf.anz_vers_weg - summe aller v_verlust.stk des wurfs
		Integer anzahlVerlust = 0;
		Integer anzahlGesamt = 0;
		Integer anzahlAbs = wurf.getAnzahlAbs();
		Integer anzVersZu = NumberUtil.convertNullToZero(wurf.getVersetztPlus());
		Integer anzVersWeg = 
				NumberUtil.convertNullToZero(wurf.getVersetztMinus()) + wurf.getSummeWegversetzt();
		String hbbetrieb = Configuration.get("hbbetrieb");
		// Losses are the summed piece counts of the loss records unless configuration hbbetrieb is
		// exactly "true"; then each individual animal that has a leaving date counts as one loss.
		if (hbbetrieb == null || !Configuration.get("hbbetrieb").equals("true")){
			if (wurf.getVerluste() != null) {
				for(VerlustDTO verlust : wurf.getVerluste())
					anzahlVerlust += verlust.getStk();
			}
		} else {
			if (wurf.getEinzeltiere() != null ) {
				for (SelektionDTO selektion: wurf.getEinzeltiere()) {
					if (selektion.getAusgeschieden() != null)
						anzahlVerlust ++;
				
				}
			}
		}
		SauDTO sau = DataUtil.getSau(wurf.getSauNr());
		if (sau.getAmme().equals(0)){
			anzahlGesamt = 	wurf.getLebend()
							+ anzVersZu
							- anzVersWeg
							- anzahlVerlust;
		} else {
			List<AmmenWurfDetailDTO> ammenDetails = DataUtil.getAmmenWurfDetails(wurf);
			for (AmmenWurfDetailDTO ammenDetail : ammenDetails) {
				anzahlGesamt += ammenDetail.getAnzahl();
			}
			anzahlGesamt -= anzahlVerlust;		
		}
		return anzahlGesamt;
	}
	
	/**
	 * used to store information if n remaining fertil females were deceased at time of weaning.
	 * information could be used in different points of thge validation cycle, therefore needed to be stored here
	 *
	 */
	class SonstigeVerlusteHolder {
		int anzahl;
		WurfDTO wurf;
	}
	
	// what: 0 = ok, 1 = error, 2 = confirm
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// An error ends the chain: the validator's bundle, with its "msg" text, is passed on
			// unchanged and no further validator runs.
			if(msg.what == 1) {
				Message m = resultHandler.obtainMessage();
				m.what = 1;
				m.setData(msg.getData());
				resultHandler.sendMessage(m);
			} else if (msg.what == 2) {
				OnClickListener buttonListener = new OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling only closes the dialog; the chain stops and resultHandler
						// receives no message.
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							dialog.dismiss();
						} else if (which == DialogInterface.BUTTON_POSITIVE) {
							// commitWarning runs before the next validator, so data it adds to the
							// litter, such as booked losses, is already in place for later checks
							// and for the caller.
							currentValidator.commitWarning();
							if (itEntries.hasNext()) {
								currentValidator = itEntries.next();
								currentValidator.validate(context, wurf, validationHandler);
							} else {
								Message m = resultHandler.obtainMessage();
								m.what = 0;
								resultHandler.sendMessage(m);
							}
						}
					}
				};
				AlertDialog.Builder alertDialog = DialogUtil.prepareDialog(context, (String)msg.getData().get("msg"), buttonListener);
				// The cancel button shares the listener passed to prepareDialog, which tells the
				// buttons apart by the which argument.
				alertDialog.setNegativeButton(context.getString(R.string.button_cancel),  buttonListener);
				AlertDialog dialog = alertDialog.create();
				dialog.show();
			} else {
				// what 0, or any value other than 1 and 2, advances the chain; after the last
				// validator the caller gets what 0.
				if (itEntries.hasNext()) {
					currentValidator = itEntries.next();
					currentValidator.validate(context, wurf, validationHandler);
				} else {
					Message m = resultHandler.obtainMessage();
					m.what = 0;
					resultHandler.sendMessage(m);
				}
			}
		}
	}
	
	/**
	 * Requires a live-born count unless the litter is marked discarded (getVerworfen "1"); a count
	 * above 30 asks for confirmation, e.g. 31 warns and 30 passes. Confirming only logs.
	 */
	class LebendValidator implements IValidatorEntry<WurfDTO> {
		Handler callbackHandler = null;
		public void validate(Context activity, WurfDTO wurf, Handler callbackHandler) {
			Log.d(TAG, "validate lebend SauNr: " + WurfValidator.this.wurf.getSauNr());
			this.callbackHandler = callbackHandler;
			if (!StringUtil.convertNullToEmpty(wurf.getVerworfen()).equals("1"))
			{
				if (wurf.getLebend() != null) {
						  if (wurf.getLebend().intValue() > 30) {
							Message m = callbackHandler.obtainMessage();
							m.what = 2;
							Bundle b = new Bundle();
							b.putSerializable("msg", activity.getString(R.string.warning_abferkeln_anzahl, wurf.getSauNr()));
							m.setData(b);
							callbackHandler.sendMessage(m);
						} else {
							sendOk();
						}
				} else {
					Message m = callbackHandler.obtainMessage();
					m.what = 1;
					Bundle b = new Bundle();
					b.putSerializable("msg", activity.getString(R.string.error_lebend_mandatory, wurf.getSauNr()));
					m.setData(b);
					callbackHandler.sendMessage(m);
				}
			} else {
				//Wurf verworfen, lebend muss nicht gesetzt sein
				sendOk();
			}	
		}
		
		public void commitWarning() {
			Log.d(TAG, "commitWarning lebend SauNr: " + WurfValidator.this.wurf.getSauNr());
		}
		
		private void sendOk() {
			Message m = callbackHandler.obtainMessage();
			m.what = 0;
			callbackHandler.sendMessage(m);
		}
	}
	
	/**
	 * Rejects more males than live-born piglets, with a missing live count taken as 0: 11 males
	 * with 10 live is an error, 10 with 10 passes, and a missing male count always passes.
	 */
	class MaennlichValidator implements IValidatorEntry<WurfDTO> {
		Handler callbackHandler = null;
		public void validate(Context activity, WurfDTO wurf, Handler callbackHandler) {
			Log.d(TAG, "validate maennlich SauNr: " + WurfValidator.this.wurf.getSauNr());
			this.callbackHandler = callbackHandler;
			if (wurf.getMaennlich() != null) {
				if (wurf.getMaennlich().compareTo(NumberUtil.convertNullToZero(wurf.getLebend())) == 1) {
					Message m = callbackHandler.obtainMessage();
					m.what = 1;
					Bundle b = new Bundle();
					b.putSerializable("msg", activity.getString(R.string.error_abferkeln_maennlich, wurf.getSauNr()));
					m.setData(b);
					callbackHandler.sendMessage(m);
				} else {
					sendOk();
				}
			} else {
				sendOk();
			}
		}
		
		public void commitWarning() {
		}
		
		private void sendOk() {
			Message m = callbackHandler.obtainMessage();
			m.what = 0;
			callbackHandler.sendMessage(m);
		}
	}
	
	/**
	 * The weaning date is mandatory; a missing date is a hard error with no confirmation step.
	 */
	class AbsetzdatumValidator implements IValidatorEntry<WurfDTO> {
		Handler callbackHandler = null;
		public void validate(Context activity, WurfDTO wurf, Handler callbackHandler) {
			Log.d(TAG, "validate absetzDatum SauNr: " + wurf.getSauNr());
			this.callbackHandler = callbackHandler;
			if (wurf.getDatumAbs() == null) {
				Message m = callbackHandler.obtainMessage();
				m.what = 1;
				Bundle b = new Bundle();
				b.putSerializable("msg", activity.getString(R.string.error_absetzen_datum_mandatory, wurf.getSauNr()));
				m.setData(b);
				callbackHandler.sendMessage(m);
			} else {
				sendOk();
			}
		}
		
		public void commitWarning() {
		}
		
		private void sendOk() {
			Message m = callbackHandler.obtainMessage();
			m.what = 0;
			callbackHandler.sendMessage(m);
		}
	}
	
	/**
	 * Compares the entered weaned count with errechneAnzahlAbs: more than computed is an error,
	 * fewer asks for confirmation, and once confirmed commitWarning books the shortfall as other
	 * losses.
	 */
	class AnzahlAbsValidator implements IValidatorEntry<WurfDTO> {
		Handler callbackHandler = null;
		SonstigeVerlusteHolder sonstigeVerlusteHolder = null;
		
		public void validate(Context activity, WurfDTO wurf, Handler callbackHandler) {
			Log.d(TAG, "validate anzahlAbs SauNr: " + wurf.getSauNr());
			this.callbackHandler = callbackHandler;
			if (wurf.getAnzahlAbs() == null) {
				Message m = callbackHandler.obtainMessage();
				m.what = 1;
				Bundle b = new Bundle();
				b.putSerializable("msg", activity.getString(R.string.error_anzahl_abs_mandatory, wurf.getSauNr()));
				m.setData(b);
				callbackHandler.sendMessage(m);
			} else {
				// WurfValidator.this.wurf is the same litter passed in as the wurf parameter,
				// since both validate and MyHandler hand over the outer field.
				int berechneteAnzahl = errechneAnzahlAbs(WurfValidator.this.wurf);
				if (berechneteAnzahl < WurfValidator.this.wurf.getAnzahlAbs()) { 
					Object[] messageParameters = new Object[] {
						WurfValidator.this.wurf.getSauNr(),
						WurfValidator.this.wurf.getAnzahlAbs(),
						berechneteAnzahl
					};
					Message m = callbackHandler.obtainMessage();
					m.what = 1;
					Bundle b = new Bundle();
					b.putSerializable("msg", activity.getString(R.string.error_absetzen_anzahl_zugross, 
							messageParameters));
					m.setData(b);
					callbackHandler.sendMessage(m);
				} else if (berechneteAnzahl > WurfValidator.this.wurf.getAnzahlAbs()) {
					sonstigeVerlusteHolder = new SonstigeVerlusteHolder();
					sonstigeVerlusteHolder.wurf = WurfValidator.this.wurf;
					sonstigeVerlusteHolder.anzahl = berechneteAnzahl;
					Object[] messageParameters = new Object[] {
						WurfValidator.this.wurf.getSauNr(),
						WurfValidator.this.wurf.getAnzahlAbs(),
						berechneteAnzahl
					};
					Message m = callbackHandler.obtainMessage();
					m.what = 2;
					Bundle b = new Bundle();
					b.putSerializable("msg", activity.getString(R.string.error_absetzen_anzahl_zuklein, 
							messageParameters));
					m.setData(b);
					callbackHandler.sendMessage(m);
				} else {
					sendOk();
				}
			}
		}
		
		/**
		 * Does nothing unless the too-small branch of validate ran. If the configured other-losses
		 * comment is missing, only an error dialog appears and nothing is booked, while MyHandler
		 * still moves on to the next validator after this returns.
		 */
		public void commitWarning() {
			Log.d(TAG, "commitWarning anzahlAbs SauNr: " + WurfValidator.this.wurf.getSauNr());
			if (sonstigeVerlusteHolder != null) {
				int differenz = sonstigeVerlusteHolder.anzahl -
							sonstigeVerlusteHolder.wurf.getAnzahlAbs();
				KommentarDTO kommentarSonstigeVerluste = 
						DataUtil.getKommentar(Configuration.getKommentarIdSonstigeVerluste());
				if (kommentarSonstigeVerluste != null) {
					String hbbetrieb = Configuration.get("hbbetrieb"); 
					// Outside hbbetrieb mode the whole shortfall becomes one loss record dated 11
					// days after farrowing, added to the litter's loss list, which is created
					// first if absent.
					if (hbbetrieb == null || !Configuration.get("hbbetrieb").equals("true")) { 
						VerlustDTO verlust = new VerlustDTO();
						verlust.setDatum(DateUtil.addDays(wurf.getDatumAbf(),11));
						verlust.setStk(differenz);
						verlust.setWurfid(sonstigeVerlusteHolder.wurf.getId());
						verlust.setKommentar(
								DataUtil.getKommentar(Configuration.getKommentarIdSonstigeVerluste()));
						if (sonstigeVerlusteHolder.wurf.getVerluste() == null)
							sonstigeVerlusteHolder.wurf.setVerluste(new VerlustListeDTO());
						sonstigeVerlusteHolder.wurf.getVerluste().add(verlust);
					} else {
						// In hbbetrieb mode the shortfall marks individual animals as gone: the
						// first pass takes animals without a sex or with sex 2, skips ones already
						// gone and defers the rest; the second pass marks deferred ones. Example:
						// difference 3 with one sex-2 animal and three others marks the sex-2
						// animal, then the first two others.
						List<SelektionDTO> einsFemaleList = new ArrayList<SelektionDTO>();
						// Tiere ohne Geschlecht oder mit Geschlecht 2 zuerst, die uebrigen danach
						if (wurf.getEinzeltiere() != null)
						for (SelektionDTO einzeltier :wurf.getEinzeltiere()){
							if (differenz < 1) break;
							if (einzeltier.getAusgeschieden() != null) continue;
							if (einzeltier.getGeschlecht() != null && !einzeltier.getGeschlecht().equals(2)) {
								einsFemaleList.add(einzeltier); 
								continue;
							}
							einzeltier.setAusgeschieden(DateUtil.addDays(wurf.getDatumAbf(),11));
							einzeltier.setKommentarAusgeschieden(kommentarSonstigeVerluste);
							differenz--; 
						}
						// Any difference still left after both passes, when too few animals are
						// available, is not booked anywhere.
						if (differenz > 0)
							for (SelektionDTO einzeltier : einsFemaleList) {
								if (differenz < 1) break;
								einzeltier.setAusgeschieden(DateUtil.addDays(wurf.getDatumAbf(),11));
								einzeltier.setKommentarAusgeschieden(DataUtil.getKommentar(Configuration.getKommentarIdSonstigeVerluste()));
								differenz--; 
							}
					}
				} else {
					DialogUtil.showDialog(context, context
							.getString(R.string.error_kommentar_sonstige_verluste));
				}
			}
		}
		
		private void sendOk() {
			Message m = callbackHandler.obtainMessage();
			m.what = 0;
			callbackHandler.sendMessage(m);
		}
	}
}
