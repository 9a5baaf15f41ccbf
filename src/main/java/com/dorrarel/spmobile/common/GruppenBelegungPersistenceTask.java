/*
 * Saves a batch of BelegungDTO entries in the background, running each project's validation class
 * before DataUtil.saveBelegung, and reports the combined outcome on the UI thread. doInBackground
 * fills strError and strWarning through saveBelegungen and maps them to "error", "warning" or
 * "ok", with errors taking precedence. The belegungen list is shared state: each saved entry is
 * removed, so what remains after the run is the failed or warned entries. onPostExecute finishes
 * the activity on success and sends the leftovers to callbackHandler on error or cancel. After a
 * confirmed warning it reruns the leftovers in a new task whose warning flag is false.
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
import android.util.Log;

import com.dorrarel.spmobile.spv4.IHistoryActivity;
import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.dorrarel.spmobile.spv4.projekt.validation.IProjektValidationController;
import com.dorrarel.spmobile.spv4.common.ConnectivityUtil;
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GruppenBelegungPersistenceTask extends AsyncTask<Object, Void, String> {

	private String TAG = "GruppenBelegungPersistenceTask";

	private Activity activity = null;
	private Dialog dialog = null;
	private String result = null;
	private Handler callbackHandler = null;
	private String strError = "";
	private String strWarning = "";
	private List<BelegungDTO> belegungen = null;
	/**
	 * Passed to both validation and DataUtil.saveBelegung; the rerun after a confirmed warning
	 * uses false.
	 */
	private Boolean warning = true;

	public GruppenBelegungPersistenceTask(Activity activity, Handler callbackHandler, Boolean warning) {
		this.activity = activity;
		this.callbackHandler = callbackHandler;
		this.warning = warning;
	}

	@Override
	protected void onPreExecute() {
		dialog = MyProgressDialog.create(activity, R.string.title_save, null, 0);
		dialog.show();
	}

	@Override
	protected String doInBackground(Object... parameters) {
		// The caller must pass a List<BelegungDTO> as the first parameter, and saveBelegungen
		// modifies this very list.
		belegungen = (List<BelegungDTO>) parameters[0];

		saveBelegungen(warning);

		// An error anywhere wins over warnings: one failed entry and one warned entry together
		// yield "error".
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

	@Override
	protected void onPostExecute(String result) {

		if (dialog != null) {
			dialog.dismiss();
		}

		if (result.equals("ok")) {

			int messageId = R.string.message_save_belegung_successful;
			if(!ConnectivityUtil.isOnline()) {
				messageId = R.string.message_save_belegung_successful_local;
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

					// what=1 carries the entries still left in belegungen under the key "data";
					// the cast requires the caller's list to be Serializable, as ArrayList is.
					Message msg = callbackHandler.obtainMessage();
					msg.what = 1;
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", (Serializable) belegungen);
					msg.setData(bundle);

					callbackHandler.sendMessage(msg);
				}
			};

			AlertDialog.Builder ad = DialogUtil.prepareDialog(activity,
					strError, errorDialogListener);
			ad.create().show();
		}		
		else if (result.equals("warning")) {
			DialogInterface.OnClickListener errorDialogListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// This branch is reached only when strError stayed empty, so belegungen now
					// holds just the warned entries, and only those are resubmitted.
					if(which == AlertDialog.BUTTON_POSITIVE) {
						Object[] params = new Object[1];
						params[0] = belegungen;
						new GruppenBelegungPersistenceTask(activity, callbackHandler, false).execute(params);
					}
					else {
						Message msg = callbackHandler.obtainMessage();
						msg.what = 1;
						Bundle bundle = new Bundle();
						bundle.putSerializable("data", (Serializable) belegungen);
						msg.setData(bundle);

						callbackHandler.sendMessage(msg);						
					}
					dialog.dismiss();
				}
			};

			AlertDialog.Builder ad = DialogUtil.prepareDialog(activity, strWarning, errorDialogListener);
			// The same listener handles both buttons; anything other than the positive button
			// sends the leftovers back instead of retrying.
			ad.setNegativeButton(activity.getString(R.string.button_cancel), errorDialogListener);
			ad.create().show();
		}

	}
	private void saveBelegungen(boolean warning) {

		// Iterating over a copy lets the loop remove saved entries from belegungen without a
		// ConcurrentModificationException.
		List<BelegungDTO> toRemove = new ArrayList<BelegungDTO>();
		toRemove.addAll(belegungen);

		for (BelegungDTO belegung : toRemove) {
			try {

				// Validation runs before saving, so a BusinessException or WarningException here
				// skips the save and leaves the entry in belegungen.
				validateProjektBelegen(belegung, warning);

				DataUtil.saveBelegung(activity
						.getApplicationContext(),
						(ConnectivityManager) activity
						.getSystemService(Context.CONNECTIVITY_SERVICE),
						belegung, warning);

				if (activity instanceof IHistoryActivity) {
					((IHistoryActivity) activity).writeHistory(belegung);
				}

				// Removal happens only after both the save and the history write succeeded.
				belegungen.remove(belegung);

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
				// Any other failure is logged and counted as an error, so unexpected exceptions
				// also keep the entry and block the success path.
				Log.e(TAG, "error saving belegung", e);	
				if(!"".equals(strError)) {
					strError += "\n";
				}
				strError += e.getMessage();
				continue;
			}
		}
	}




	public String getError() {
		return strError;
	}

	/**
	 * Checks every project that DataUtil.getProjekte returns for the entry's date and that names a
	 * validation class. The class is loaded by name, built with its no-argument constructor and
	 * asked to validate this belegung. Reflection failures are rethrown as BusinessException, so
	 * saveBelegungen records them as errors.
	 */
	private void validateProjektBelegen(BelegungDTO belegung, boolean warning)
			throws BusinessException, WarningException {
		try {
			for (ProjektDTO projekt : DataUtil.getProjekte(belegung
					.getDatum()).getProjekte()) {
				if (projekt.getValidationBelegen() != null) {
					IProjektValidationController validationController = (IProjektValidationController) Class
							.forName(projekt.getValidationBelegen())
							.newInstance();
					validationController.validate(
							activity.getApplicationContext(), projekt,
							belegung, null, null, warning);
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


}
