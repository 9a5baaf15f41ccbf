/*
 * Abstract activity that shows the reader button and registers an IDTRONIC_UHFReceiver for
 * BluetoothService.INTENT_READER_SERVICE while started, but only when Configuration.etKzEnabled()
 * is true. The receiver is unregistered in onStop. Subclasses supply the data handler and both
 * buttons.
 */
package com.dorrarel.spmobile.rfid;

import android.app.Activity;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.dto.OmDTO;

/**
 * Every activity which uses ET reader has to extend OMBaseActivity to handle automatic
 * reader registration and reader data handling.
 */
public abstract class OMBaseActivity extends Activity implements IOMBaseActivity {
    private static final String TAG = OMBaseActivity.class.getSimpleName();
    BluetoothReceiver omReceiver;
    /**
     * Default scan mode, handed to the receiver in onStart.
     */
    int scanMode = 1;

    @Override
    protected void onStart() {
        super.onStart();
        if (Configuration.etKzEnabled()) {
            if (getReaderConnectionButton() != null) {
                getReaderConnectionButton().setVisibility(View.VISIBLE);
            }

            // The receiver gets the current scanMode value, so a setScanMode call made after
            // onStart does not reach this call.
            omReceiver = IDTRONIC_UHFReceiver.getInstance(super.getApplicationContext(), this, scanMode, 15);
            registerReceiver(omReceiver, new IntentFilter(BluetoothService.INTENT_READER_SERVICE));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // omReceiver is never cleared, so a later onStop may try to unregister a receiver that is
        // no longer registered. Android then throws IllegalArgumentException, which is logged
        // instead of crashing.
        if (omReceiver != null) {
            try {
                unregisterReceiver(omReceiver);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "error unregistering omReceiver", e);
            }
        }
    }

    @Override
    public int getScanMode() {
        return scanMode;
    }

    @Override
    public void setScanMode(int scanMode) {
        this.scanMode = scanMode;
    }

    @Override
    public Activity getInstance() {
        return this;
    }

    @Override
    public abstract void handleOMData(OmDTO omDTO);

    @Override
    public abstract ImageButton getReaderConnectionButton();

    @Override
    public abstract ImageButton getScanButton();
}
