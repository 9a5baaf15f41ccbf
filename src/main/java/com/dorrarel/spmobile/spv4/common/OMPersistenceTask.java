/*
 * Stores offline operations through DataUtil.persistOfflineOM on a worker thread and reports back
 * to the listener on the main thread. doInBackground encodes the outcome as "1" for no messages,
 * "2" for messages collected in errors, or "0" for an unexpected failure. onPostExecute maps these
 * to addError calls.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.OmProtokollDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

import java.util.Iterator;

/**
 * AsyncTask for adding the offline operationen .
 * 
 *
 */
public class OMPersistenceTask extends AsyncTask<String, Void, String> {

    private String TAG = "OMPersistenceTask";
    private Context context = null;
    private IOfflineOMListener listener = null;
	private String errors = "";
	
    /**
     * c'tor
     * @param context
     * @param listener
     */
	public OMPersistenceTask(Context context, IOfflineOMListener listener) {
		super();
		this.context = context;
		this.listener = listener;
	}

	@Override
    protected void onPreExecute() {
    }

	@Override
	protected String doInBackground(String... params) {
		String result = "1";
		try {
			errors = "";
			OmProtokollDTO listProtokolle = DataUtil.persistOfflineOM();
			// Entries are joined by newlines, so entries a and b give "a\nb" with result 2; a null
			// or empty list keeps result 1.
			if (listProtokolle != null && !listProtokolle.isEmpty()) {
				Iterator<String> iter = listProtokolle.iterator();
				while (iter.hasNext()) {
					if (!"".equals(errors)) {
						errors += "\n"; 
					}
					errors += iter.next();
					result = "2";
				}
			}
		} catch (BusinessException e) {
			errors = e.getMessage();
			// HTML line breaks in the message become newlines so the listener gets plain lines.
			errors = errors.replaceAll("<br/>", "\n");
			result = "2";
		} catch (Exception e) {
			Log.e(TAG, "error persisting data", e);
        	result = "0";
		}
        return result;
	}

    @Override
    protected void onPostExecute(final String result) {
        if (result.equals("0")) {
        	listener.addError(context.getString(R.string.error_persist_data));
        } else if (result.equals("2")) {
        	listener.addError(errors);
        }
        // Called for every result, after any error, so the listener always learns the task ended.
        listener.omTaskCompleted();
    }	
}
