/*
 * Connects a screen implementing IOMBaseActivity to the UHF reader. One shared receiver instance
 * controls the screen's reader and scan buttons and starts scans through IDTRONIC_UHFUtil. It
 * turns reader broadcasts into toasts, a beep, or an OmDTO handed to handleOMData. getInstance()
 * must be called first, since it sets the static mode, minimum length and parent activity that
 * onReceive and onDataReceived read.
 */
package com.dorrarel.spmobile.rfid;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.DialogUtil;
import com.dorrarel.spmobile.dto.OmDTO;

import java.io.Serializable;

/**
 * Receiver für den IDTRONIC UHF Reader
 * <p>
 */
public class IDTRONIC_UHFReceiver extends BluetoothReceiver {
    /**
     * Set by every getInstance() call and shared by all users of the singleton; omLength is the
     * minimum cleaned tag length that onDataReceived accepts.
     */
    private static int omLength;
    private static int mode;
    private static IOMBaseActivity parentActivity;
    private static IDTRONIC_UHFReceiver instance;
    private final String TAG = IDTRONIC_UHFReceiver.class.getSimpleName();
    private boolean reading = false;
    private ToneGenerator toneG = null;


    IDTRONIC_UHFReceiver(IOMBaseActivity activity) {
        parentActivity = activity;
    }

    private Dialog progress = null;


