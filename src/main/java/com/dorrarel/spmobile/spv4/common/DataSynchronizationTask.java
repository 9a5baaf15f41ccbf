/*
 * Runs a server check, a login and a data synchronisation in the background behind an optional
 * progress dialog, then reports to an optional DataSynchronizationListener. doInBackground returns
 * an empty string only after synchronizeData completes, and null otherwise. onPostExecute hides
 * the dialog, lifts the keep-screen-on flag and maps that result to the listener callbacks.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.dorrarel.spmobile.spv4.ConfigActivity;
import com.dorrarel.spmobile.spv4.dto.EinzeltierFilterDTO;
import com.dorrarel.spmobile.spv4.dto.LoginDTO;
import com.dorrarel.spmobile.spv4.dto.StatusFilterDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.List;

public class DataSynchronizationTask extends AsyncTask<Object, Void, String> {

	private static final String TAG = DataSynchronizationTask.class.getSimpleName();

	private Activity activity;

	private Dialog progressDialog;

	private ConnectivityManager cm;

	private DataSynchronizationListener listener;

	private List<StatusFilterDTO> sauenFilter = null;

	public DataSynchronizationTask(Activity activity, Dialog progressDialog,
							ConnectivityManager cm) {
		this(activity, progressDialog, cm, null);
	}

	public DataSynchronizationTask(Activity activity, Dialog progressDialog,
							ConnectivityManager cm, DataSynchronizationListener listener) {
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.cm = cm;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		// The dialog and the keep-screen-on flag are applied only when a dialog was given and the
		// activity is not finishing.
		if (progressDialog != null) {
			if (!activity.isFinishing()) {
				activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				progressDialog.show();
			}
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		boolean online = ConnectivityUtil.checkServerState(activity.getApplicationContext(), cm);
		if (online) {
			try {
				LoginDTO loginData = ConnectivityUtil.login(activity);
				if (loginData != null) {
					// Callers must pass the status filter list first and an EinzeltierFilterDTO
					// second; the list is also kept in sauenFilter.
					sauenFilter = (List<StatusFilterDTO>) params[0];

					DataUtil.synchronizeData(sauenFilter, (EinzeltierFilterDTO)params[1]);
					return "";
				}
			} catch (BusinessException e) {
				// A BusinessException shows its message in a dialog on the UI thread, whose OK
				// button opens ConfigActivity; the task then returns null.
				final BusinessException ex = e;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(activity,ConfigActivity.class);
								activity.startActivity(intent);
							}
						};
						DialogUtil.showDialog(activity, ex.getMessage(), listener);
					}
				});
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		// Cleared in every case, even when onPreExecute set nothing.
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (listener != null) {
			// A null result means the server was offline, the login returned nothing or the
			// synchronisation failed.
			if (result != null) {
				listener.taskCompletedSuccessful();
			} else {
				listener.taskCompletedWithError();
			}
		}
	}
}
