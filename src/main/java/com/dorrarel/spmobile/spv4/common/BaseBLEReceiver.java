/*
 * Turns broadcasts into UI for an activity: toasts, a device picker dialog, and calls to abstract
 * hooks that subclasses implement. onReceive dismisses any progress dialog and then handles one
 * message per intent, chosen by the first extra present in a fixed order: data, state, no devices,
 * device list, connection error. connectToDevice shows that progress dialog and then either starts
 * the service through BLEServiceUtil or asks it to connect to the saved scale address. Picking a
 * device saves its address, and a connection error deletes it.
 */
package com.dorrarel.spmobile.spv4.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.rfid.BluetoothReceiver;
import com.dorrarel.spmobile.spv4.rfid.BluetoothService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class BaseBLEReceiver extends BluetoothReceiver {

    private Activity parentActivity;
    private Dialog connectionProgress = null;
    private String serviceUUID;
    private String notifyUUID;
    private String writeUUID;
    private String intentName;
    private int responseType;

    public BaseBLEReceiver(Activity parent, String serviceUUID, String notifyUUID, String writeUUID, String intentName, int responseType) {
        // The activity supplies resources and hosts the dialogs. The UUIDs, intent name and
        // response type are passed unchanged to BLEServiceUtil.connectToDevice.
        this.parentActivity = parent;
        this.serviceUUID = serviceUUID;
        this.notifyUUID = notifyUUID;
        this.writeUUID = writeUUID;
        this.intentName = intentName;
        this.responseType = responseType;
    }

    @Override
    public abstract void onDataReceived(byte[] rawData);

    protected abstract void onConnectionError(String errorMessage);

    protected abstract void onNoDevicesFound();

    protected abstract void onStateChanged(int state);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast dismisses the connection progress dialog, even one that carries none of
        // the known extras.
        if (connectionProgress != null) {
            connectionProgress.dismiss();
        }
        if (intent.getByteArrayExtra(BluetoothService.ACTION_DATA_CHANGED) != null) {
            onDataReceived(intent.getByteArrayExtra(BluetoothService.ACTION_DATA_CHANGED));
        } else if (intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED) != null) {
            // The state extra's string value is used as the name of a string resource, and
            // getIdentifier returns 0 when no such resource exists. The text is formatted with the
            // state code, which defaults to -1 when absent.
            int state_res = parentActivity.getResources().getIdentifier(intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED), "string", parentActivity.getPackageName());
            Toast.makeText(parentActivity, parentActivity.getString(state_res, intent.getIntExtra(BluetoothService.STATE_CODE, -1)), Toast.LENGTH_SHORT).show();
            onStateChanged(intent.getIntExtra(BluetoothService.STATE_CODE, -1));
        } else if (intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND) != null) {
            // Here the resource name is the extra key itself, not the extra's value.
            int state_res = parentActivity.getResources().getIdentifier(BluetoothService.ACTION_NO_DEVICES_FOUND, "string", parentActivity.getPackageName());
            Toast.makeText(parentActivity, parentActivity.getString(state_res), Toast.LENGTH_SHORT).show();
            onNoDevicesFound();
        } else if (intent.getSerializableExtra(BluetoothService.ACTION_DEVICELIST) != null) {
            final List<BluetoothDevice> lstDevices = (List<BluetoothDevice>) intent.getSerializableExtra(BluetoothService.ACTION_DEVICELIST);
            Iterator<BluetoothDevice> iter = lstDevices.iterator();
            // Labels are built in list order as name(address), so a clicked position indexes the
            // same device in lstDevices.
            List<String> lstStrings = new ArrayList<>();
            while (iter.hasNext()) {
                BluetoothDevice bd = iter.next();
                String deviceStr = bd.getName() + "(" + bd.getAddress() + ")";
                lstStrings.add(deviceStr);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
            LayoutInflater inflater = LayoutInflater.from(parentActivity);
            View layout = inflater.inflate(R.layout.device_list, null);
            builder.setView(layout);
            // The dialog cannot be cancelled, so it closes only when a device is picked.
            builder.setCancelable(false);
            final Dialog dialog = builder.create();
            ListView lv = (ListView) layout.findViewById(R.id.deviceList);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(
                    parentActivity, android.R.layout.simple_list_item_1,
                    lstStrings);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, int position, long id) {
                    try {
                        // The dialog is dismissed, the connection is requested and only then is
                        // the address saved. If the connect call throws, the address is not saved
                        // and the message is shown in a dialog.
                        BluetoothDevice selectedDevice = lstDevices.get(position);
                        dialog.dismiss();
                        BLEServiceUtil.connectToDevice(selectedDevice.getAddress(), serviceUUID, notifyUUID, writeUUID, intentName, responseType);
                        Configuration.saveScaleAddress(parentActivity, selectedDevice.getAddress());
                    } catch (Exception ee) {
                        DialogUtil.showDialog(parentActivity, ee.getMessage());
                    }
                }
            });
            dialog.show();
        } else if (intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null) {
            int state_res = parentActivity.getResources().getIdentifier(BluetoothService.ACTION_CONNECTIONERROR, "string", parentActivity.getPackageName());
            Toast.makeText(parentActivity, parentActivity.getString(state_res, intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR)), Toast.LENGTH_LONG).show();
            // The saved scale address is deleted before the subclass hook runs.
            Configuration.deleteScaleAddress(parentActivity);
            onConnectionError(intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR));
        }
    }



    @Override
    public void connectToDevice() {
        // The progress dialog shown here stays up until the next broadcast reaches onReceive.
        connectionProgress = MyProgressDialog.create(parentActivity, R.string.title_connect_scale, null, 0);
        connectionProgress.show();

        // When the service is not running, only init is called and no connect request is made
        // here. Otherwise the saved address is sent together with this receiver's UUIDs and
        // response type.
        if(!BLEServiceUtil.isServiceRunning()){
            BLEServiceUtil.init(parentActivity);
        }else{
            BLEServiceUtil.connectToDevice(Configuration.getScaleAddress(parentActivity), serviceUUID, notifyUUID, writeUUID, intentName, responseType);
        }
    }

    public boolean isConnected(String serialNumber) {
        return BLEServiceUtil.isConnected(serialNumber);
    }

}
