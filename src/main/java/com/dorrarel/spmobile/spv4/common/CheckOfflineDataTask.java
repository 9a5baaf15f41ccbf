/*
 * Decides in the background whether stored offline data can be sent now, then tells an
 * IOfflineDataListener on the UI thread. doInBackground returns "1" only when DataUtil reports
 * offline data and ConnectivityUtil reaches the server, otherwise "0". onPostExecute then reports
 * available data, closes the activity when finalize is set, or reports that nothing is available.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

public class CheckOfflineDataTask extends AsyncTask<Object, Void, String> {

	private final String TAG = "CheckOfflineDataTask";

	private Activity activity = null;
	private ConnectivityManager cm = null;
	private IOfflineDataListener offlineDataListener;
	private boolean finalize = false;
	private OMPersistenceTask persistenceTask = null;

	public CheckOfflineDataTask(Activity activity, ConnectivityManager cm,
								IOfflineDataListener offlineDataListener, boolean finalize) {
		this.activity = activity;
		this.finalize = finalize;
		this.cm = cm;
		this.offlineDataListener = offlineDataListener;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected String doInBackground(Object... params) {
		boolean hasData = DataUtil.checkOfflineData();
		if (hasData) {
			// The server probe runs only when offline data exists, so with no data no network
			// request is made.
			if (ConnectivityUtil.checkServerState(activity.getApplicationContext(), (ConnectivityManager)(activity.getSystemService(Context.CONNECTIVITY_SERVICE)))) {
				return "1";
			}
		}
		return "0";
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("1")) {
			offlineDataListener.onDataAvailable(finalize);
		} else if(finalize){
			Configuration.resetSauenlisteFilter();
			activity.finish();
		}else {
			// finalize is false on this branch, so onNoDataAvailable only ever receives false.
			offlineDataListener.onNoDataAvailable(finalize);
		}
	}

	private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				final DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						persistenceTask.cancel(true);
					}
				};
			}
		}
	};

}
