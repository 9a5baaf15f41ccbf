/*
 * Saves one note in the background through DataUtil.saveNotiz and reports the outcome in one of
 * two modes. With showResult true it shows a progress dialog, then a success dialog that finishes
 * the activity with RESULT_OK, or an error dialog. With showResult false it shows nothing itself.
 * Instead it passes the error text, empty after a success, to the iterator and then asks it for
 * the next note. execute expects the NotizDTO first and a Boolean second.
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
import com.dorrarel.spmobile.spv4.dto.NotizDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;

/**
 * AsyncTask for persisting the Notiz.
 * 
 *
 */
public class NotizPersistenceTask extends AsyncTask<Object, Void, String> {

    private String TAG = "NotizPersistenceTask";
    private Activity activity = null;
	private NotizDTO notiz = null;
    private Dialog dialog = null;
    private Boolean showResult;
    /**
     * May be null; silent mode then reports nothing at all.
     */
    private IOfflineNotizIterator iterator;
    /**
     * Holds "1" or "error" once saveNotiz has run, because every branch there sets it.
     */
    private String result = null;
    /**
     * Starts empty, so after a successful save getError and the silent-mode callback receive an
     * empty string.
     */
    private String strError = "";
	
    /**
     * c'tor
     * @param activity
     * @param showResult
     * @param iterator
     */
	public NotizPersistenceTask(Activity activity, Boolean showResult, IOfflineNotizIterator iterator) {
		super();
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

	@Override
	protected String doInBackground(Object... params) {
        notiz = (NotizDTO) params[0];
        // A missing or non-Boolean second argument throws here, before anything is saved.
        saveNotiz((Boolean) params[1]);
        return result;
	}

    @Override
    protected void onPostExecute(final String result) {
        if (dialog != null) {
            dialog.dismiss();
        }
            
        // Success handling needs showResult; a silent success falls to the else branch and still
        // drives the iterator.
        if (result.equals("1") && showResult) {
            // The online check picks between the two success texts: the plain one when online, the
            // local one otherwise.
            int resId = ConnectivityUtil.isOnline() ? R.string.message_save_notiz_successful : R.string.message_save_notiz_successful_local;
            DialogUtil.showDialog(activity, activity.getString(resId), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            });
        } else {
        	if (showResult) {
        		DialogUtil.showDialog(activity, strError);
        	} else {
        		if (iterator != null) {
        			iterator.addError(strError);
        			iterator.nextNotiz();
        		}
        	}
        }
    }	

    /**
     * save the notiz
     * @param transaction
     */
    private void saveNotiz(boolean transaction) {
    	try {
			DataUtil.saveNotiz(activity.getApplicationContext(), (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE), notiz);
			result = "1";
    	} catch (BusinessException e) {
    		result = "error";
    		if (showResult) {
        		strError = e.getMessage();
        	} else {
        		// The newline is added only when strError already holds text; a fresh task starts
        		// empty, so one failure yields just its message.
        		if (!"".equals(strError)) {
        			strError += "\n";
        		}
        		strError += e.getMessage();
        	}
    	} catch (Exception e) {
			Log.e(TAG, "error saving belegung", e);
    		result = "error";
    		if (showResult) {
        		// Dialog mode shows a generic localized text for unexpected errors, while silent
        		// mode passes the raw exception message on.
        		strError = activity.getString(R.string.error_save_notiz);
        	} else {
        		if (!"".equals(strError)) {
        			strError += "\n";
        		}
        		strError += e.getMessage();
        	}
		}
	}
    
    /**
     * Meaningful once the task has finished; returns the same text given to the dialog or
     * iterator.
     */
    public String getError() {
    	return strError;
    }
}
