/*
 * Saves a WiegungDTO in the background through DataUtil.saveWiegung and keeps the returned
 * ResultDTO, then handles the status string "1", "warning" or "error" on the UI thread. In
 * interactive mode, it shows a progress dialog and then an HTML success dialog, which lists any
 * extra ResultDTO messages and finishes the activity with RESULT_OK. In batch mode, failures pass
 * their messages and error text to the IOfflineWiegungIterator before it moves to the next
 * weighing. A "warning" status always opens a confirmation dialog, whatever showResult is, and
 * confirming reruns the save in a new task.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.ResultDTO;
import com.dorrarel.spmobile.spv4.dto.WiegungDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public class WiegungPersistenceTask extends AsyncTask<Object, Void, String>{
	
	private String TAG = "WiegungPersistenceTask";
	
	private Activity activity;
	private Dialog dialog;
	/**
	 * Empty until saveWiegung sets "1" or "error".
	 */
	private String result = "";

    /**
     * Assigned only by a save that returns normally; after an exception it keeps its previous
     * value.
     */
    private ResultDTO<WiegungDTO> resultDTO;
    private WiegungDTO wiegung;
    private String strError ="";
    private String strWarning=null;
    private Boolean showResult = true;
    private IOfflineWiegungIterator iterator;
    
    public WiegungPersistenceTask( Activity activity, Boolean showResult, IOfflineWiegungIterator iterator ) {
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
		// Only params[0] is read; any further parameter is ignored.
		this.wiegung = (WiegungDTO)params[0];
		saveWiegung();
		return result;
	}

	@Override
	protected void onPostExecute( final String result ) {
        if( dialog != null ) {
            dialog.dismiss();
        }
        
        // Reads resultDTO without a null check, which relies on this branch following a save that
        // returned normally.
        if( result.equals( "1" ) && showResult ) {
			int message = ConnectivityUtil.isOnline() ? R.string.message_save_wiegung_successful : R.string.message_save_wiegung_successful_local;
			// Example: message M with extra messages "x" and "y" gives
			// "<h6>M</h6><p><small><br/>x<br/>y</small></p>".
			String msg = "<h6>" + activity.getString( message ) + "</h6>";
			if (resultDTO.getMessages() != null && !resultDTO.getMessages().isEmpty()) {
				String moreMessages = msg + "<p><small>";
				for (String errMsg : resultDTO.getMessages()) {

					moreMessages = moreMessages + "<br/>" + errMsg;
				}
				moreMessages = moreMessages + "</small></p>";
				msg = moreMessages;

			}
			DialogUtil.showDialog( activity, msg, new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface arg0, int arg1 ) {
					activity.setResult( Activity.RESULT_OK );
					activity.finish();
				}
			});
			
		} else if( result.equals( "warning" ) ) {
			DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
				public void onClick( DialogInterface dialog, int which ) {
					if( which == DialogInterface.BUTTON_POSITIVE ) {
						// A new instance is required because an AsyncTask runs only once; true is
						// passed as the second parameter.
						new WiegungPersistenceTask( activity, showResult, iterator ).execute( new Object[]{ wiegung, true } );
					} else if (which == DialogInterface.BUTTON_NEGATIVE) {
						// When cancelled in batch mode, the warning is recorded and the
						// iterator advances, so the run does not stall on this item.
						if (iterator != null) {
							iterator.addError(strWarning);
							iterator.nextWiegung();
						}
					}
					dialog.dismiss();
				}
			};
			
			AlertDialog.Builder builder = DialogUtil.prepareDialog( activity, strWarning, onClick );
			builder.setNegativeButton( activity.getString(R.string.button_cancel), onClick );
			builder.create().show();
			
		} else {
			if( showResult ) {
				DialogUtil.showDialog( activity, strError );
			} else {
				if (iterator != null) {
					// Skipped when resultDTO was never assigned, as happens when the save threw.
					if (resultDTO != null && resultDTO.getMessages() != null) {
						for (String msg: resultDTO.getMessages()) {
							iterator.addMessage(msg);
						}
					}
					iterator.addError(this.strError);
					iterator.nextWiegung();
				}
			}
		}
    }
	
	private void saveWiegung() {
		try {
			ConnectivityManager cm = (ConnectivityManager)activity.getSystemService( Context.CONNECTIVITY_SERVICE );
			resultDTO = DataUtil.saveWiegung( activity.getApplicationContext(), cm, wiegung );
			this.result = "1";
		} catch( BusinessException ex ) {
			this.result = "error";
			if( showResult ) {
				this.strError = ex.getMessage();
			} else {
				// Joins messages with newlines: "A" followed by "B" gives "A\nB", without a
				// leading empty line.
				if ("".equals(this.strError)) {
					//nothing to do
				}
				else{
					this.strError = strError + "\n";
				}
				strError = strError + ex.getMessage();
			}
		} catch(Exception e) {
			this.result = "error";
			if( showResult ) {
				// Interactive mode shows the raw exception message here, which may be null.
				this.strError= e.getMessage();
			} else {
				if ("".equals(this.strError)) {
					//nothing to do
				}
				else{
					this.strError= strError + "\n";
				}
				this.strError = strError + e.getMessage();
			}
		}
	}
}
