/*
 * AsyncTask that saves one VerkaufDTO and records the outcome as the result string "1", "warning"
 * or "error". execute takes the sale, a showPdf Boolean and a third Boolean, in that order. With
 * showResult true the outcome appears in dialogs. With it false, errors are passed to the
 * IOfflineVerkaufIterator, which is then told to move on with nextVerkauf. A warning asks the user
 * whether to retry in a new task.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.StartActivity;
import com.dorrarel.spmobile.spv4.VerkaufsUebersichtActivity;
import com.dorrarel.spmobile.spv4.dto.VerkaufDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;

public class VerkaufPersistenceTask extends AsyncTask<Object, Void, String> {
	private final String TAG = "VerkaufPersistenceTask";

	private Activity activity = null;
	private Dialog dialog = null;
	private String result = null;
	private String strMessage = "";
	private VerkaufDTO verkauf = null;
	/**
	 * Chooses between dialogs on the screen and reporting to the iterator.
	 */
	private Boolean showResult = true;
	private Boolean showPdf = true;
	private IOfflineVerkaufIterator iterator;

	public VerkaufPersistenceTask(Activity activity, Boolean showResult, IOfflineVerkaufIterator iterator) {
		this.activity = activity;
		this.showResult = showResult;
		this.iterator = iterator;
	}

	@Override
	protected void onPreExecute() {
		if(showResult){
			dialog = MyProgressDialog.create(activity, R.string.title_save, null, 0);
			dialog.show();
		}
	}
	
	@Override
	protected String doInBackground(Object... params) {
		// params must hold a VerkaufDTO and two Booleans; a missing or wrongly typed element
		// throws here on the worker thread.
		verkauf = (VerkaufDTO)params[0];
		showPdf = (Boolean)params[1];
		saveVerkauf(showPdf, (Boolean)params[2]);
		
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}

		// result is set on every path of saveVerkauf. On a shown success the current sale is
		// cleared, and the dialog's button leads to the sales overview when
		// DataUtil.checkVerkaeufe is true, otherwise to the start screen. A success with
		// showResult false falls into the last branch, where addError receives the empty
		// strMessage before nextVerkauf.
		if (result.equals("1") && showResult) {
			int resMessage = R.string.message_save_verkauf_successful;
			if(!ConnectivityUtil.isOnline()){
				resMessage = R.string.message_save_verkauf_successful_local;
			}
			DataUtil.setCurrentVerkauf(null);
			
			DialogUtil.showDialog(activity, activity.getString(resMessage), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = DataUtil.checkVerkaeufe() ? new Intent(activity, VerkaufsUebersichtActivity.class) :
						new Intent(activity, StartActivity.class);
					activity.startActivity(intent);										
				}
			});
		} else if(result.equals("warning")){
			// Confirm reruns the save with the same sale and showPdf and Boolean.FALSE as the
			// third argument; cancel skips to the next sale if there is an iterator.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case Dialog.BUTTON_POSITIVE:
						// An AsyncTask instance executes only once, so a retry needs a new task.
						new VerkaufPersistenceTask(activity, showResult, iterator).execute(verkauf, showPdf, Boolean.FALSE);
						break;
					case Dialog.BUTTON_NEGATIVE:
						if(iterator != null){
							iterator.nextVerkauf();
						}
						break;
					}
				}
			};
			AlertDialog.Builder dialogBuilder = DialogUtil.prepareDialog(activity, strMessage, dialogClickListener);			
			dialogBuilder.setNegativeButton(activity.getString(R.string.button_cancel), dialogClickListener);
			dialogBuilder.create().show();
		} else {
			if(showResult){
				DialogUtil.showDialog(activity, strMessage);
			} else {
				if(iterator!=null){
					iterator.addError(strMessage);
					iterator.nextVerkauf();
				}
			}
		}
	}
	
	/**
	 * With showResult true, the message replaces strMessage; a generic Exception then uses a fixed
	 * string resource instead of its own text. With showResult false, the raw exception message is
	 * appended, after a newline if strMessage already holds text.
	 */
	private void saveVerkauf(boolean showPdf, boolean db) {
		try {
			DataUtil.saveVerkauf(activity.getApplicationContext(),
					(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE), verkauf);
			result = "1";
		} catch (WarningException e) {
			result = "warning";
			strMessage = e.getMessage();
		} catch (BusinessException e) {
			result = "error";
			if(showResult){
				strMessage = e.getMessage();
			} else {
				if(!"".equals(strMessage)){
					strMessage += "\n";
				}
				strMessage += e.getMessage();
			}
		} catch (Exception e) {
			Log.e(TAG, "error saving belegung", e);
			result = "error";
			if(showResult){
				strMessage = activity.getString(R.string.error_save_verkauf);
			} else {
				if(!"".equals(strMessage)){
					strMessage += "\n";
				}
				strMessage += e.getMessage();
			}
		}
	}
}
