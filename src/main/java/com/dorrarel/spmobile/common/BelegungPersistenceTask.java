/*
 * Saves one Belegung off the UI thread: it runs each project's configured validator for the
 * Belegung's date, stores the record through DataUtil, writes history when the activity supports
 * it and remembers the date as the last Belegung date. doInBackground passes the outcome to
 * onPostExecute as "1", "warning" or "error". In interactive mode (showResult) the task shows a
 * progress dialog and a result dialog; otherwise errors go to the iterator, which is then
 * advanced. Confirming a warning starts a new task for the same Belegung with warnings switched
 * off.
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
import com.dorrarel.spmobile.dto.BelegungDTO;
import com.dorrarel.spmobile.dto.ProjektDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.dorrarel.spmobile.exceptions.WarningException;
import com.dorrarel.spmobile.projekt.validation.IProjektValidationController;

public class BelegungPersistenceTask extends AsyncTask<Object, Void, String> {
	
	private String TAG = "BelegungPersistenceTask";
	
	private Activity activity = null;
	private Dialog dialog = null;
	private String result = null;
	private String strError = "";
	private String strWarning = null;
	/**
	 * Kept after doInBackground so the warning dialog can hand the same Belegung to a new task.
	 */
	private BelegungDTO belegung = null;
	
	/**
	 * True for interactive saving with dialogs; false when records are processed through the
	 * iterator, which may be null.
	 */
	private Boolean showResult = true;
	private IOfflineBelegungIterator iterator = null;
	

	public BelegungPersistenceTask(Activity activity, Boolean showResult, IOfflineBelegungIterator iterator)  {
		this.activity = activity;
		this.showResult = showResult;
		this.iterator = iterator;
	}
	
	@Override
	protected void onPreExecute() {
		if (showResult) {
			this.dialog = MyProgressDialog.create(activity, R.string.title_save, null);
			this.dialog.show();
		}
	}

	@Override
	protected String doInBackground(Object... values) {
		// Expects the Belegung first and a Boolean second that decides whether validators and
		// DataUtil may raise warnings; other argument types fail the casts.
		belegung = (BelegungDTO)values[0];
		saveBelegung((Boolean)values[1]);
		return result;
	}
	
    @Override
    protected void onPostExecute(final String result) {
    	if (dialog != null) {
    		dialog.dismiss();
    	}

    	// A successful save only takes this branch with showResult set; in iterator mode "1" falls
    	// to the last else, which passes the still empty error text to the iterator and moves on
    	// to the next Belegung.
    	if (result.equals("1") && showResult) {
    		int message = R.string.message_save_belegung_successful;
    		if (!ConnectivityUtil.isOnline()) {
    			message = R.string.message_save_belegung_successful_local;
    		}
    		DialogUtil.showDialog(activity, activity.getString(message), new DialogInterface.OnClickListener(){
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) {
	    			activity.setResult(Activity.RESULT_OK);
	    			activity.finish();
	    		}
	    	});
    	} else if (result.equals("warning")){
    		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Confirming repeats the whole save with showWarning false, so validators that
					// only warn let it pass; cancelling reports to the iterator and skips this
					// Belegung.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						// save again without showing warnings
						new BelegungPersistenceTask(activity, showResult, iterator).execute(belegung, false);
					} else if (which == DialogInterface.BUTTON_NEGATIVE) {
						if (iterator != null) {
							iterator.addError(strError);
							iterator.nextBelegung();
						}
					}
					dialog.dismiss();
					
				}
				
			};
    		AlertDialog.Builder dialog = DialogUtil.prepareDialog(activity, strWarning, listener);
    		// The negative button is added here with the same listener so that cancelling reaches
    		// the BUTTON_NEGATIVE branch above.
    		dialog.setNegativeButton(activity.getString(R.string.button_cancel), listener);
			dialog.create().show();
    	} else {
	    	if (showResult) {
	    		DialogUtil.showDialog(activity, strError);
			} else {
				if (iterator != null) {
					iterator.addError(strError);
					iterator.nextBelegung();
				}
			}
    	}
    }


	private void saveBelegung(boolean showWarning) {
		try {
			// Validation runs first, so any validator exception leaves the Belegung unsaved.
			validateProjektBelegen(belegung, showWarning);
			
			DataUtil.saveBelegung(activity.getApplicationContext(), (ConnectivityManager) this.activity.getSystemService( Context.CONNECTIVITY_SERVICE ), 
					belegung, showWarning);
			Activity act = activity;
			if (act instanceof IHistoryActivity) {
				((IHistoryActivity)act).writeHistory();
			}
			
			// Reached only after a successful save; the date is kept as epoch milliseconds both in
			// memory and in the stored configuration.
			Configuration.put(Configuration.BELEGUNGSDATUM, String.valueOf(belegung.getDatum().getTime()));
			DataUtil.saveConfiguration(Configuration.BELEGUNGSDATUM, String.valueOf(belegung.getDatum().getTime()));
			
			result = "1";
		} catch (BusinessException e) {
			result = "error";
			if (showResult) {
				strError = e.getMessage();
			} else {
				// In iterator mode messages are joined with a newline only between entries, e.g.
				// "" plus "A" gives "A", and "A" plus "B" gives "A\nB".
				if (!"".equals(strError)) {
					strError += "\n";
				}
				strError += e.getMessage();
			}
		} catch (WarningException e) {
			result = "warning";
			strWarning = e.getMessage();
		} catch (Exception e) {
			Log.e(TAG, "error saving belegung", e);
			result = "error";
			if (showResult) {
				// Interactive mode shows a generic text instead of the exception message, which
				// then appears only in the log.
				strError = activity.getString(R.string.error_save_belegung);
			} else {
				if (!"".equals(strError)) {
					strError += "\n";
				}
				strError += e.getMessage();
			}
		}	
	}
	
	public String getError() {
		return strError;
	}


	/**
	 * Instantiates each project's validator class by name, which needs a public no-argument
	 * constructor, and stops at the first validator that throws. Business and warning exceptions
	 * from validate pass straight through; reflection failures become BusinessException so they
	 * are reported like validation errors.
	 */
	private void validateProjektBelegen(BelegungDTO belegung,
			boolean showWarning) throws BusinessException, WarningException {
		try {
			for (ProjektDTO projekt : DataUtil.getProjekte(belegung.getDatum()).getProjekte()) {
				if (projekt.getValidationBelegen() != null) {
					IProjektValidationController validationController = (IProjektValidationController)Class.forName(projekt.getValidationBelegen()).newInstance();
					validationController.validate(activity.getApplicationContext(), projekt, belegung, null, null, showWarning);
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
