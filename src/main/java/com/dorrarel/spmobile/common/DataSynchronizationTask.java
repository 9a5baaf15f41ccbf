/*
 * Runs a server check, login and data synchronization off the UI thread while an optional progress
 * dialog is shown, then reports the outcome to an optional listener. doInBackground returns an
 * empty string only when the server check passes, login returns a non-null result and
 * synchronization finishes; every other path returns null. onPostExecute turns non-null into
 * success and null into error. A BusinessException from login or synchronization is shown in a
 * dialog whose button opens ConfigActivity.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;

import com.dorrarel.spmobile.ConfigActivity;
import com.dorrarel.spmobile.dto.LoginDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;

/**
 * Worker class for synchronization of data
 */
public class DataSynchronizationTask extends AsyncTask<String, Void, String> {
    
    private Dialog progressDialog;
    private Activity activity;
    private ConnectivityManager cm;
    private DataSynchronizationListener listener;

    
    public DataSynchronizationTask(final Activity activity, final Dialog progressDialog,
                                   final ConnectivityManager cm) {
        // With a null listener the task only shows and dismisses the dialog and reports no result.
        this(activity, progressDialog, cm, null);
    }
    
    public DataSynchronizationTask(final Activity activity, final Dialog progressDialog,
                                   final ConnectivityManager cm, final DataSynchronizationListener listener) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.cm = cm;
        this.listener = listener;
    }
    
    @Override
    protected void onPreExecute() {
        // Avoids showing a dialog for an activity that is already closing.
        if (progressDialog != null && !activity.isFinishing()) {
            progressDialog.show();
        }
    }
    
    @Override
    protected String doInBackground(final String... params) {
        if (ConnectivityUtil.checkServerState(activity.getApplicationContext(), cm)) {
            try {
                LoginDTO loginDTO = ConnectivityUtil.login();
                if (loginDTO != null) {
                    DataUtil.synchronizeData();
                    // The empty string, not null, marks success, because onPostExecute only tests
                    // for null.
                    return "";
                }
            } catch (final BusinessException ex) { 
                // doInBackground runs on a worker thread, so the dialog is posted to the UI
                // thread, and the task still falls through to return null.
                activity.runOnUiThread(new Runnable() {                         
                    @Override
                    public void run() {
                        DialogUtil.showDialog(activity, ex.getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(activity, ConfigActivity.class);
                                    // open class ConfigActivity
                                    activity.startActivity(intent);
                                }
                            });
                    }                          
                });
            }
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(final String result) {
        // Dismissed on both success and error.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (listener != null) {
            if (result != null) {
                listener.taskCompletedSuccessful();
            } else {
                listener.taskCompletedWithError();
            }
        }
    }
}
