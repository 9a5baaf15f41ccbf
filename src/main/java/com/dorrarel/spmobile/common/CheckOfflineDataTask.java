/*
 * Checks off the UI thread whether DataUtil holds offline data, then decides on the UI thread what
 * happens next. With data present the listener is told and gets the finalize and logout flags
 * unchanged. Without data the task itself logs out if asked, then either locks the app for a
 * Zuchtwart and finishes the activity when finalizing, or else tells the listener there is nothing
 * to send.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

public class CheckOfflineDataTask extends AsyncTask<Object, Void, String> {
	
	private final String TAG = "CheckOfflineDataTask";
	
	private boolean finalize = false;
	private Activity activity = null;
	private ConnectivityManager cm = null;
	private IOfflineDataListener offlineDataListener = null;
	private OMPersistenceTask persistenceTask = null;
	private boolean logout = false;
	
	public CheckOfflineDataTask(Activity activity, ConnectivityManager cm, IOfflineDataListener offlineDataListener, boolean finalize, boolean logout) {
		this.activity = activity;
		this.finalize = finalize;
		this.cm = cm;
		this.offlineDataListener = offlineDataListener;
		this.logout = logout;
	}
	
	@Override
	protected void onPreExecute() {

	}

	@Override
	protected String doInBackground(Object... params) {
		if (DataUtil.checkOfflineData()) {
			return "1";
		}
		return "0";
	}
	
    @Override
    protected void onPostExecute(final String result) {
    	
    	if (result.equals("1")) {
    		// Nothing is cleared or locked in this case; the listener decides based on the two
    		// flags.
    		offlineDataListener.onDataAvailable(finalize, logout);
		} else {
			if (logout) {
				// Logout runs before the role check below and removes the stored role, so a logout
				// does not also lock the app.
				Configuration.logout();
			}
			if (finalize) {
				if (Configuration.get(Configuration.ROLLE) != null && Configuration.get(Configuration.ROLLE).equals(Configuration.ROLLE_ZUCHTWART)) {
					if (!logout) {
						Configuration.lockApp();
					}
				}
				activity.finish();
			} else {
				offlineDataListener.onNoDataAvailable(finalize, logout);
			}
    	}
    }
    
    private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				DialogInterface.OnClickListener cancelDownloadListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						persistenceTask.cancel(true);
					}
				};
				
			}
		}
	};
}
