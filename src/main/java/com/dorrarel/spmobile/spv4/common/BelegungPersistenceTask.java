/*
 * Saves one BelegungDTO or a whole BelegungListeDTO in an AsyncTask, running every configured
 * project validator before DataUtil.saveBelegung. doInBackground records the outcome in result as
 * "1", "warning" or "error" and fills strError or strWarning. onPostExecute then either shows
 * dialogs (showResult true) or reports through the IOfflineBelegungIterator, so the caller can go
 * on with the next item. A warning can be confirmed, which starts a new task for the same data, or
 * cancelled.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.util.Log;

import com.dorrarel.spmobile.spv4.IHistoryActivity;
import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.dto.BelegungDTO;
import com.dorrarel.spmobile.spv4.dto.BelegungListeDTO;
import com.dorrarel.spmobile.spv4.dto.ProjektDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.dorrarel.spmobile.spv4.exceptions.WarningException;
import com.dorrarel.spmobile.spv4.projekt.validation.IProjektValidationController;

public class BelegungPersistenceTask extends AsyncTask<Object, Void, String> {

    private String TAG = BelegungPersistenceTask.class.getSimpleName();
    private Activity activity = null;
    private Dialog dialog = null;
    /**
     * Outcome code, "1", "warning" or "error", set by saveBelegung or saveBelegungen and returned
     * from doInBackground.
     */
    private String result = null;
    /**
     * Error text; in single mode with showResult it holds the latest message, otherwise messages
     * are joined by newlines.
     */
    private String strError = "";
    private String strWarning = "";
    private BelegungDTO belegung = null;
    private BelegungListeDTO belegungen = null;
    /**
     * When true, a progress dialog and result dialogs are shown; when false, outcomes go to the
     * iterator.
     */
    private Boolean showResult;
    private IOfflineBelegungIterator iterator;

    /* iterator is used to inform the activity that an error occurred and to go on with the
	 * next belegung */
    public BelegungPersistenceTask(Activity activity, Boolean showResult,
            IOfflineBelegungIterator iterator) {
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
        // params[0] selects single or list mode; params[1] must be a Boolean and is the
        // skipWarnings flag passed to validation and to DataUtil.
        if (params[0] instanceof BelegungDTO) {
            belegung = (BelegungDTO) params[0];
            saveBelegung((Boolean) params[1]);
        } else if (params[0] instanceof BelegungListeDTO) {
            belegungen = (BelegungListeDTO) params[0];
            saveBelegungen(belegungen, (Boolean) params[1]);
        }

        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog != null)
            dialog.dismiss();

        // success
        if (result.equals("1") && showResult) {
            // Meldung
            int messageResid =
                    (!ConnectivityUtil.isOnline() ?
                            R.string.message_save_belegung_successful_local :
                            R.string.message_save_belegung_successful);
            DialogUtil.showDialog(activity, activity.getString(messageResid),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    });
            // warning
        } else if (result.equals("warning")) {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // A new task instance is needed because an AsyncTask may execute only
                        // once; it resends whichever of belegung or belegungen this task was
                        // given.
                        new BelegungPersistenceTask(activity, showResult, iterator).execute(
                                belegung != null ? belegung : belegungen, false);
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        // Cancelling a warning reports it to the iterator and moves on to the
                        // next belegung.
                        if (iterator != null) {
                            iterator.addError(strWarning);
                            iterator.nextBelegung();
                        }
                    }
                    dialog.dismiss();
                }
            };

            // prepareDialog supplies the base dialog with the listener; the cancel button is added
            // here so the listener can tell the two choices apart by which.
            AlertDialog.Builder builder = DialogUtil.prepareDialog(activity, strWarning, listener);

            builder.setNegativeButton(activity.getString(R.string.button_cancel), listener);
            builder.create().show();
        } else {
            // Reached for "error"; a list with both errors and warnings also ends up here, so its
            // warnings are not shown.
            if (showResult) {
                DialogUtil.showDialog(activity, strError);
            } else if (iterator != null) {
                iterator.addError(strError);
                iterator.nextBelegung();
            }
        }
    }

    private void saveBelegung(boolean skipWarnings) {
        BelegungDTO dto;
        try {
            // Save Belegung
            validateProjektBelegen(belegung, skipWarnings);
            // belegung is replaced by the saved DTO that DataUtil returns, and that DTO is what
            // gets written to history.
            dto = belegung = DataUtil.saveBelegung(activity.getApplicationContext(),
                    (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE),
                    belegung, skipWarnings);

            if (activity instanceof IHistoryActivity) {
                ((IHistoryActivity) activity).writeHistory(dto);
            }

            result = "1";
        } catch (BusinessException e) {
            // BusinessException comes from validation, from DataUtil, or from a validator class
            // that could not be loaded.
            result = "error";
            if (showResult) {
                strError = e.getMessage();
            } else {
                // Example with showResult false: "A" then "B" gives "A\nB"; the first message gets
                // no leading newline.
                if (!"".equals(strError))
                    strError += "\n";
                strError += e.getMessage();
            }
        } catch (WarningException e) {
            // A warning leaves belegung unsaved, and onPostExecute asks whether to continue.
            result = "warning";
            strWarning = e.getMessage();
        } catch (Exception e) {
            Log.e(TAG, "error saving belegung", e);
            result = "error";
            if (showResult) {
                // With showResult the user sees the generic localized error text instead of the
                // raw exception message.
                strError = activity.getString(R.string.error_save_belegung);
            } else {
                if (!"".equals(strError))
                    strError += "\n";
                strError += e.getMessage();
            }
        }
    }

    private void saveBelegungen(BelegungListeDTO belegungen, boolean skipWarnings) {
        // Each item is tried on its own; a failure is recorded and the loop goes on, so items
        // after a failing one are still saved.
        for (BelegungDTO dto : belegungen) {
            try {
                validateProjektBelegen(dto, skipWarnings);
                BelegungDTO saved =
                        DataUtil.saveBelegung(activity.getApplicationContext(),
                                (ConnectivityManager) activity
                                        .getSystemService(Context.CONNECTIVITY_SERVICE), dto,
                                skipWarnings);
                if (activity instanceof IHistoryActivity) {
                    ((IHistoryActivity) activity).writeHistory(saved);
                }
            } catch (WarningException e) {
                strWarning += e.getMessage() + "\n";
            } catch (BusinessException e) {
                strError += e.getMessage() + "\n";
            } catch (Exception e) {
                strError += e.getMessage() + "\n";
            }
        }

        // Errors outrank warnings: if one of three items fails and another warns, the result is
        // "error"; only warnings give "warning", and none gives "1".
        if (!"".equals(strError))
            result = "error";
        else if (!"".equals(strWarning))
            result = "warning";
        else
            result = "1";

    }

    /**
     * Returns the collected error text, which is empty when nothing failed.
     */
    public String getError() {
        return strError;
    }

    private void validateProjektBelegen(BelegungDTO belegung, boolean suppressWarnings)
            throws BusinessException, WarningException {
        try {
            // Each project that DataUtil lists for the belegung's date and that names a validation
            // class gets that class instantiated by name and asked to validate; a validator
            // signals a problem by throwing BusinessException or WarningException.
            for (ProjektDTO projekt : DataUtil.getProjekte(belegung.getDatum()).getProjekte()) {
                if (projekt.getValidationBelegen() != null) {
                    // Class.forName plus newInstance needs a public no-argument constructor; the
                    // loading errors below become BusinessException, so callers treat them like
                    // validation errors.
                    IProjektValidationController controller =
                            (IProjektValidationController) Class.forName(
                                    projekt.getValidationBelegen()).newInstance();
                    controller.validate(activity.getApplicationContext(), projekt, belegung, null,
                            null, suppressWarnings);
                }
            }
        } catch (java.lang.InstantiationException e) {
            throw new BusinessException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new BusinessException(e.getMessage());
        } catch (ClassNotFoundException e) {
            throw new BusinessException(e.getMessage());
        }
    }

}
