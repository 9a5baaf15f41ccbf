/*
 * Drives a Kathrein RFID reader through BluetoothUtil and turns its replies into OmDTO objects for
 * the host activity. getInstance keeps one shared receiver and updates the static mode and length
 * settings. It also starts or reuses the Bluetooth service and wires the host's connect, scan and
 * stop buttons to ButtonListener. onReceive dispatches each service broadcast by the extra it
 * carries: connection state, device lists, permission or location prompts, or raw bytes. Raw bytes
 * go to onDataReceived, which splits them into pieces, reverses the tag data, hands the result to
 * the activity and acknowledges each non-empty chunk. scan and stopScan send fixed command bytes;
 * in mode 1 the first accepted reading stops the scan again.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.PermissionUtil;
import com.dorrarel.spmobile.spv4.common.Tools;
import com.dorrarel.spmobile.spv4.dto.OmDTO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KathreinRFIDReceiver extends BluetoothReceiver {
    private static final String TAG = KathreinRFIDReceiver.class.getSimpleName();
    public static final String MANUFACTURER = "Kathrein Solutions";
    /**
     * Progress dialog shown while a connection is being made. Any incoming broadcast dismisses it
     * at the top of onReceive.
     */
    private Dialog connectionProgress = null;
    /**
     * Shared receiver handed out by getInstance; later calls swap its parent activity instead of
     * creating a new one.
     */
    private static KathreinRFIDReceiver instance;
    private IOMBaseActivity parentActivity = null;
    private BigDecimal currentWeight = null;
    private Dialog progressDialog;
    /**
     * Static, so the value is shared by every holder of the receiver. In mode 1 a scan shows a
     * progress dialog and each reading stops the scan; in mode 2 the scan button is swapped for
     * the stop button while scanning.
     */
    private static int mode;
    /**
     * Shown while the Bluetooth service searches for devices; it is dismissed when a device list
     * or a no-devices message arrives.
     */
    private Dialog scanProgress = null;
    /**
     * Minimum length the reversed tag string must reach before it is turned into an OmDTO.
     */
    private static int omLength;
    private static boolean notifyNoDataReceived;
    DecimalFormat formatWeight = new DecimalFormat("##0.00");

    /**
     * Written unchanged by scan() to start reading.
     */
    byte[] kathreinAsync = new byte[] {
            (byte) 0x5A, (byte) 0x07, (byte) 0x50, (byte) 0x00, (byte) 0x11, (byte) 0x01, (byte) 0x1A, (byte) 0xC4
    };

    byte[] kathreinSync = Tools.HexString2Bytes("5a50020000001800a5");

    byte[] kathreinPing = Tools.HexString2Bytes("5A5FA5");

    byte[] kathreinStart = Tools.HexString2Bytes("5a50020000000101a5");

    /**
     * Written after each non-empty data chunk in onDataReceived.
     */
    byte[] kathreinAck = new byte[] {
            (byte) 0x5A, (byte) 0x02, (byte) 0xA0
    };

    /**
     * Written by stopScan, which in mode 1 also runs after each accepted reading.
     */
    byte[] kathreinStop = new byte[] {
            (byte) 0x5A, (byte) 0x07, (byte) 0x50, (byte) 0x00, (byte) 0x18, (byte) 0x01, (byte) 0x82, (byte) 0x7E
    };

    private static final int opIdle = 1;
    private static final int opLength = 2;
    private static final int opStatus = 3;
    private static final int opFrame = 4;
    private static final int opData = 5;
    private static final int opCrc1 = 6;
    private static final int opCrc3 = 7;
    private static final int opAck = 8;

    KathreinRFIDReceiver(IOMBaseActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public static KathreinRFIDReceiver getInstance(Context context, IOMBaseActivity parentActivity, int mode, int omLength, boolean notifyNoDataReceived) {
        // These three settings are written to static fields on every call, before the instance
        // check, so the latest call wins for every holder of the receiver.
        KathreinRFIDReceiver.omLength = omLength;
        KathreinRFIDReceiver.notifyNoDataReceived = notifyNoDataReceived;
        KathreinRFIDReceiver.mode = mode;
        if(KathreinRFIDReceiver.instance == null)
            KathreinRFIDReceiver.instance = new KathreinRFIDReceiver(parentActivity);
        else
            KathreinRFIDReceiver.instance.setParentActivity(parentActivity);

        // parentActivity must also be an Activity, because it is cast here and in many handlers
        // below.
        PermissionUtil.checkBLEPermissions((Activity)parentActivity);
        // While the Bluetooth service is not running, connecting waits for its start broadcast.
        // The receiver built here then calls connectToDevice on the shared instance.
        if(!BluetoothUtil.isServiceStarted()) {
            BroadcastReceiver receiver = new BroadcastReceiver()
            {
                public void onReceive(Context context, Intent intent) {
                    if(intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET) != null){
                        instance.connectToDevice();
                    }
                }
            };
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                // NOT_EXPORTED means only broadcasts from this app reach the start receiver on SDK
                // O and above.
                context.registerReceiver(receiver, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE), Context.RECEIVER_NOT_EXPORTED);
            }
            else {
                context.registerReceiver(receiver, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE));
            }

            BluetoothUtil.init(context);
        }else{
            // With the service already running, a reconnect happens only when an address is saved
            // and the "reader_connection" setting is exactly "true"; otherwise the user connects
            // through the button.
            if(Configuration.getReaderAddress(parentActivity) != null &&
                    Configuration.get("reader_connection") != null &&
                    Configuration.get("reader_connection").equals("true"))
                BluetoothUtil.connectToDevice(Configuration.getReaderAddress(parentActivity), BluetoothService.INTENT_READER_SERVICE);
        }
        // Runs on every call, so the buttons of a new parent activity get a listener and a
        // visibility that matches the current connection.
        instance.registerButtonListener();

        return KathreinRFIDReceiver.instance;
    }

    public static String getTypeName() {
        return "Kathrein RFID-Reader";
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        try
        {
            // Every broadcast closes a pending connection dialog, whether or not it reports the
            // connection result.
            if (connectionProgress != null)
                connectionProgress.dismiss();

            // Branches are checked in order and only the first matching extra is handled.
            // Data-changed and data-received bytes both end in onDataReceived.
            if (intent.getByteArrayExtra(BluetoothService.ACTION_DATA_CHANGED) != null)
            {
                onDataReceived(intent.getByteArrayExtra(BluetoothService.ACTION_DATA_CHANGED));
            }
            else if (intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED) != null)
            {
                String address = (String) intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED);
                // Shows progress, starts the connection and saves the address at once, before the
                // connection result is known.
                connectionProgress = MyProgressDialog.create(context, R.string.title_connect_reader, null, 0);
                connectionProgress.show();
                BluetoothUtil.connectToDevice(address, BluetoothService.INTENT_READER_SERVICE);
                Configuration.saveReaderAddress(parentActivity, address);
            } else if (intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null)
            {
                // This flag makes connectToDevice do nothing until it is removed, either by a
                // successful connection or by the connect button.
                Configuration.put("readerConnectionFailed", "true");

                // OK only closes the dialog; the neutral button opens the device list so the user
                // can pick another reader.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
                            BluetoothUtil.showDeviceList(context, ((Activity)parentActivity).getString(R.string.title_reader_devices), BluetoothService.INTENT_READER_SERVICE);
                        }
                    }
                };

                AlertDialog.Builder builder = DialogUtil.prepareDialog(context, context.getString(R.string.message_reader_connection_error, MANUFACTURER, intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR)), listener);
                builder.setPositiveButton(context.getString(R.string.button_ok), listener);
                builder.setNeutralButton(context.getString(R.string.label_device_selection), listener);
                builder.show();
            }
            else if (intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED) != null)
            {
                String state = intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED);
                if (state.equals(BluetoothService.STATE_CONNECTED))
                {
                    Toast toast= Toast.makeText(context,
                            context.getString(R.string.message_reader_connected), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    // Clears the failure flag so automatic connects are allowed again.
                    Configuration.remove("readerConnectionFailed");
                    onConnected();
                }
                else if (state.equals(BluetoothService.STATE_DISCONNECTED))
                {
                    Toast toast= Toast.makeText(context,
                            context.getString(R.string.message_reader_disconnected), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    onDisconnected();
                }
                else if (state.equals(BluetoothService.STATE_ALREADY_CONNECTED))
                {
                    Log.d(TAG, "reader already connected");
                }
            }
            else if (intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED) != null)
            {
                onDataReceived(intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED));
            }
            else if (intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND) != null)
            {
                if (scanProgress != null)
                    scanProgress.dismiss();

                Toast toast= Toast.makeText(context, intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            else if (intent.getStringExtra(BluetoothService.ACTION_MISSING_PERMISSION) != null)
            {
                // Requests the named permission with request code 200 only when Android says a
                // rationale should be shown; otherwise it opens the device list again.
                if(((Activity)parentActivity).shouldShowRequestPermissionRationale(intent.getStringExtra(BluetoothService.ACTION_MISSING_PERMISSION))) {
                    ActivityCompat.requestPermissions(((Activity) parentActivity),
                            new String[]{intent.getStringExtra(BluetoothService.ACTION_MISSING_PERMISSION)},
                            200);
                }else{
                    BluetoothUtil.showDeviceList(((Activity)parentActivity), context.getString(R.string.title_reader_devices), BluetoothService.INTENT_READER_SERVICE);
                }
            }
            else if (intent.getStringExtra(BluetoothService.ACTION_MISSING_LOCATION) != null)
            {
                // Opens the system location settings with request code 5 so the user can turn
                // location on.
                Intent gpsOptionsIntent = new Intent();
                gpsOptionsIntent.setAction( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Activity)parentActivity).startActivityForResult(gpsOptionsIntent, 5);
            }
            else if (intent.getSerializableExtra(BluetoothService.ACTION_DEVICELIST) != null)
            {
                if (scanProgress != null)
                    scanProgress.dismiss();

                // lstDevices and lstFriendlyNames share the same order, so a tapped row index maps
                // straight back to its device.
                final List<BluetoothDevice> lstDevices = (List<BluetoothDevice>) intent.getSerializableExtra(BluetoothService.ACTION_DEVICELIST);

                Iterator<BluetoothDevice> iter = lstDevices.iterator();
                List<String> lstFriendlyNames = new ArrayList<>();
                while (iter.hasNext())
                {
                    BluetoothDevice device = iter.next();
                    // Each row reads name(address).
                    lstFriendlyNames.add(device.getName() + "(" + device.getAddress() + ")");
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View dialogView = inflater.inflate(R.layout.device_list, null);
                builder.setView(dialogView);
                // Not cancelable, so the dialog closes only through Cancel or a row tap; Cancel
                // also shows the connect button again.
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if(parentActivity.getReaderConnectionButton() != null) {
                            parentActivity.getReaderConnectionButton().setVisibility(View.VISIBLE);
                        }
                    }
                });

                final Dialog dialog = builder.create();

                ListView lstView = (ListView) dialogView.findViewById(R.id.deviceList);
                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, lstFriendlyNames);
                lstView.setAdapter(arrayAdapter);
                lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View itemView, int selectedIndex, long id) {
                        try
                        {
                            BluetoothDevice device = lstDevices.get(selectedIndex);
                            dialog.dismiss();
                            BluetoothUtil.connectToDevice(device.getAddress(), BluetoothService.INTENT_READER_SERVICE);
                            // The tapped device's address is saved so that connectToDevice reuses
                            // it later.
                            Configuration.saveReaderAddress(parentActivity, device.getAddress());
                        } catch (Exception ex) {
                            DialogUtil.showDialog(context, ex.getMessage());
                        }
                    }}
                );
                dialog.show();
            }
            else if (intent.getBooleanExtra(BluetoothService.ACTION_START_SCAN_DEVICES, false))
            {
                scanProgress = MyProgressDialog.create(context, R.string.title_scan_ble_devices, null, 0);
                scanProgress.show();
            }
        } catch(Exception e)
        {
            // Any error while handling a broadcast is only logged, and the broadcast is otherwise
            // dropped.
            Log.e(TAG, "unexpected error", e);
        }
    }

    @Override
    public void connectToDevice() {
        // Does nothing while "readerConnectionFailed" is set, so automatic attempts stop after an
        // error. With a saved address it connects behind a progress dialog; without one it asks
        // for the device list.
        if(Configuration.get("readerConnectionFailed") == null){
            if(Configuration.getReaderAddress(parentActivity) != null) {
                connectionProgress = MyProgressDialog.create((Activity)parentActivity, R.string.title_connect_reader, null, 0);
                connectionProgress.show();
                BluetoothUtil.connectToDevice(Configuration.getReaderAddress(parentActivity), BluetoothService.INTENT_READER_SERVICE);
            }else{
                BluetoothUtil.showDeviceList(((Activity)parentActivity), ((Activity)parentActivity).getString(R.string.title_reader_devices), BluetoothService.INTENT_READER_SERVICE);
            }
        }
    }

    @Override
    public boolean isConnected() {
        return BluetoothUtil.isConnected(Configuration.getReaderAddress(parentActivity));
    }

    @Override
    public void sendData() {

    }

    @Override
    public void writeMessage(String message) {
        BluetoothUtil.writeMessage(Configuration.getReaderAddress(parentActivity), BluetoothService.INTENT_READER_SERVICE, message);
    }

    @Override
    public void writeMessage(byte[] message) {
        // Logs each outgoing frame as hex before sending it to the saved reader address.
        Log.d(TAG, "write message " + Tools.Bytes2HexString(message, message.length));
        BluetoothUtil.writeMessage(Configuration.getReaderAddress(parentActivity), BluetoothService.INTENT_READER_SERVICE, message);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDisconnected() {
        if(parentActivity.getReaderConnectionButton() != null) {
            parentActivity.getReaderConnectionButton().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConnected() {
        if(parentActivity.getReaderConnectionButton() != null) {
            // INVISIBLE hides the connect button but keeps its layout space; the stop button is
            // left unchanged.
            parentActivity.getReaderConnectionButton().setVisibility(View.INVISIBLE);
        }

        if(parentActivity.getScanButton() != null) {
            parentActivity.getScanButton().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDataReceived(String data) {
    }

    @Override
    public void onDataReceived(byte[] data) {
        try {
            // An empty array is ignored completely and gets no acknowledgement.
            if(data.length >  0) {
                String inputdata = Tools.Bytes2HexString(data, data.length);
                // Splits the hex text at every "5A", so each piece starts just after one; pieces
                // are examined independently.
                String[] omDataArray = inputdata.split("5A");
                for (String omData : omDataArray) {
                    // A piece is accepted when characters 2-3 read "50" in any case and it is
                    // longer than 18 characters, which reaches past the count field.
                    if (omData.length() > 6 && omData.substring(2, 4).toUpperCase().equals("50") && omData.length() > 18) {
                        // Characters 16-17 are read as a decimal number, and times 4 gives the
                        // count of hex characters of tag data: "03" yields 12 characters, six
                        // bytes. A hex letter in that pair throws and lands in the catch below.
                        int countSnDataBytes = Integer.valueOf(omData.substring(16, 18)) * 4;

                        // The check is strictly greater, so at least one character must follow the
                        // data segment; otherwise the piece is skipped.
                        if (omData.length() > (18 + countSnDataBytes)) {
                            String dataSegment = omData.substring(18, 18 + countSnDataBytes);

                            // reverse the byte order of the hex string, two characters per byte
                            String betweeMsg = "";
                            // Walks backward two characters at a time, so "0A1B2C" becomes
                            // "2C1B0A". The segment length is a multiple of 4, so each pair is
                            // complete.
                            for (int i = dataSegment.length() - 1; i >= 0; i = i - 2) {
                                betweeMsg += dataSegment.toCharArray()[i - 1];
                                betweeMsg += dataSegment.toCharArray()[i];
                            }

                            Log.d(TAG, betweeMsg);

                            // Shorter results are dropped without notice.
                            if (betweeMsg.length() >= omLength ) {
                                OmDTO omDTO = new OmDTO();
                                // The last 12 characters are parsed as a decimal Long and the
                                // three before them become the prefix. So the string needs at
                                // least 15 characters and decimal digits in the number part, or an
                                // exception reaches the catch.
                                omDTO.setOmnummer(Long.valueOf(betweeMsg.substring(betweeMsg.length() - 12)));
                                omDTO.setPrefix(betweeMsg.substring(betweeMsg.length() - 15, betweeMsg.length() - 12));
                                parentActivity.handleOMData(omDTO);

                                // In mode 1 each accepted reading stops the scan, which also
                                // closes the progress dialog opened by scan().
                                if (mode == 1) {
                                    this.stopScan();
                                }
                            }
                        }
                    }
                }

                // Acknowledges once per non-empty chunk, even when no piece produced a reading; an
                // exception earlier in the loop skips it.
                this.writeMessage(kathreinAck);
            }

        }
        catch(Exception e) {
            // Errors are both logged and shown to the user in a dialog.
            Log.e(TAG, e.getMessage(), e);
            DialogUtil.showDialog((Activity)parentActivity, e.getMessage());
        }
    }

    private class ButtonListener implements View.OnClickListener  {
        public void onClick(View v) {
            // Tells the three buttons apart by view id. The connect button clears the failure flag
            // first so connectToDevice is allowed to try again.
            if(parentActivity.getReaderConnectionButton() != null && v.getId() == parentActivity.getReaderConnectionButton().getId()){
                Configuration.remove("readerConnectionFailed");
                KathreinRFIDReceiver.this.connectToDevice();
            }else if(v.getId() == parentActivity.getScanButton().getId()){
                if(parentActivity.getStopScanButton() != null) {
                    // Only mode 2 swaps the scan button for the stop button; in mode 1 the scan
                    // button stays, and the first reading ends the scan.
                    if(KathreinRFIDReceiver.mode == 2) {
                        parentActivity.getScanButton().setVisibility(View.GONE);
                        parentActivity.getStopScanButton().setVisibility(View.VISIBLE);
                    }
                }
                KathreinRFIDReceiver.this.scan();
            }else if(v.getId() == parentActivity.getStopScanButton().getId()){
                parentActivity.getScanButton().setVisibility(View.VISIBLE);
                parentActivity.getStopScanButton().setVisibility(View.GONE);
                KathreinRFIDReceiver.this.stopScan();
            }
        }
    }

    @Override
    public void scan() {
        // Mode 1 stores a progress dialog in progressDialog for stopScan to close. Other modes
        // clear it, so stopScan has nothing to dismiss.
        if(mode == 1) {
            progressDialog = MyProgressDialog.create((Activity)parentActivity, R.string.title_scan, null, 0);
            progressDialog.show();
        }else{
            progressDialog = null;
        }

        writeMessage(kathreinAsync);
    }

    @Override
    public void stopScan() {
        if(progressDialog != null) {
            // A failed dismiss is logged and ignored, so the stop command is still sent.
            try {
                progressDialog.dismiss();
            } catch (Exception ex) {
                Log.e(TAG, "", ex);
            }
        }

        writeMessage(kathreinStop);
    }

    @Override
    public void disconnect() {
        BluetoothUtil.disconnect(Configuration.getReaderAddress(parentActivity));
    }

    @Override
    public boolean isDataAvailable() {
        return currentWeight != null;
    }

    @Override
    public int getMode() {
        return KathreinRFIDReceiver.mode;
    }

    @Override
    public void setMode(int mode) {
        KathreinRFIDReceiver.mode = mode;
    }

    public void setParentActivity(IOMBaseActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public void registerButtonListener() {
        // One listener serves all three buttons. Connect and scan visibility follows isConnected,
        // and the stop button always starts hidden.
        ButtonListener listener = new ButtonListener();
        if(parentActivity.getReaderConnectionButton() != null) {
            parentActivity.getReaderConnectionButton().setOnClickListener(listener);
            if(isConnected()) {
                parentActivity.getReaderConnectionButton().setVisibility(View.INVISIBLE);
            }else{
                parentActivity.getReaderConnectionButton().setVisibility(View.VISIBLE);
            }
        }
        if(parentActivity.getScanButton() != null) {
            parentActivity.getScanButton().setOnClickListener(listener);
            if(isConnected()) {
                parentActivity.getScanButton().setVisibility(View.VISIBLE);
            }else{
                parentActivity.getScanButton().setVisibility(View.GONE);
            }
        }
        if(parentActivity.getStopScanButton() != null) {
            parentActivity.getStopScanButton().setOnClickListener(listener);
            parentActivity.getStopScanButton().setVisibility(View.GONE);
        }
    }
}
