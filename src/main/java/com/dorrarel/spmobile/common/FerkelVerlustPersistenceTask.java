/*
 * Saves a list of FerkelVerlustDTO records in the background with one DataUtil.saveFerkelVerlust
 * call per entry, then reports on the UI thread. onPreExecute shows a progress dialog only when
 * showResult is set. doInBackground fills result and errorMessage through saveVerluste.
 * onPostExecute then either shows a dialog or, in silent mode, hands control back to the iterator
 * so a caller can chain one task per record.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.MyProgressDialog;
import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.dto.FerkelVerlustDTO;

import java.util.List;

public class FerkelVerlustPersistenceTask extends AsyncTask<List<FerkelVerlustDTO>, Void, String> {

	private String TAG = "FerkelVerlustPersistenceTask";

	private Activity activity = null;
	private Dialog dialog = null;
	private String result = null;
	private String errorMessage = null;
	private Boolean showResult = true;
	private IOfflineFerkelVerlusteIterator iterator = null;
	

	public FerkelVerlustPersistenceTask(Activity activity, Boolean showResult, IOfflineFerkelVerlusteIterator iterator) {
		this.activity = activity;
		this.showResult = showResult;
		this.iterator = iterator;
	}

	protected void onPreExecute() {
		if(showResult) {
			dialog =  MyProgressDialog.create(activity, R.string.title_save, null);
			dialog.show();
		}
	}
	
	@Override
	protected String doInBackground(List<FerkelVerlustDTO>... ferkelVerluste) {

		// Only the first list passed to execute is read; any further lists are ignored.
		saveVerluste(ferkelVerluste[0]);

		return result;
	}

	protected void onPostExecute(String result) {

		if(dialog != null) {
			dialog.dismiss();
		}

		// "1" is the success marker set by saveVerluste; any other value, including "error", goes
		// to the else branch.
		if (result.equals("1") && showResult) {
			
			int messageId = R.string.message_save_om_successful;
			// When ConnectivityUtil reports offline, the _local variant of the success message is
			// shown instead.
			if(!ConnectivityUtil.isOnline()) {
				messageId = R.string.message_save_om_successful_local;
			}
			
			DialogUtil.showDialog(activity,
					activity.getString(messageId),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							activity.finish();
						}
					});

		} else {
			if(showResult) {
				DialogUtil.showDialog(activity, errorMessage);
			} else {
				if(iterator != null) {
					iterator.addError(errorMessage);
					iterator.nextFerkelVerlust();
					
				}
			}
		}

	}

	private void saveVerluste(List<FerkelVerlustDTO> ferkelVerluste) {
		// The first exception ends the loop, so entries before it stay saved and later ones are
		// never attempted; result is "1" only when every entry went through.
		try {
			for(FerkelVerlustDTO f: ferkelVerluste) {
				DataUtil.saveFerkelVerlust(activity,
						(ConnectivityManager) activity.getApplicationContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE), f);
			}

			result = "1";
		} catch (Exception e) {
			Log.e(TAG, "error saving ferkelverluste", e);
			errorMessage = e.getMessage();
			result = "error";
		}

	}

}
