/*
 * Saves a batch of WurfDTO entries in the background and reports the combined outcome on the UI
 * thread. Before each save, saveWuerfe runs project validation classes: the Abferkeln check for
 * entries without an id, and the Absetzen check when both Abs fields are set. persistWurf then
 * saves the entry, writes history and removes the entry from the shared wuerfe list, so only
 * failed or warned entries remain. onPostExecute finishes the activity on "ok" and returns the
 * leftovers to callbackHandler on error or cancel. After a confirmed warning it reruns the
 * leftovers with the warning flag false.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorrarel.spmobile.spv4.IHistoryActivity;
import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.dto.WurfDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.dorrarel.spmobile.spv4.projekt.validation.IProjektValidationController;
import com.dorrarel.spmobile.spv4.common.ConnectivityUtil;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GruppenWurfPersistenceTask extends AsyncTask<Object, Void, String> {

	private String TAG = "GruppenWurfPersistenceTask";

	private Activity activity = null;
	private Dialog dialog = null;
	private String result = null;
	private Handler callbackHandler = null;
	private String strError = "";
	private String strWarning = "";
	private int errechneteAnzahl = 0;
	private List<WurfDTO> wuerfe = null;
	private Boolean warning = true;

	public GruppenWurfPersistenceTask(Activity activity, Handler callbackHandler, Boolean warning) {
		this.activity = activity;
		this.callbackHandler = callbackHandler;
		this.warning = warning;
	}

	protected void onPreExecute() {
		dialog =  MyProgressDialog.create(activity, R.string.title_save, null, 0);
		dialog.show();
	}

	@Override
	protected String doInBackground(Object... parameters) {

		// The first parameter must be a List<WurfDTO>; persistWurf removes entries from this same
		// list.
		wuerfe = (List<WurfDTO>)parameters[0];

		saveWuerfe(warning);

		// Errors take precedence: any error message yields "error" even if warnings were also
		// collected.
		if (!"".equals(strError)) {
			return "error";
		}
		else if (!"".equals(strWarning)) {
			return "warning";
		}
		else {
			return "ok";
		}

	}

	protected void onPostExecute(String result) {

		if(dialog != null) {
			dialog.dismiss();
		}

		if (result.equals("ok")) {

			int messageId = R.string.message_save_wurf_successful;
			if(!ConnectivityUtil.isOnline()) {
				messageId = R.string.message_save_wurf_successful_local;
			}

			DialogUtil.showDialog(activity,
					activity.getString(messageId),
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					activity.setResult(Activity.RESULT_OK);
					activity.finish();	
				}
			});

		}
		else if (result.equals("error")) {
			DialogInterface.OnClickListener errorDialogListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Message msg = callbackHandler.obtainMessage();
					msg.what = 1;
					Bundle bundle = new Bundle();
					// The cast requires the caller's list to be Serializable; the handler receives
					// only the entries that were not saved.
					bundle.putSerializable("data", (Serializable) wuerfe);
					msg.setData(bundle);

					callbackHandler.sendMessage(msg);						
				}
			};

			AlertDialog.Builder ad = DialogUtil.prepareDialog(activity, strError, errorDialogListener);
			ad.create().show();

		}
		else if (result.equals("warning")) {
			DialogInterface.OnClickListener errorDialogListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// This branch is reached only when strError stayed empty, so the rerun
					// resubmits just the warned entries, with warning set to false.
					if(which == AlertDialog.BUTTON_POSITIVE) {
						// doInBackground reads only index 0, so the second slot stays null.
						Object[] params = new Object[2];
						params[0] = wuerfe;
						new GruppenWurfPersistenceTask(activity, callbackHandler, false).execute(params);
					}
					else {
						Message msg = callbackHandler.obtainMessage();
						msg.what = 1;
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", (Serializable) wuerfe);
						msg.setData(bundle);

						callbackHandler.sendMessage(msg);						
					}
					dialog.dismiss();
				}
			};

			AlertDialog.Builder ad = DialogUtil.prepareDialog(activity, strWarning, errorDialogListener);
			// The same listener serves both buttons; the negative button sends the leftovers back
			// instead of retrying.
			ad.setNegativeButton(activity.getString(R.string.button_cancel), errorDialogListener);
			ad.create().show();
		}

	}	
	private void saveWuerfe(boolean warning) {

		List<WurfDTO> toRemove = new ArrayList<WurfDTO>();
		// Iterating over a copy lets persistWurf remove saved entries from wuerfe during the loop.
		toRemove.addAll(wuerfe);
		for (WurfDTO wurf : toRemove) {
			try {
				// The Abferkeln validation runs only for entries whose id is null.
				if (wurf.getId() == null) {
					validateProjektAbferkeln(wurf, warning);
				}
				// If either getAnzahlAbs or getDatumAbs is missing, the entry is saved without the
				// Absetzen check; only with both set does validateProjektAbsetzen run first.
				if (wurf.getAnzahlAbs() == null || wurf.getDatumAbs() == null) {
					persistWurf(wurf, warning);
				} else {
					validateProjektAbsetzen(wurf, warning);
					persistWurf(wurf, warning);
				}
			} catch (BusinessException e) {
				// Messages are joined with newlines: failures "A" then "B" give "A", a newline,
				// then "B".
				if(!"".equals(strError)) {
					strError += "\n";
				}
				strError += e.getMessage();
				continue;
			} catch (WarningException e) {
				if(!"".equals(strWarning)) {
					strWarning += "\n";
				}
				strWarning += e.getMessage();
				continue;
			}
			catch (Exception e) {
				// Any other exception also counts as an error and leaves the entry in wuerfe for
				// the caller.
				if(!"".equals(strError)) {
					strError += "\n";
				}
				strError += e.getMessage();
				continue;
			}
		}
	}

	private void persistWurf(WurfDTO wurf, boolean warning) throws BusinessException, IOException, WarningException {
		// The lookup's result is not kept; if it throws, saveWurf is never reached and the entry
		// stays in wuerfe.
		DataUtil.getSau(wurf.getSauNr());

		DataUtil.saveWurf(
				activity.getApplicationContext(),
				(ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE),
				wurf, warning);

		if (activity instanceof IHistoryActivity) {
			((IHistoryActivity) activity).writeHistory(wurf);
		}

		// Removal comes last, so an entry leaves wuerfe only after the save and the history write
		// both succeeded.
		wuerfe.remove(wurf);
	}

	/**
	 * Loads each validation class named by a project for the getDatumAbf date and validates the
	 * wurf with no belegung; reflection failures become BusinessException.
	 */
	private void validateProjektAbferkeln(WurfDTO wurf, boolean warning)
			throws BusinessException, WarningException {
		try {
			for (ProjektDTO projekt : DataUtil.getProjekte(wurf
					.getDatumAbf()).getProjekte()) {
				if (projekt.getValidationAbferkeln() != null) {
					IProjektValidationController validationController = (IProjektValidationController) Class
							.forName(projekt.getValidationAbferkeln())
							.newInstance();
					validationController.validate(
							activity.getApplicationContext(), projekt,
							null, wurf, null, warning);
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

	private void validateProjektAbsetzen(WurfDTO wurf, boolean warning)
			throws BusinessException, WarningException {
		try {
			// Projects are selected by getDatumAbf here too; the validator also receives the
			// belegung fetched by wurf.getBelegungId().
			for (ProjektDTO projekt : DataUtil.getProjekte(wurf
					.getDatumAbf()).getProjekte()) {
				if (projekt.getValidationAbsetzen() != null) {
					IProjektValidationController validationController = (IProjektValidationController) Class
							.forName(projekt.getValidationAbsetzen())
							.newInstance();
					validationController.validate(
							activity.getApplicationContext(), projekt,
							DataUtil.getBelegungById(wurf.getBelegungId()),
							wurf, null, warning);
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



	public String getError() {
		return strError;
	}

	class SonstigeVerlusteHolder {
		int anzahl;
		WurfDTO wurf;
	}


}
