package com.dorrarel.spmobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import org.acra.dialog.BaseCrashReportDialog;

/**
 * Crash report dialog used by ACRA; init shows only a cancelable alert titled with the error
 * label. Cancelling it sends the report and closes the screen.
 */
public class CrashReportActivity extends BaseCrashReportDialog {

    private static final String TAG = BaseCrashReportDialog.class.getSimpleName();
    @Override
    protected void preInit(Bundle savedInstanceState) {
        super.preInit(savedInstanceState);
        Log.d(TAG, "preInit called");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setTitle(R.string.label_fehler);
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sendCrash("", "crashreport@support.example");
                finish();
            }
        });
        dialogBuilder.create().show();
    }
}
