/*
 * Saves a litter record (WurfDTO) off the UI thread and turns the outcome into dialogs or into
 * calls on a batch iterator. doInBackground takes the WurfDTO and a confirmation flag, runs
 * reflective project validations, checks at weaning that the entered weaned count matches a count
 * derived from births, transfers and losses, and then hands the record to DataUtil.saveWurf. The
 * background step leaves a status string in result, with messages in strError or strWarning, and
 * onPostExecute branches on it on the UI thread. Confirming a warning or accepting extra losses
 * starts a fresh task with the same activity, showResult and iterator, because one AsyncTask
 * instance executes only once.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.spv4.IHistoryActivity;
import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.spv4.dto.KommentarDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustDTO;
import com.dorrarel.spmobile.spv4.dto.VerlustListeDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.dorrarel.spmobile.spv4.projekt.validation.IProjektValidationController;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * AsyncTask um einen Wurf in der Datenbank zu speichern
 */
public class WurfPersistenceTask extends AsyncTask<Object, Void, String> {
	private final String TAG = WurfPersistenceTask.class.getSimpleName();
	private final Activity activity;
	private Dialog progressDialog = null;
	/**
	 * True means interactive mode, with a progress dialog and result dialogs, and success finishes
	 * the activity; false means batch mode, where outcomes go to the iterator.
	 */
	private Boolean showResult = true;
	/**
	 * Status set in the background by saveWurf or persistWurf ("1", "error", "warning" or
	 * "sonstigeVerluste") and handed to onPostExecute as the task result.
	 */
	private String result = null;
	/**
	 * In interactive mode each error replaces strError; in batch mode messages are appended with
	 * newline separators, the empty start value meaning the first message gets none. strWarning
	 * holds semicolon-separated warning text.
	 */
	private String strError = "", strWarning = null;
	/**
	 * May be null; onPostExecute and the dialog listeners check it before each use.
	 */
	private IOfflineWurfIterator iterator;
	/**
	 * Set in doInBackground and reused by onPostExecute and the listeners, which pass this same
	 * object on to follow-up tasks.
	 */
	private WurfDTO wurf = null;

	/**
	 * Result of validateAnzahl; it must start at 0 because the foster branch adds to it instead of
	 * assigning.
	 */
	private int errechneteAnzahl = 0;
	
	public WurfPersistenceTask(Activity activity, Boolean showResult, IOfflineWurfIterator iterator) {
		this.activity = activity;
		this.showResult = showResult;
		this.iterator = iterator;
	}
	
	@Override
	protected void onPreExecute() {
		// A failure to show the progress dialog is only logged, so saving still proceeds.
		if (showResult) {
			try {
				progressDialog = MyProgressDialog.create(activity, R.string.title_save, null, 0);
				progressDialog.show();
			} catch (Exception ex) {
				Log.e(TAG, "error displaying dialog", ex);
			}
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		// params[0] must be a WurfDTO and params[1] a Boolean confirmation flag; every execute
		// call in this class passes exactly these two.
		wurf = (WurfDTO) params[0];
		saveWurf( (Boolean) params[1] );
		return result;
	}
	
	@Override
	protected void onPostExecute(final String ergebnis) {
		// Progressbalken stoppen
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch( Exception e ) {
				Log.e(TAG, "error closing dialog", e);
			}
		}

		int msg = R.string.message_save_wurf_successful;
		// The success dialog appears only in interactive mode; in batch mode a "1" result reaches
		// the last branch, which passes strError to the iterator and moves on to the next Wurf.
		if (ergebnis.equals("1") && showResult) {
			// Message anzeigen  
			if (!ConnectivityUtil.isOnline())
				msg = R.string.message_save_wurf_successful_local;

			// Confirming the message returns RESULT_OK and closes the activity; if the dialog
			// cannot be shown the same happens directly, so the caller still receives the result.
			try {
				DialogUtil.showDialog(activity, activity.getString(msg), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
				});
			} catch (Exception e) {
				Log.e(TAG, "error show result", e);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
		} else if (ergebnis.equals("warning")) {
			// Warnungen anzeigen
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Repeat re-runs the save with bestaetigung true; cancel records the warning
					// text at the iterator and continues with the next Wurf.
					if (which == Dialog.BUTTON_POSITIVE) {
						// Wurf mit bestaetigten Warnungen speichern
						new WurfPersistenceTask(activity, showResult, iterator).execute(wurf, true);
					} else if (which == Dialog.BUTTON_NEGATIVE) {
						// Wurf wird nicht gespeichert
						if (iterator != null) {
							iterator.addError(strWarning);
							iterator.nextWurf();
						}
					}
					dialog.dismiss();
				}
			};
			
