/*
 * Saves one SauDTO through DataUtil.saveStammdaten on a background thread, following the same
 * pattern as StallBegehungPersistenceTask but without a warning path. doInBackground casts the
 * first argument and calls saveStammdaten, which sets result to "1" or "error" and fills strError.
 * onPostExecute shows a success or error dialog when showResult is set. Otherwise it passes
 * strError to the IOfflineStammdatenIterator and calls nextStammdaten so that a batch run moves
 * on.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.spv4.IHistoryActivity;
import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

public class StammdatenPersistenceTask extends AsyncTask<Object, Void, String> {

	private String TAG = "StammdatenPersistenceTask";
	private Activity activity = null;
	private Boolean showResult = true;
	private Dialog dialog = null;
	private String result = null;
	private String strError = "";
	private SauDTO stammdaten = null;
	private IOfflineStammdatenIterator iterator;

	public StammdatenPersistenceTask(Activity activity,
			Boolean showResult, IOfflineStammdatenIterator iterator) {
		this.activity = activity;
		this.showResult = showResult;
		this.iterator = iterator;
	}

	@Override
	protected void onPreExecute() {
		if (showResult) {
			dialog = MyProgressDialog.create(this.activity,
					R.string.title_save, null, 0);
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(Object... arg0) {
		// Only arg0[0] is read, and it must be a SauDTO.
		stammdaten = (SauDTO) arg0[0];
		saveStammdaten();
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Without showResult a "1" also reaches the else branch, which reports the empty strError
		// and then calls nextStammdaten.
		if (result.equals("1") && showResult) {

			int msgRes = ConnectivityUtil.isOnline()
					.booleanValue()? R.string.message_save_saustammdaten_successful: R.string.message_save_saustammdaten_successful_local;

			DialogUtil.showDialog(
					this.activity,
					activity.getString(msgRes),
					new Dialog.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							activity.setResult(
									activity.RESULT_OK);
							activity.finish();
						}
					});

		} else {
			if (showResult)
			{
				DialogUtil.showDialog(this.activity, strError);
			}
			else
			{
				if (iterator != null)
				{
					iterator.addError(strError);
					iterator.nextStammdaten();
				}
			}
		}
	}

	private void saveStammdaten() {
		try {

			DataUtil.saveStammdaten(
					this.activity.getApplicationContext(),
					(ConnectivityManager) activity
							.getSystemService(Context.CONNECTIVITY_SERVICE),
					stammdaten);
			
			// History is written with a null Sau, and only after the save has returned.
			if (activity instanceof IHistoryActivity)
			{				
				((IHistoryActivity)activity).writeHistory(null);
			}
			
			result = "1";
		} catch (BusinessException ex) {
			// Business errors keep their own message for the dialog or the iterator.
			Log.e(TAG, "error saving sau stammdaten", ex);
			result = "error";
			strError = ex.getMessage();
		} catch (Exception e) {
			result = "error";
			// Any other exception is replaced by the generic save error text, so its own message
			// is not shown.
			strError = activity
					.getString(R.string.error_save_saustammdaten);
		}
	}
	
	/**
	 * Returns the last error text; it stays "" before execution and after a successful save.
	 */
	public String getError()
	{
		return this.strError; 
	}

}
