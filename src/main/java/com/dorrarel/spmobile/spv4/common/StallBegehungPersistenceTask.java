/*
 * Runs the save of one StallBegehungDTO on a background thread and reacts to the outcome on the UI
 * thread. execute takes the DTO and a Boolean truncated flag, and doInBackground hands both to
 * saveBegehung. saveBegehung stores "1", "warning" or "error" in result, together with strWarning
 * or strError. onPostExecute then either shows dialogs (showResult true) or reports to the
 * IOfflineStallBegehungIterator and asks it for the next item, so a batch run advances by one item
 * per task. After a warning the user can rerun the save as a fresh task with the flag set to true.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.dorrarel.spmobile.spv4.IHistoryActivity;
import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.SauDTO;
import com.dorrarel.spmobile.spv4.dto.StallBegehungDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;

public class StallBegehungPersistenceTask extends
		AsyncTask<Object, Void, String> {

	private String TAG = "StallBegehungPersistenceTask";
	private String result = "";
	/**
	 * When false, the task runs silently inside a batch: it shows no progress dialog, and errors
	 * are appended and passed to the iterator instead of being shown.
	 */
	private Boolean showResult = true;
	private Activity activity;
	private StallBegehungDTO stallBegehung;
	private String strError = "";
	private String strWarning = null;
	private Dialog dialog;
	private IOfflineStallBegehungIterator iterator;

	public StallBegehungPersistenceTask(Activity activity, Boolean showResult, IOfflineStallBegehungIterator iterator) {
		super();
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
		// arg0 must hold the DTO at index 0 and a Boolean at index 1; anything else fails before
		// saveBegehung runs.
		stallBegehung = (StallBegehungDTO) arg0[0];
		saveBegehung((Boolean) arg0[1]);

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Success dialogs appear only with showResult. In batch mode a "1" falls through to the
		// last else branch, which passes the still empty strError to addError and then calls
		// nextBegehung.
		if (result.equals("1") && showResult) {

			// Chooses between the online and the local success text by connectivity at the moment
			// the dialog is shown.
			int msgRes = ConnectivityUtil.isOnline()
					.booleanValue()? R.string.message_save_stallbegehung_successful: R.string.message_save_stallbegehung_successful_local;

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

		} else if (result.equals("warning")) {
			// positive button saves again with the warning confirmed
			DialogInterface.OnClickListener dlgClick = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						// A new task instance is required because an AsyncTask can be executed
						// only once.
						new StallBegehungPersistenceTask(activity, showResult, iterator).execute(new Object[] { stallBegehung, true });
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						// Cancelling a warning counts as a failure for the batch: the warning text
						// is recorded and the iterator moves on.
						if (iterator != null)
						{
							iterator.addError(strWarning);
							iterator.nextBegehung();
						}
						break;
					}
					dialog.dismiss();
				}
			};
			AlertDialog.Builder builder = DialogUtil.prepareDialog(activity,
					strWarning, dlgClick);
			builder.setNegativeButton(activity.getString(R.string.button_cancel),
					dlgClick);
			builder.create().show();
		} else {
			if (showResult)
			{
				DialogUtil.showDialog(activity, strError);
			}
			else
			{
				if (iterator != null)
				{
					iterator.addError(strError);
					iterator.nextBegehung();
				}
			}
		}
	}

	private void saveBegehung(boolean truncated) {
		try {
			// A Verwendung that NumberUtil.convertZeroToNull turns into null is rejected before
			// any lookup or save.
			if (NumberUtil.convertZeroToNull(stallBegehung.getVerwendung()) == null)
			{
				throw new BusinessException(
						this.activity.getString(R.string.error_stallbegehung_verwendung));
			}
			SauDTO sau = DataUtil.getSauByPk(stallBegehung.getPkSau());
			// The Sau id is copied into the DTO before saving; any failure of the lookup lands in
			// the generic catch below.
			stallBegehung.setSauid(sau.getId()); 
			DataUtil.saveStallBegehung(
					this.activity.getApplicationContext(),
					(ConnectivityManager) activity
							.getSystemService(Context.CONNECTIVITY_SERVICE),
					stallBegehung, truncated);
			
			// History is written only after DataUtil.saveStallBegehung has returned without
			// throwing.
			if (activity instanceof IHistoryActivity)
			{				
				((IHistoryActivity)activity).writeHistory(sau);
			}

			result = "1";
		} catch (BusinessException ex) {
			result = "error";
			if (showResult)
			{
				strError = ex.getMessage();
			}
			else
			{
				// In batch mode a newline is inserted only if strError already holds text, e.g. ""
				// plus "A" gives "A", and "A" plus "B" gives "A\nB".
				strError += (("".equals(strError)) ? "": "\n") + ex.getMessage();	
			}
		} catch (WarningException wex) {
			result = "warning";
			strWarning = wex.getMessage();
		} catch (Exception ex) {
			result = "error";
			if (showResult)
			{
				strError = ex.getMessage();
			}
			else
			{
				strError += (("".equals(strError)) ? "": "\n") + ex.getMessage();	
			}
		}
	}

}
