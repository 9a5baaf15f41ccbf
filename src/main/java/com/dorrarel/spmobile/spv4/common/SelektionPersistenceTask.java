/*
 * Saves one SelektionDTO in the background through DataUtil.saveSelektion and reports the outcome
 * on the UI thread. execute takes the selection and a Boolean check flag. doInBackground records
 * the outcome in result as "1", "warning" or "error", with the message in strWarning or strError,
 * and onPostExecute branches on that value. With showResult set, the task shows a progress dialog
 * and result dialogs and finishes the activity after success. Without it, errors and cancelled
 * warnings are passed to the IOfflineSelektionIterator, which is then told to move to the next
 * selection.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.spv4.IHistoryActivity;
import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.SelektionDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;

public class SelektionPersistenceTask extends AsyncTask<Object, Void, String>{
    private String TAG = "SelektionPersistenceTask";

    private Activity activity = null;

    private Dialog dialog = null;
    private String result = null;

    private String strError = "";
    private String strWarning = null;
    private SelektionDTO selektion = null;
    private Boolean showResult;
    private IOfflineSelektionIterator iterator;

    /**
     * Wenn showResult gesetzt ist wird kein Iterator benoetigt.
     */
    public SelektionPersistenceTask(Activity activity, Boolean showResult, IOfflineSelektionIterator iterator){
        this.activity = activity;
        this.showResult = showResult;
        this.iterator = iterator;
    }

    @Override
    protected void onPreExecute() {
        // showResult is a Boolean object that is unboxed here, so it must not be null.
        if(showResult){
            dialog = MyProgressDialog.create(activity, R.string.title_save, null, ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }
    }

    @Override
    protected String doInBackground(Object... args) {

        // args[0] must be the SelektionDTO and args[1] a Boolean; the warning dialog restarts the
        // task with the same array shape.
        selektion = (SelektionDTO)args[0];

        saveSelektion((Boolean)args[1]);

        return result;
    }

    @Override
    protected void onPostExecute(final String result) {
        if(dialog != null){
            dialog.dismiss();
        }

        // result is not null here, because every branch of saveSelektion assigns it.
        if(result.equals("1") && showResult){
            // The success text depends on connectivity when the dialog is shown: online gives the
            // normal message, offline the message for a local save.
            int OK = ConnectivityUtil.isOnline() ? R.string.message_save_selektion_successful :
                R.string.message_save_selektion_successful_local;
            DialogUtil.showDialog(activity, 
                    activity.getString(OK), 
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The caller receives RESULT_OK, and the activity closes only after the user
                    // confirms the message.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();        
                }
            });
        }else if(result.equals("warning")){
            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Confirming the warning saves again with the duplicate check off. Cancelling
                    // records the warning text and moves on to the next selection.
                    if(which == DialogInterface.BUTTON_POSITIVE){
                        //speichere Selektion
                        new SelektionPersistenceTask(activity, showResult, iterator)
                            .execute(new Object[]{selektion, Boolean.FALSE});
                    }else if(which == DialogInterface.BUTTON_NEGATIVE){
                        if(iterator != null){
                            iterator.addError(strWarning);
                            iterator.nextSelektion();
                        }
                    }
                    dialogInterface.dismiss();
                }
            };

            // One listener serves both buttons and tells them apart by the which argument.
            AlertDialog.Builder builder = DialogUtil.prepareDialog(activity,
                    strWarning, listener);
            builder.setNegativeButton(activity.getString(R.string.button_cancel), listener);
            builder.create().show();
        }else{
            // A success without showResult also lands here, so the iterator gets the empty
            // strError and is advanced.
            if(showResult){
                DialogUtil.showDialog(activity, strError);
            }else{
                if(iterator != null){
                    iterator.addError(strError);
                    iterator.nextSelektion();
                }
            }
        }
    }

    /**
     * dubCheck is passed on to DataUtil, and the DTO it returns replaces selektion, so the history
     * entry gets the saved version.
     */
    private void saveSelektion(boolean dubCheck){
        try{
            selektion = DataUtil.saveSelektion(activity.getApplicationContext(),
                    (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE),
                    selektion, 
                    dubCheck);
            // History is written after the save but before result is set, so an exception from
            // writeHistory is reported as an error.
            if(activity instanceof IHistoryActivity){
                IHistoryActivity cast = (IHistoryActivity)activity;
                cast.writeHistory((SelektionDTO)selektion);
            }
            result = "1";
        }catch(BusinessException bex){
            this.result = "error";
            // With showResult only the current message is kept; otherwise the message is appended
            // to strError, separated by a newline from any earlier text.
            if(showResult){
                this.strError = bex.getMessage();
            }else{
                if(!"".equals(strError)){
                    strError += "\n";
                }
                this.strError += bex.getMessage();
            }
        }catch(WarningException wex){
            // A WarningException is not treated as an error: onPostExecute shows it with confirm
            // and cancel buttons.
            this.result = "warning";
            this.strWarning =wex.getMessage();
        }catch(Exception ex){
            // Unexpected exceptions are logged; with showResult the user sees a generic save error
            // instead of the raw message.
            Log.e(TAG, "error saving selektion", ex);
            this.result = "error";
            if(showResult){
                this.strError = activity.getString(R.string.error_save_selektion);
            }else{
                if(!"".equals(strError)){
                    strError += "\n";
                }
                this.strError += ex.getMessage();
            }
        }
    }

    /**
     * Empty when no error was recorded.
     */
    public String getError(){
        return strError;
    }
}