			// Semicolons in the warning text become line breaks so each warning shows on its own
			// line.
			AlertDialog.Builder dialog = DialogUtil.prepareDialog(activity, strWarning.replace(";", "\n"), listener);
			dialog.setNegativeButton(activity.getString(R.string.button_cancel), listener);
			dialog.setPositiveButton(activity.getString(R.string.button_wiederholen), listener);
			dialog.create().show();
		} else if (ergebnis.equals("sonstigeVerluste")) {
			// Sonstige Verluste bei Absetzen hinzufuegen
			sonstigeVerlusteAction(errechneteAnzahl);
		} else if (ergebnis.equals("saveAmmenWuerfe")) {
			// nichts machen, da die anderen Wuerfe behandelt werden
		} else {
			// In interactive mode the activity stays open after an error, so the user can correct
			// the input.
			if (showResult) {
				DialogUtil.showDialog(activity, strError);
			} else {
				if (iterator != null) {
					iterator.addError(strError);
					iterator.nextWurf();
				}
			}
		}
	}
	
	/**
	 * Wurf Stammdaten beim Server und in lokaler Datenbank speichern
	 */
	private void saveWurf(boolean bestaetigung) {
		try {
			// bei erzeugung des wurfs pruefungen durchfuehren
			if (wurf.getId() == null)
				validateProjektAbferkeln(wurf, bestaetigung);
			
			// bei Absetzen muss geprueft werden, ob die Anzahl moeglich ist 
			if (wurf.getAnzahlAbs() != null && wurf.getDatumAbs() != null) {
				// validateAnzahl must run before the comparisons below because it sets
				// errechneteAnzahl.
				validateAnzahl(wurf, bestaetigung);
				validateProjektAbsetzen(wurf, bestaetigung);
				
				// Example: computed 10 and entered 11 throws this error; entered 9 yields
				// "sonstigeVerluste"; entered 10 persists.
				if (errechneteAnzahl < wurf.getAnzahlAbs())
					throw new BusinessException(activity.getString(R.string.error_absetzen_anzahl_zugross, wurf.getSauNr(), errechneteAnzahl));
				
				// Persisting is deferred here; onPostExecute asks whether the difference should be
				// booked as other losses.
				if (errechneteAnzahl > wurf.getAnzahlAbs()) {
					// Wenn beim Absetzen mehr Tiere abgesetzt werden sollen als eingetragen, 
					// sollen Sonstige Verluste fuer die Differenz hinzugefuegt werden
					result = "sonstigeVerluste";
					
				} else {
					// Absetzen moeglich
					persistWurf(bestaetigung);
				}
			} else {
				// Wurf wurde nicht abgesetzt, also direkt speichern
				persistWurf(bestaetigung);
			}
		} catch (BusinessException e) {
			// BusinessException messages are shown or collected as user-facing text.
			result = "error";
			if (showResult)
				strError = e.getMessage();
			else {
				if(!"".equals(strError))
					strError += "\n";
				strError += e.getMessage();
			}
		} catch (WarningException e) {
			// A warning leaves the Wurf unsaved; onPostExecute offers to repeat with bestaetigung
			// true.
			result = "warning";
			strWarning = e.getMessage();
		} catch ( Exception ex) {
			Log.e(TAG, "error saving Wurf", ex);
			result = "error";
			if (showResult)
				strError = ex.getMessage();
			else {
				if(!"".equals(strError))
					strError += "\n";
				strError += ex.getMessage();
			}
		}
	}
	
	/**
	 * pruefen ob er den Wurf, in den die Tiere rein versetzt wurden, bereits abgesetzt ist
	 *
	 * @return 	true, wenn Wurf direkt gespeichert werden kann
	 * 			false, wenn vorher zuversetzte Wuerfe gespeichert werden muessen
	 */
	private boolean handleAmmenWuerfe() {
		if (Configuration.versetzenDetailliert() && Configuration.etGenerierung(wurf.getVerwendung())
				&& wurf.getEinzeltiere() != null && !wurf.getEinzeltiere().isEmpty()) {
			AmmenWurfIterator it = new AmmenWurfIterator();
			boolean zuversetzt = false;
			for (SelektionDTO sel : wurf.getEinzeltiere()) {
				if (sel.getPkVersetzt() != null) {
					WurfDTO wurfZuversetzt = DataUtil.getWurfByPk(sel.getPkVersetzt());
					if (wurfZuversetzt != null && (wurfZuversetzt.getId() == null || wurfZuversetzt.getDirty().equals(1))) {
						if (!it.getWuerfe().contains(wurfZuversetzt))
							it.addWurf(wurfZuversetzt);
						zuversetzt = true;
					}
				}
			}
			
			if (zuversetzt) {
				it.addWurf(wurf);
				it.nextWurf();
				return false;
			}
		}
		return true;
	}

	/**
	 * Wurf Stammdaten in lokaler Datenbank speichern
	 */
	private void persistWurf(boolean bestaetigung) {
		try {
			Log.d(TAG, "persistWurf sauNr: " + wurf.getSauNr() + " wurfNr: " + wurf.getWurfNr());
			// The Sau is read before saving and passed to writeHistory afterwards.
			SauDTO sau = DataUtil.getSau(wurf.getSauNr());

			DataUtil.saveWurf(activity.getApplicationContext(), (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE), wurf, bestaetigung);

			if (activity instanceof IHistoryActivity)
				((IHistoryActivity) activity).writeHistory(sau);
			// "1" is set only when both the save and the history entry returned without exception.
			result = "1";
		} catch (BusinessException e) {
			result = "error";
			if (showResult)
				strError = e.getMessage();
			else {
				if(!"".equals(strError))
					strError += "\n";
				strError += e.getMessage();
			}
		} catch (WarningException e) {
			result = "warning";
			strWarning = e.getMessage();
		} catch (Exception e) {
			Log.e(TAG, "error saving wurf", e);
			result = "error";
			if (showResult) {
				// Interactive mode prefixes unexpected failures with the generic save error text.
				strError = activity.getString(R.string.error_save_wurf);
				strError += "\n" + e.getMessage();
			} else {
				if(!"".equals(strError))
					strError += "\n";
				strError += e.getMessage();
			}
		}
	}
	
	/**
	 * Anzahl pruefen und errechnen.
	 */
	private void validateAnzahl(WurfDTO wurf, boolean bestaetigung) throws BusinessException {
		Integer anzahlAbsetzen = wurf.getAnzahlAbs();
		
		Integer anzahlVersetztWeg = 0, anzahlVersetztRein = 0;
		
		// Detailed transfer counts per piglet: an own piglet (pkWurf null or equal to this Wurf's
		// pk) with pkVersetzt set, or any piglet with versetztId, counts as moved out. Otherwise
		// the entered minus figures plus getSummeWegversetzt() are used. Moved-in piglets below
		// count unless they left after the weaning date.
		if (DataUtil.versetzenDetailliert(wurf.getVerwendung())) {
			// Tiere, die direkt beim Abferkeln versetzt wurden
			if (wurf.getEinzeltiere() != null)
				for (SelektionDTO ferkel : wurf.getEinzeltiere())
					if (((ferkel.getPkWurf() == null || ferkel.getPkWurf().equals(wurf.getPk()))
							&& ferkel.getPkVersetzt() != null)
							|| ferkel.getVersetztId() != null)
						anzahlVersetztWeg++;
					
			// Plus versetzte
			anzahlVersetztRein += NumberUtil.convertNullToZero(wurf.getVersetztPlus());
			
		} else {
			// Anzahl versetzter Tiere wegversetzt
			anzahlVersetztRein = NumberUtil.convertNullToZero(wurf.getVersetztPlus());
			// Minus versetzte
			anzahlVersetztWeg = NumberUtil.convertNullToZero(wurf.getVersetztMinus())
					+ wurf.getSummeWegversetzt();
		}
		
		// Tiere, die zugersetzt wurden und noch nicht abgesetzt/zugeteilt worden sind
		if (wurf.getZuversetzteEinzeltiere() != null)
			for (SelektionDTO ferkelZuversetzt : wurf.getZuversetzteEinzeltiere())
				// ausgeschiedene ferkel nur zaehlen, wenn sie am Absetzdatum oder davor ausgeschieden sind
				if (ferkelZuversetzt.getAusgeschieden() == null 
						|| (wurf.getDatumAbs() != null 
						&& ferkelZuversetzt.getAusgeschieden().compareTo(wurf.getDatumAbs()) <= 0)) 
					anzahlVersetztRein++;
		
		// Verluste
		int sumVerlust = 0;
		
		// With etGenerierung, each piglet marked ausgeschieden counts as a loss unless it was
		// moved or versetztUnbekannt equals 1, plus every moved-in piglet that left, though the
		// latter only when the Wurf has an Einzeltiere list. A moved-in piglet that left on or
		// before weaning thus adds one to the moved-in count and one here, netting zero. Otherwise
		// the stk values of the Verluste are summed.
		if (Configuration.etGenerierung(wurf.getVerwendung())) {
			// Tiere, die waehrend der Absetzphase ausgeschieden sind
			if (wurf.getEinzeltiere() != null) {
				for (SelektionDTO ferkel : wurf.getEinzeltiere())
					// ferkel, die als Verlust zugeschieden sind 
					// oder bereits versetzte Tiere sind, nicht in die Berechnung einbinden
					if (ferkel.getAusgeschieden() != null
							&& ferkel.getPkVersetzt() == null
							&& ! ferkel.getVersetztUnbekannt().equals(1))
						sumVerlust++;
				
				// Tiere, die nicht zugeteilt worden sind
				if (wurf.getZuversetzteEinzeltiere() != null)
					for (SelektionDTO ferkel : wurf.getZuversetzteEinzeltiere())
						if (ferkel.getAusgeschieden() != null)
							sumVerlust++;
			}
		} else {
			// Wuerfe, die nicht Ferkelerzeugung sind
			if (wurf.getVerluste() != null)
				for (VerlustDTO v : wurf.getVerluste())
					sumVerlust += v.getStk();
		}
		
		// When getAmme() equals 0 the count comes from the litter figures, e.g. 12 alive + 2 in -
		// 3 out - 1 loss = 10; otherwise the anzahl values of the AmmenWurfDetails are summed and
		// losses subtracted, e.g. 6 + 5 - 1 = 10.
		boolean isAmme = DataUtil.getSau(wurf.getSauNr()).getAmme().equals(0);
		if ( isAmme ) {  
			this.errechneteAnzahl = wurf.getLebend() + anzahlVersetztRein - anzahlVersetztWeg - sumVerlust;
		} else {
			for ( AmmenWurfDetailDTO awdetail : DataUtil.getAmmenWurfDetails(wurf) )
				this.errechneteAnzahl += awdetail.getAnzahl();
			this.errechneteAnzahl -= sumVerlust;
		}
	}
	
	/**
	 * Projektvalidation fuer Abferkeln 
	 */
	private void validateProjektAbferkeln(WurfDTO wurf, boolean bestaetigung) throws BusinessException, WarningException {
		try {
			// Each project active at the birth date that names a validation class is instantiated
			// by reflection, which needs an accessible no-argument constructor, and its validate
			// is called. Reflection failures become BusinessException so saveWurf reports them as
			// errors; a WarningException from validate propagates to saveWurf.
			for (ProjektDTO projekt : DataUtil.getProjekte(wurf.getDatumAbf()).getProjekte()) {
				if (projekt.getValidationAbferkeln() != null) {
					IProjektValidationController validationInstanz = (IProjektValidationController) Class.forName(projekt.getValidationAbferkeln()).newInstance();
					validationInstanz.validate(activity.getApplicationContext(), projekt, null, wurf, null, bestaetigung);
				}
			}
		} catch (InstantiationException e) {
			throw new BusinessException(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new BusinessException(e.getMessage());
		} catch (ClassNotFoundException e) {
			throw new BusinessException(e.getMessage());
		}
	}

	/**
	 * Projektvalidation fuer Absetzen 
	 */
	private void validateProjektAbsetzen(WurfDTO wurf, boolean bestaetigung) throws BusinessException, WarningException {
		try {
			for (ProjektDTO projekt : DataUtil.getProjekte(wurf.getDatumAbf()).getProjekte()) {
				if (projekt.getValidationAbsetzen() != null) {
					IProjektValidationController validationInstanz = (IProjektValidationController) Class.forName(projekt.getValidationAbsetzen()).newInstance();
					// Weaning validation uses the same birth-date projects but also passes the
					// Belegung looked up by the Wurf's belegungId.
					validationInstanz.validate(activity.getApplicationContext(), projekt, DataUtil.getBelegungById(wurf.getBelegungId()), wurf, null, bestaetigung);
				}
			}
		} catch (InstantiationException e) {
			throw new BusinessException(e.getMessage());
		} catch (IllegalAccessException e) {
			throw new BusinessException(e.getMessage());
		} catch (ClassNotFoundException e) {
			throw new BusinessException(e.getMessage());
		}
	}
	
	/**
	 * Fragt beim Absetzen nach, ob fuer die Differenz zwischen errechneter
	 * und eingetragener Anzahl sonstige Verluste hinzugefuegt werden sollen
	 */
	private void sonstigeVerlusteAction(int anzahlEigeneFerkel) {
		Dialog dialogZuViele = null;
		
		// Only reached when the computed count exceeds the entered one, so diff is positive, e.g.
		// 10 - 9 = 1.
		final int diff = anzahlEigeneFerkel - wurf.getAnzahlAbs();
		
		DialogInterface.OnClickListener listenerZuViele = new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == Dialog.BUTTON_POSITIVE) {
					// es werden sonstige Verluste hinzugefuegt
					// Kommentar holen
					KommentarDTO kommentarSonstige = DataUtil.getKommentar(Configuration.getKommentarIdSonstigeVerluste());
					// Without the configured comment no loss is booked: the error is shown,
					// reported to the iterator, and the batch moves on.
					if (kommentarSonstige == null) {
						DialogUtil.showDialog(activity, activity.getString(R.string.error_kommentar_sonstige_verluste));
						result = "error";
						if (iterator != null) {
							iterator.addError(activity.getString(R.string.error_kommentar_sonstige_verluste));
							iterator.nextWurf();
						}
						return;
					} else {
						if (Configuration.etGenerierung(wurf.getVerwendung())) {
							// Bei Ferkelerzeugung werden die hinzugefuegten Verluste auf 
							// die Ferkel entsprechend den Ferkelarten verteilt
							List<SelektionDTO> genitalen = new ArrayList<SelektionDTO>();
							// First pass marks up to diff piglets still present whose geschlecht
							// is null or 2 as gone on birth date + 11 days; other present piglets
							// are collected for the second pass.
							int i = diff;
							for (Iterator it = wurf.getEinzeltiere().iterator(); it.hasNext() && i > 0; ) {
								SelektionDTO ferkel = (SelektionDTO) it.next();
								if (ferkel.getAusgeschieden() == null) {
									if (ferkel.getGeschlecht() == null || ferkel.getGeschlecht().equals(2)) {
										// ferkel sind noch in der Absetzphase
										ferkel.setAusgeschieden(DateUtil.addDays(wurf.getDatumAbf(), 11));
										ferkel.setKommentarAusgeschieden(kommentarSonstige);
										i--;
									} else {
										genitalen.add(ferkel);
									}
								}
							}
							// Remaining losses are taken from the collected piglets; the loop
							// header decrements i once per marked piglet.
							if (i > 0)
								for (Iterator it = genitalen.iterator(); it.hasNext() && i > 0; i--) {
									SelektionDTO ferkel = (SelektionDTO) it.next();
									ferkel.setAusgeschieden(DateUtil.addDays(wurf.getDatumAbf(), 11));
									ferkel.setKommentarAusgeschieden(DataUtil.getKommentar(Configuration.getKommentarIdSonstigeVerluste()));
								}
						} else {
							// Outside etGenerierung one Verlust of diff pieces dated birth + 11
							// days is added, creating the list if absent. The follow-up task then
							// counts it, e.g. computed 10 minus the added 1 equals entered 9, so
							// the Wurf is saved.
							VerlustDTO verlust = new VerlustDTO();
							verlust.setDatum(DateUtil.addDays(wurf.getDatumAbf(), 11));
							verlust.setStk(diff);
							verlust.setWurfid(wurf.getId());
							verlust.setKommentar(DataUtil.getKommentar(Configuration.getKommentarIdSonstigeVerluste()));
							
							if (wurf.getVerluste() == null)
								wurf.setVerluste(new VerlustListeDTO());
							wurf.getVerluste().add(verlust);
						}
					}
					
					// Nun wird Wurf mit den sonstigen Verlusten abgesetzt
					new WurfPersistenceTask(activity, showResult, iterator).execute(wurf, false);
					
				} else if (which == Dialog.BUTTON_NEGATIVE) {
					// Cancelling skips this Wurf without recording an error.
					if (iterator != null) {
						iterator.nextWurf();
					}
				}
			}
		};
		
		// The prompt's listener is also handed to prepareDialog; only the cancel button is added
		// here.
		AlertDialog.Builder builder = DialogUtil.prepareDialog(activity, activity.getString(R.string.error_absetzen_anzahl_zuklein, wurf.getSauNr(), anzahlEigeneFerkel), listenerZuViele);
		builder.setNegativeButton(activity.getString(R.string.button_cancel), listenerZuViele);
		dialogZuViele = builder.create();
		
		dialogZuViele.show();
	}
	
	
	/**
	 * Iterator fuer Waehrend falls die versetzten Tiere in Wuerfe 
	 *  die bereits abgesetzt sind hinzugeteilt werden.
	 * Dann muessen zunaechst diese Wuerfe, in die die Tiere versetzt werden, 
	 *  bereits abgesetzt sein.
	 */
	class AmmenWurfIterator implements IOfflineWurfIterator {
		/**
		 * Created lazily on the first nextWurf, so all addWurf calls must come before it; an
		 * ArrayList iterator fails once the list changes.
		 */
		private Iterator<WurfDTO> itWuerfe = null;
		private List<WurfDTO> wuerfe = new ArrayList<WurfDTO>();
		
		public void addWurf(WurfDTO w) {
			this.wuerfe.add(w);
		}

		public List<WurfDTO> getWuerfe() {
			return this.wuerfe;
		}
		
		/**
		 * Each call saves the next Wurf in a batch-mode task with this object as iterator; that
		 * task's onPostExecute calls nextWurf again, so the Würfe are saved one after another in
		 * list order. An exhausted list ends the chain.
		 */
		public void nextWurf() {
			WurfDTO w = null;
			if (itWuerfe == null)
				itWuerfe = this.wuerfe.iterator();
			
			if (itWuerfe.hasNext()) {
				w = itWuerfe.next();
				WurfPersistenceTask task;
				task = new WurfPersistenceTask(activity, false, this);
				task.execute( w, false );
			}
		}

		public void addError(String error) {
			// Passes the enclosing task's strError on to the enclosing task's iterator.
			iterator.addError(strError);
		}
	}
	
	public String getError()
	{
		// Error text collected by this task instance.
		return strError;
	}
}
