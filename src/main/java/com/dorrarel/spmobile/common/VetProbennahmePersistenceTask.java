/*
 * Saves a VetProbennahmeDTO off the UI thread and reports the outcome on it. doInBackground takes
 * the DTO and a Boolean from its params. saveProbennahme records a result code ("1", "warning" or
 * "error") with its message in strError or strWarning, and onPostExecute branches on that code.
 * With showResult set, a progress dialog and result dialogs are shown, and success finishes the
 * activity. Otherwise errors go to the IOfflineVetProbennahmeIterator, which is told to move on. A
 * warning asks the user to confirm, and confirming starts a fresh task on the same DTO.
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
import com.dorrarel.spmobile.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.exceptions.WarningException;

public class VetProbennahmePersistenceTask extends AsyncTask<Object, Void, String> {
	private String TAG = "VetProbennahmePersistenceTask";

	private Activity activity = null;
	private Dialog dialog = null;
	private String result = null;
	/**
	 * Starts empty so that batch mode can tell whether a newline must come before the next
	 * appended message.
	 */
	private String strError = "";
	private String strWarning = null;
	private VetProbennahmeDTO probennahme = null;

	private Boolean showResult = true;
	
	private IOfflineVetProbennahmeIterator iterator = null;

	public VetProbennahmePersistenceTask(final Activity activity,
			final Boolean showResult, final IOfflineVetProbennahmeIterator nextAction) {
		this.activity = activity;
		this.showResult = showResult;
		this.iterator = nextAction;
	}

	@Override
	protected void onPreExecute() {
		// In batch mode no progress dialog is made, so dialog stays null and onPostExecute skips
		// dismissing it.
		if (showResult) {
			dialog = MyProgressDialog.create(activity,
					R.string.title_save, null);
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		// params[0] must be a VetProbennahmeDTO and params[1] a Boolean, or the casts throw in the
		// background thread.
		probennahme = (VetProbennahmeDTO) params[0];

		saveProbennahme((Boolean) params[1]);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// In batch mode a success falls through to the last branch, which passes the still-empty
		// strError to the iterator and advances it.
		if (result.equals("1") && showResult) {
			DataUtil.setLastProbennahmeInput(probennahme);

			int messageId = R.string.message_save_probennahme_successful;
			if (!ConnectivityUtil.isOnline()) {
				messageId = R.string.message_save_probennahme_successful_local;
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
						// A new task is needed because an AsyncTask instance runs only once.
						new VetProbennahmePersistenceTask(activity, showResult, iterator)
								.execute(new Object[] { probennahme, false });
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						// In interactive mode cancelling only closes the dialog and leaves the
						// user on the form.
						if (!showResult && iterator != null) {
							iterator.addError(strWarning);
							iterator.nextVetProbennahme();
						}
						break;
					}
					dialog.dismiss();
				}
			};

			AlertDialog.Builder builder = DialogUtil.prepareDialog(activity,
					strWarning, dialogClickListener);
			builder.setNegativeButton(activity.getString(R.string.button_cancel),
					dialogClickListener);
			AlertDialog alert = builder.create();
			alert.show();

		} else {
			if (showResult) {
				DialogUtil.showDialog(activity, strError);
			} else if (iterator != null) {
				iterator.addError(strError);
				iterator.nextVetProbennahme();
			}
		}
	}

	// ##########################################################
	// Private methods to save Probennahme
	// ##########################################################

	private void saveProbennahme(boolean warningsConfirmed) {
		try {
			DataUtil.saveVetProbennahme(activity.getApplicationContext(),
					(ConnectivityManager) activity
							.getSystemService(Context.CONNECTIVITY_SERVICE),
					probennahme);
			if (activity instanceof IHistoryActivity) {
				((IHistoryActivity) activity).writeHistory();
			}
			// Reached only when both the save and the history write returned without throwing.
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
			// Unexpected failures show a generic string resource interactively, but batch mode
			// appends the raw exception message.
			Log.e(TAG, "error saving probennahme", e);
			result = "error";
			if (showResult) {
				strError = activity
						.getString(R.string.error_save_probennahme);
			} else {
				if (!"".equals(strError))
					strError += "\n";
				strError += e.getMessage();
			}
		}
	}

	public String getError() {
		return strError;
	}

}
