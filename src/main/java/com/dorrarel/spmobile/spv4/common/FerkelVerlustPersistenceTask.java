/*
 * Saves a list of FerkelVerlustDTO entries through DataUtil off the UI thread and reports the
 * outcome in one of two ways. With showResult true, a progress dialog covers the save and a
 * message dialog follows it; confirming the success dialog finishes the activity. With showResult
 * false no dialog appears, and the outcome goes to the iterator, which is then told to go on to
 * the next item. The result "1" marks success and "error" marks failure, with the exception's
 * message kept in errorMessage.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.FerkelVerlustDTO;

import java.util.List;

/**
 * Persists new ferkelverluste in a background thread.
 *
 */
public class FerkelVerlustPersistenceTask  extends AsyncTask<List<FerkelVerlustDTO>, Void, String> { //Param, Progress, Result
	
	private Activity activity;
	private String TAG = "FerkelVerlustPersistenceTask";
	private Boolean showResult;
	private Dialog dialog = null;
	private String result = null;
	private String errorMessage = null;
	private IOfflineFerkelVerlusteIterator iterator = null;
	
	public FerkelVerlustPersistenceTask(Activity activity, Boolean showResult, IOfflineFerkelVerlusteIterator iterator) {
		this.activity = activity;
		this.showResult = showResult;
		this.iterator = iterator;
	}
	
	@Override
	protected void onPreExecute() {
		if (showResult) {
			dialog = MyProgressDialog.create(activity, R.string.title_save, null, 0);		
		    dialog.show();
		}
	}
	
	/**
	 * Only the first list passed to execute is saved.
	 */
	protected String doInBackground(List<FerkelVerlustDTO>... ferkelVerluste){
		saveVerluste(ferkelVerluste[0]);
		return result;		
	}
	
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		if (result.equals("1") && showResult) {
			int resourceId = R.string.message_save_om_successful;
			
			// When offline, the success message uses the message_save_om_successful_local text
			// instead.
			if (!ConnectivityUtil.isOnline())
				resourceId= R.string.message_save_om_successful_local;
			
			DialogUtil
				.showDialog(activity, activity.getString(resourceId), new DialogInterface.OnClickListener() {																		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				});							
		} else if (showResult){
			DialogUtil.showDialog(activity, errorMessage);
		} else {
			// Without dialogs, errorMessage goes to the iterator before it advances; after a
			// successful save that message is still null.
			if (iterator != null) {
				iterator.addError(errorMessage);
				iterator.nextFerkelVerlust();
			}
		}
	}
	
	private void saveVerluste(List<FerkelVerlustDTO> ferkelVerluste){
		try {
			// The first exception ends the loop, so entries after the failing one are not
			// attempted.
			for (FerkelVerlustDTO ferkelVerlust: ferkelVerluste) {
				DataUtil
			    	.saveFerkelVerlust(
			    		activity
			    		, (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)
			        	, ferkelVerlust);
			}
		    result = "1";
		} catch (Exception e) {
			Log.e(TAG, "error saving ferkelverluste", e);
			errorMessage = e.getMessage();
			result = "error";
		}
	}
}
