/*
 * Saves one VetProbennahmeDTO off the UI thread through DataUtil.saveVetProbennahme and maps the
 * outcome to a status string, "1", "warning" or "error". That string is handled on the UI thread.
 * With showResult true, a progress dialog and result dialogs appear, and success finishes the
 * activity with RESULT_OK. With showResult false, the outcome goes to the
 * IOfflineVetProbennahmeIterator, which is then asked for the next sample. A warning shown in a
 * dialog can be confirmed, which starts a new task for the same sample. execute expects the
 * parameters {VetProbennahmeDTO, Boolean}.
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
import com.dorrarel.spmobile.spv4.dto.VetProbennahmeDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;

public class VetProbennahmePersistenceTask extends AsyncTask<Object, Void, String> {
	
	private String TAG = "VetProbennahmePersistenceTask";
	
	private Activity activity = null;
    /**
     * True for interactive saving with dialogs; false for batch mode, which reports to the
     * iterator instead.
     */
    private Boolean showResult;
    private IOfflineVetProbennahmeIterator iterator;
    private Dialog dialog = null;
    /**
     * Status written by saveProbennahme and returned from doInBackground to onPostExecute.
     */
    private String result = null;
    /**
     * Error text that getError exposes; in batch mode, messages are joined with newlines.
     */
    private String strError = "";
    private String strWarning = null;
    private VetProbennahmeDTO probennahme = null;
    
	public VetProbennahmePersistenceTask( Activity activity, Boolean showResult, IOfflineVetProbennahmeIterator iterator ) {
		this.activity = activity;
		this.showResult = showResult;
		this.iterator = iterator;
	}
	
	@Override
	protected void onPreExecute() {
        if( showResult ) {
        	dialog = MyProgressDialog.create( activity, R.string.title_save, null, 0 );
	        dialog.show();
        }
    }

	@Override
	protected String doInBackground( Object... params ) {
		// params[1] is cast to Boolean and unboxed, so it must not be null.
		this.probennahme = (VetProbennahmeDTO)params[0];
		saveProbennahme( (Boolean)params[1] );
		return result;
	}
	
	@Override
	protected void onPostExecute( final String result ) {
        if( dialog != null ) {
            dialog.dismiss();
        }
        
        // Branch order matters: interactive success, batch warning, interactive warning, batch
        // success, and then errors for any other status.
        if( result.equals( "1" ) && showResult ) {
			// Stored before the dialog, so it reflects the DTO returned by the save.
			DataUtil.setLastProbennahmeInput( probennahme );
			int message = ConnectivityUtil.isOnline() ? R.string.message_save_probennahme_successful : R.string.message_save_probennahme_successful_local;
			DialogUtil.showDialog( activity, activity.getString(message), new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface arg0, int arg1 ) {
					activity.setResult( Activity.RESULT_OK );
					activity.finish();
				}
			});
			
		} else if( result.equals( "warning" ) && !showResult ) {
			if( iterator != null ) {
				iterator.addError(this.strWarning);
				iterator.nextVetProbennahme();
			}
		} else if( result.equals( "warning" ) ) {
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int which ) {
					if( which == DialogInterface.BUTTON_POSITIVE ) {
						// A fresh task is needed because an AsyncTask instance can execute only
						// once; the same sample is passed again with false.
						new VetProbennahmePersistenceTask( activity, showResult, iterator ).execute( new Object[]{ probennahme, false } );
					}
					dialog.dismiss();
				}
			};
			
			AlertDialog.Builder builder = DialogUtil.prepareDialog( activity, strWarning, onClick );
			builder.setNegativeButton( activity.getString(R.string.button_cancel), onClick );
			builder.create().show();
			
		} else if( result.equals( "1" ) ) {
			if( iterator != null ) {
				iterator.nextVetProbennahme();
			}
		} else {
			if( showResult ) {
				DialogUtil.showDialog( activity, strError );
			} else {
				if( iterator != null ) {
					iterator.addError(this.strError);
					iterator.nextVetProbennahme();
				}
			}
		}
    }
	
	private void saveProbennahme( boolean ignoreWarning ) {
		try {
			ConnectivityManager cm = (ConnectivityManager)activity.getSystemService( Context.CONNECTIVITY_SERVICE );
			// The returned DTO replaces the input, so the history entry and onPostExecute both see
			// the saved version.
			probennahme = DataUtil.saveVetProbennahme( activity.getApplicationContext(), cm, probennahme );
			// History is written only when the activity implements IHistoryActivity.
			if (activity instanceof IHistoryActivity) {
				IHistoryActivity histAct = (IHistoryActivity) activity;
				histAct.writeHistory(probennahme);
			}

			this.result = "1";
		} catch( BusinessException ex ) {
			this.result = "error";
			if( showResult ) {
				strError = ex.getMessage();
			} else {
				// A newline is added only when text is already present: "A" followed by "B" gives
				// "A\nB", never a leading empty line.
				if ("".equals(strError)) {
					//nothing to do
				}
				else{
					strError = strError + "\n";
				}
				strError = strError + ex.getMessage();
			}
		} catch( WarningException ex ) {
			this.result = "warning";
			this.strWarning = ex.getMessage();
		} catch( Exception ex ) {
			// Unexpected exceptions are logged; interactive mode shows a fixed string resource,
			// while batch mode appends the raw message.
			Log.e( TAG, "error saving probennahme", ex );
			this.result = "error";
			if( showResult ) {
				strError = activity.getString( R.string.error_save_probennahme );
			} else {
				if ("".equals(strError)) {
					//nothing to do
				}
				else{
					strError = strError + "\n";
				}
				strError = strError + ex.getMessage();
			}
		}
	}
	
	public String getError() {
		return this.strError;
	}
}
