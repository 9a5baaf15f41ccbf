/*
 * Validates and saves a WurfDTO off the UI thread, then reacts on it. saveWurf runs project
 * validators for a new litter with no id. When the Abs count and date are both set, it also
 * computes an expected count into errechneteAnzahl and compares it with the entered count. Fewer
 * computed means an error, more means "sonstigeVerluste", and equal means persistWurf saves.
 * onPostExecute branches on the result code, using dialogs when showResult is set and the
 * IOfflineWurfIterator otherwise. For "sonstigeVerluste", sonstigeVerlusteAction offers to book
 * the difference as losses and then saves again in a new task. Confirming a warning re-runs the
 * save with warningsConfirmed true.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.IHistoryActivity;
import com.dorrarel.spmobile.MyProgressDialog;
import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.AmmenWurfDetailDTO;
import com.dorrarel.spmobile.dto.KommentarDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.dto.SelektionDTO;
import com.dorrarel.spmobile.dto.VerlustDTO;
import com.dorrarel.spmobile.dto.VerlustListeDTO;
import com.dorrarel.spmobile.dto.WurfDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.exceptions.WarningException;
import com.dorrarel.spmobile.projekt.validation.IProjektValidationController;

import java.util.ArrayList;
import java.util.List;

public class WurfPersistenceTask extends AsyncTask<Object, Void, String> {
	private String TAG = "WurfPersistenceTask";

	private Activity activity = null;
	private Dialog dialog = null;
	private String result = null;
	private String strError = "";
	private String strWarning = null;
	private WurfDTO wurf = null;

	private Boolean showResult = true;

	/**
	 * Written by validateAnzahl and read by saveWurf and the loss dialog; each new task starts it
	 * at 0, which matters because the Amme branch adds to it.
	 */
	private int errechneteAnzahl = 0;
	
	private IOfflineWurfIterator iterator = null;

	public WurfPersistenceTask(final Activity activity,
			final Boolean showResult, final IOfflineWurfIterator nextAction) {
		this.activity = activity;
		this.showResult = showResult;
		this.iterator = nextAction;
	}

	@Override
	protected void onPreExecute() {
		if (showResult) {
			dialog = MyProgressDialog.create(activity,
					R.string.title_save, null);
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		wurf = (WurfDTO) params[0];

		saveWurf((Boolean) params[1]);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// In batch mode a success falls through to the last branch and reports the empty strError
		// to the iterator.
		if (result.equals("1") && showResult) {
			int messageId = R.string.message_save_wurf_successful;
			if (!ConnectivityUtil.isOnline()) {
				messageId = R.string.message_save_wurf_successful_local;
			}
			DialogUtil.showDialog(activity, activity.getString(messageId),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int button) {
							activity.setResult(activity.RESULT_OK);
							activity.finish();
						}
					});
		} else if (result.equals("warning")) {
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// Re-runs with true so the confirmation reaches the project validators and
						// DataUtil.saveWurf.
						new WurfPersistenceTask(activity, showResult, iterator)
								.execute(new Object[] { wurf, true });
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						// Whenever an iterator is set, whatever showResult is, this passes
						// strError on and advances to the next litter.
						if(iterator != null) {
							iterator.addError(strError);
							iterator.nextWurf();
						}
						break;
					}
					dialog.dismiss();
				}
			};

			AlertDialog.Builder builder = DialogUtil.prepareDialog(activity,
					strWarning, dialogClickListener);
			builder.setNegativeButton(activity.getString(R.string.button_cancel), dialogClickListener);
			AlertDialog alert = builder.create();
			alert.show();
		} else if (result.equals("sonstigeVerluste")) {
			// Nothing has been persisted yet; the dialog decides whether losses are added and the
			// save retried.
			sonstigeVerlusteAction(errechneteAnzahl);
		} else {
			if (showResult) {
				DialogUtil.showDialog(activity, strError);
			}
			else if (iterator != null) {
				iterator.addError(strError);
				iterator.nextWurf();
			}
		}
	}

	// ##########################################################
	// Private methods to save wurf / call validation
	// ##########################################################

	private void saveWurf(boolean warningsConfirmed) {
		try {
			// The Abferkeln project validation applies only to litters without an id.
			if (wurf.getId() == null) {
				validateProjektAbferkeln(wurf, warningsConfirmed);
			}
			// The count check needs both Abs values; without them the litter is saved directly.
			if (wurf.getAnzahlAbs() != null && wurf.getDatumAbs() != null) {
				validateAnzahl(wurf, warningsConfirmed);
				validateProjektAbsetzen(wurf, warningsConfirmed);
				
				// With 10 computed, entering 12 is an error, entering 8 gives "sonstigeVerluste"
				// without saving, and entering 10 persists.
				if(errechneteAnzahl < wurf.getAnzahlAbs()) 
				{
					throw new BusinessException(activity.getString(R.string.error_absetzen_anzahl_zugross, wurf.getSauNr(), wurf.getAnzahlAbs(), errechneteAnzahl));
				}
				else if(errechneteAnzahl > wurf.getAnzahlAbs()) {
					result = "sonstigeVerluste";
				}
				else {
					persistWurf(warningsConfirmed);
				}
			} else {
				persistWurf(warningsConfirmed);
			}
		} catch (BusinessException e) {
			result = "error";
			if (showResult) {
				strError = e.getMessage();
			} else {
				if (!"".equals(strError))
					strError += "\n";
				strError += e.getMessage();
			}
		} catch (WarningException e) {
			result = "warning";
			strWarning = e.getMessage();
		} catch (Exception e) {
			result = "error";
			if (showResult) {
				strError = e.getMessage();
			} else {
				if (!"".equals(strError))
					strError += "\n";
				strError += e.getMessage();
			}
		}
	}

	private void persistWurf(boolean warningsConfirmed) {
		try {
			DataUtil.getSau(wurf.getSauNr());

			DataUtil.saveWurf(activity.getApplicationContext(),
					(ConnectivityManager) activity
							.getSystemService(Context.CONNECTIVITY_SERVICE),
					wurf, warningsConfirmed);

			if (activity instanceof IHistoryActivity) {
				((IHistoryActivity) activity).writeHistory();
			}

			// Keeps the Abs date as epoch milliseconds under "absetzDatum", both in Configuration
			// and through DataUtil.saveConfiguration.
			if (wurf.getDatumAbs() != null) {
				Configuration.put("absetzDatum", String.valueOf(wurf.getDatumAbs().getTime()));
				DataUtil.saveConfiguration("absetzDatum", String.valueOf(wurf.getDatumAbs().getTime()));
			}
			
			result = "1";
		} catch (BusinessException e) {
			result = "error";
			if (showResult) {
				strError = e.getMessage();
			} else {
				if (!"".equals(strError))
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
				strError = activity.getString(R.string.error_save_wurf);
			} else {
				if (!"".equals(strError))
					strError += "\n";
				strError += e.getMessage();
			}
		}
	}
	
	/**
	 * For an Amme value of 0 the count is lebend + versetztPlus − versetztMinus − selektionen,
	 * with null transfers counted as 0. For example, lebend 12, plus 2, minus 1 with 1
	 * Wegversetzt, and 3 selektionen gives 12 + 2 − 2 − 3 = 9.
	 */
	private void validateAnzahl(WurfDTO wurf, boolean warningsConfirmed) throws BusinessException {
		Integer anzahlAbs = wurf.getAnzahlAbs();
		Integer versetztPlus = NumberUtil.convertNullToZero(wurf.getVersetztPlus());
		Integer versetztMinus = NumberUtil.convertNullToZero(wurf.getVersetztMinus()) + wurf.getSummeWegversetzt();

		int selektionen = 0;
		// With "hbbetrieb" set to "true", each Einzeltier with an Ausgeschieden date counts once;
		// otherwise the Stk of every Verlust is summed.
		if (Configuration.get("hbbetrieb") != null && Configuration.get("hbbetrieb").equals("true")) {
			if (wurf.getEinzeltiere() != null) {
				for (SelektionDTO selektion : wurf.getEinzeltiere()) {
					if (selektion.getAusgeschieden() != null)
						selektionen++;
				}
			}
		}
		else {
			if (wurf.getVerluste() != null) {
				for (VerlustDTO verlust : wurf.getVerluste()) {
					selektionen += verlust.getStk();
				}
			}
		}
		// For a sow whose Amme is not 0, the count is the sum of the Anzahl in each
		// AmmenWurfDetail, minus selektionen.
		if(DataUtil.getSau(wurf.getSauNr()).getAmme().equals(0)) {
			errechneteAnzahl = wurf.getLebend() + versetztPlus - versetztMinus - selektionen;
		}
		else {
			List<AmmenWurfDetailDTO> ammenWurfDetails = DataUtil.getAmmenWurfDetails(wurf);
			for(AmmenWurfDetailDTO ammenWurfDetail : ammenWurfDetails) {
				errechneteAnzahl += ammenWurfDetail.getAnzahl();
			}
			errechneteAnzahl -= selektionen;
		}
	}
	
	private void validateProjektAbferkeln(WurfDTO wurf,
			boolean warningsConfirmed) throws BusinessException, WarningException {
		try {
			// Each project for the Abf date that names a validator class gets that class loaded
			// and instantiated reflectively. Business or warning exceptions from the validator
			// propagate to saveWurf.
			List<ProjektDTO> prjList = DataUtil.getProjekte(wurf.getDatumAbf()).getProjekte();
			for (ProjektDTO prj : prjList) {
				if (prj.getValidationAbferkeln() != null) {
					IProjektValidationController validationController = (IProjektValidationController) Class
							.forName(prj.getValidationAbferkeln()).newInstance();
					validationController.validate(activity.getApplicationContext(), prj,
							null, wurf, null, warningsConfirmed);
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
	
	private void validateProjektAbsetzen(WurfDTO wurf,
			boolean warningsConfirmed) throws BusinessException, WarningException {
		try {
			// Projects are still looked up by the Abf date, but this validator also receives the
			// Belegung fetched by id.
			List<ProjektDTO> prjList = DataUtil.getProjekte(wurf.getDatumAbf()).getProjekte();
			for (ProjektDTO prj : prjList) {
				if (prj.getValidationAbsetzen() != null) {
					IProjektValidationController validationController = (IProjektValidationController) Class
							.forName(prj.getValidationAbsetzen()).newInstance();
					validationController.validate(activity.getApplicationContext(), prj,
							DataUtil.getBelegungById(wurf.getBelegungId()), wurf, null, warningsConfirmed);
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
	
	private void sonstigeVerlusteAction(int anzahl) {
		// Positive here, since this runs only when the computed count exceeds the entered one: 10
		// computed and 8 entered give 2.
		final int differenzGesamt = anzahl - wurf.getAnzahlAbs();
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Without the configured comment no losses can be booked, so an error dialog
					// appears and nothing is saved.
					KommentarDTO kommentar = DataUtil.getKommentar(Configuration.getKommentarIdSonstigeVerluste());
					if(kommentar != null) {
						int differenz = differenzGesamt;
						// Einzeltiere not yet out whose Geschlecht is null or 2 are marked out
						// first, at the Abf date plus 11 days. The others are collected and marked
						// only if part of the difference is left.
						if (Configuration.get("hbbetrieb") != null && Configuration.get("hbbetrieb").equals("true")) {
							List<SelektionDTO> lebendeEinzeltiere = new ArrayList<SelektionDTO>();
							for(SelektionDTO einzeltier : wurf.getEinzeltiere()) {
								if(differenz > 0) {
									if(einzeltier.getAusgeschieden() == null) {
										if(einzeltier.getGeschlecht() != null && !einzeltier.getGeschlecht().equals(2)) {
											lebendeEinzeltiere.add(einzeltier);
										}
										else {
											einzeltier.setAusgeschieden(DateUtil.addDays(wurf.getDatumAbf(), 11));
											einzeltier.setKommentarAusgeschieden(kommentar);
											differenz--;
										}
									}
								}
							}
							if(differenz > 0) {
								for(SelektionDTO einzeltier : lebendeEinzeltiere) {
									if(differenz > 0) {
										einzeltier.setAusgeschieden(DateUtil.addDays(wurf.getDatumAbf(), 11));
										einzeltier.setKommentarAusgeschieden(DataUtil.getKommentar(Configuration.getKommentarIdSonstigeVerluste()));
										differenz--;
									}
								}
							}
						}
						else {
							// Otherwise one Verlust carries the whole difference as Stk, and the
							// loss list is created if the litter has none.
							VerlustDTO verlust = new VerlustDTO();
							verlust.setDatum(DateUtil.addDays(wurf.getDatumAbf(), 11));
							verlust.setStk(differenz);
							verlust.setWurfid(wurf.getId());
							verlust.setKommentar(DataUtil.getKommentar(Configuration.getKommentarIdSonstigeVerluste()));
							if(wurf.getVerluste() == null) {
								wurf.setVerluste(new VerlustListeDTO());
							}
							wurf.getVerluste().add(verlust);
						}

						// The added losses raise selektionen by exactly the difference, so on this
						// retry the computed count equals the entered one and the litter is
						// persisted.
						new WurfPersistenceTask(activity, showResult, iterator)
								.execute(new Object[] { wurf, false });	
					}
					else {
						DialogUtil.showDialog(activity, activity.getString(R.string.error_kommentar_sonstige_verluste));
						result = "error";
					}
					break;
				}
			}
		};

		// Only the positive button has a case in the listener; cancel just closes the dialog.
		AlertDialog.Builder builder = DialogUtil.prepareDialog(activity, activity.getString(R.string.error_absetzen_anzahl_zuklein, wurf.getSauNr(), anzahl, errechneteAnzahl),
				dialogClickListener);
		builder.setNegativeButton(activity.getString(R.string.button_cancel), dialogClickListener);
		AlertDialog alert = builder.create();
		alert.show();
	}

	public String getError() {
		return strError;
	}
}