    /**
     * Liefert wenn nicht vorhanden eine neue Instanz von IDTRONIC_UHFReceiver sonst die aktuelle Instanz
     *
     * @param context
     * @param parentActivity
     * @return IDTRONIC_UHFReceiver
     */
    public static IDTRONIC_UHFReceiver getInstance(Context context, IOMBaseActivity parentActivity, int mode, int omLength) {
        IDTRONIC_UHFReceiver.mode = mode;
        IDTRONIC_UHFReceiver.omLength = omLength;

        // Only the first call creates the receiver; later calls keep it and point it at the new
        // activity, so results go to one screen at a time.
        if (instance == null)
            instance = new IDTRONIC_UHFReceiver(parentActivity);
        else
            IDTRONIC_UHFReceiver.parentActivity = parentActivity;


        // When the service has not started, a listener for its start broadcast reruns
        // registerButtonListener once ACTION_SERVICE_STARTET arrives, so the buttons match the
        // running service; it is registered before init() starts the bind.
        if (!IDTRONIC_UHFUtil.isServiceStarted()) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Serializable data = intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET);
                    if (data != null) {
                        instance.registerButtonListener();
                    }

                }
            }, new IntentFilter(IDTRONIC_UHFService.INTENT_IDTRONIC_UHF_SERVICE));
            IDTRONIC_UHFUtil.init(context);
        }
        // Also runs right away, so an already started service shows the scan button at once.
        instance.registerButtonListener();
        IDTRONIC_UHFUtil.setMode(mode);
        return instance;
    }


    @Override
    public void onDisconnected() {

    }

    @Override
    public boolean isConnected() {
        return IDTRONIC_UHFUtil.isConnected();
    }

    @Override
    public void writeMessage(String message) {
        DialogUtil.showDialog(parentActivity.getInstance(), message);
    }


    /**
     * Extras are tested in a fixed order and only the first match is handled, so an intent
     * carrying several gets a single reaction; any exception is logged rather than passed on.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            if (progress != null)
                progress.dismiss();

            // The service puts this extra as a String, which getSerializableExtra also returns, so
            // a non-null value is enough.
            if (intent.getSerializableExtra(BluetoothService.ACTION_START_SCAN) != null) {
                Toast frameToast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.label_scan), Toast.LENGTH_SHORT);
                frameToast.setGravity(Gravity.CENTER, 0, 0);
                frameToast.show();
            } else if (intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null) {

                Toast frameToast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.message_reader_connection_error), Toast.LENGTH_SHORT);
                frameToast.setGravity(Gravity.CENTER, 0, 0);
                frameToast.show();
                // This flag is removed again when a connected broadcast arrives.
                Configuration.put("readerConnectionFailed", "true");

            } else if (intent.getStringExtra(BluetoothService.STATE_DISCONNECTED) != null) {

                Toast frameToast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.message_reader_disconnected), Toast.LENGTH_SHORT);
                frameToast.setGravity(Gravity.CENTER, 0, 0);
                frameToast.show();

                onDisconnected();

            } else if (intent.getStringExtra(BluetoothService.STATE_ALREADY_CONNECTED) != null) {

                Log.d(TAG, "reader already connected");

            } else if (intent.getBooleanExtra(BluetoothService.STATE_CONNECTED, false)) {
                Toast frameToast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.message_reader_connected), Toast.LENGTH_SHORT);
                frameToast.setGravity(Gravity.CENTER, 0, 0);
                frameToast.show();
                Configuration.remove("readerConnectionFailed");
                onConnected();
            } else if (intent.getSerializableExtra(BluetoothService.ACTION_DATA_RECEIVED) != null) {
                // The tone generator is created once and reused for each tag's beep.
                if (toneG == null)
                    toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, 500);
                toneG.startTone(28, 200);
                // The UHF service sends the tag's EPC as a hex String, so the cast matches that
                // sender.
                String data = (String) intent.getSerializableExtra(BluetoothService.ACTION_DATA_RECEIVED);
                onDataReceived(data);
            } else if (intent.getSerializableExtra(BluetoothService.ACTION_NO_DATA_RECEIVED) != null) {
                Toast frameToast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.message_no_tags_found), Toast.LENGTH_SHORT);
                frameToast.setGravity(Gravity.CENTER, 0, 0);
                frameToast.show();
            }
        } catch (Exception e) {
            Log.e(TAG, "unexpected error", e);
        }
    }

    @Override
    public void onDataReceived(String data) {
        try {
            if (progress != null)
                progress.dismiss();

            // Line breaks are stripped before the length check, and values shorter than omLength
            // are dropped without notice. The last 12 characters become the number and the 3
            // before them the prefix: '000000276001234567890' gives 1234567890 and '276'. A value
            // under 15 characters, or non-digits in the last 12, throws, and the message is shown
            // in a dialog.
            data = data.replace("\n", "").replace("\r", "");
            if (data.length() >= omLength) {
                OmDTO omDTO = new OmDTO();
                omDTO.setOmnummer(Long.valueOf(data.substring(data.length() - 12)));
                omDTO.setPrefix(data.substring(data.length() - 15, data.length() - 12));

                parentActivity.handleOMData(omDTO);
            }
        } catch (Exception e) {
            DialogUtil.showDialog(parentActivity.getInstance(), e.getMessage());
        }
    }

    @Override
    public void connectToDevice() {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void scan() {
        IDTRONIC_UHFUtil.scan();
    }

    public void registerButtonListener() {

        ButtonListener buttonListener = new ButtonListener();
        // The reader connection button is always hidden for this reader; the scan button is shown
        // and wired only while IDTRONIC_UHFUtil reports a connection, otherwise hidden.
        if (parentActivity.getReaderConnectionButton() != null) {
            parentActivity.getReaderConnectionButton().setVisibility(View.GONE);
        }

        if (parentActivity.getScanButton() != null) {
            if (IDTRONIC_UHFUtil.isConnected()) {
                parentActivity.getScanButton().setVisibility(View.VISIBLE);
                parentActivity.getScanButton().setOnClickListener(buttonListener);
            } else
                parentActivity.getScanButton().setVisibility(View.GONE);
        }

    }

    private class ButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Compares ids so only the scan button triggers a scan.
            if (v.getId() == parentActivity.getScanButton().getId()) {
                IDTRONIC_UHFUtil.scan();
            }


        }
    }


}
