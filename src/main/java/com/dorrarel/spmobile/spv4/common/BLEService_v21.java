/*
 * Runs an Android service, either bound or started, that owns one BLE GATT connection and reports
 * what happens on it through broadcasts. Every broadcast uses the action INTENT_NAME and is
 * identified by which extra key it carries. startBLE fetches the adapter and asks the user to turn
 * Bluetooth on. connectToDevice opens the GATT link, and gattCallback then drives a fixed chain:
 * connect, discover services, enable notifications on one descriptor, read every characteristic,
 * and turn each notification into a weight broadcast when its text changes. mGatt is the shared
 * state: it is set only when null and cleared on disconnect or destroy, so at most one connection
 * is held. Scan results collect in lstDevices and are broadcast as a serializable list.
 */
package com.dorrarel.spmobile.spv4.common;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BLEService_v21 extends Service {
    private BluetoothAdapter mBluetoothAdapter;
    private int REQUEST_ENABLE_BT = 1;

    private Handler mHandler;
    /**
     * Length of one scan in milliseconds: 10000 ms stops a scan 10 seconds after
     * scanLeDevice(true) starts it.
     */
    private static final long SCAN_PERIOD = 10000;
    private BluetoothLeScanner mLEScanner;
    private ScanSettings settings;
    private List<ScanFilter> filters;
    private BluetoothGatt mGatt;
    /**
     * Devices seen by the scan callback. The list is created on the first result and never cleared
     * in this class, so each broadcast lists every device seen since the service was created.
     */
    private List<BluetoothDevice> lstDevices;

    /**
     * Action of every broadcast this service sends. The other ACTION_ strings and STATE_CODE are
     * extra keys, and the STATE_ strings are values of the ACTION_STATE_CHANGED extra.
     */
    public static String INTENT_NAME = "com.dorrarel.spmobile.BLEService";
    public static String ACTION_DEVICELIST = "com.dorrarel.spmobile.bleservice.scan.devicelist";
    public static String ACTION_CONNECTIONERROR = "com.dorrarel.spmobile.bleservice.connectionerror";
    public static String ACTION_NO_DEVICES_FOUND = "com.dorrarel.spmobile.bleservice.scan.nodevicesfound";
    public static String ACTION_STATE_CHANGED = "com.dorrarel.spmobile.bleservice.state.changed";
    public static String STATE_CODE = "com.dorrarel.spmobile.bleservice.state.code";
    public static String STATE_CONNECTED = "com.dorrarel.spmobile.bleservice.state.connected";
    public static String STATE_DISCONNECTED = "com.dorrarel.spmobile.bleservice.state.disconnected";
    public static String STATE_OTHER = "com.dorrarel.spmobile.bleservice.state.other";
    public static String ACTION_WEIGHT_CHANGED = "com.dorrarel.spmobile.bleservice.weight.changed";

    /**
     * Returned from onBind so that a client in the same process can reach this instance through
     * getServiceInstance and call its public methods directly.
     */
    IBinder mBinder = new BLEServiceBinder();

    public class BLEServiceBinder extends Binder {
        public BLEService_v21 getServiceInstance() {
            return BLEService_v21.this;
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Bluetooth is initialized only when no GATT connection exists, so binding again while
        // connected does not repeat the enable prompt.
        if (mGatt == null) {
            startBLE();
        }
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startBLE();
        // START_STICKY asks the system to recreate the service after killing it, and each start
        // runs startBLE again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mGatt != null) {
            // Disconnecting before closing drops the link and then releases the client. Clearing
            // mGatt lets a later connectToDevice open a new connection.
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }
        super.onDestroy();
    }

    public void startBLE() {
        {
            // The Handler is bound to the calling thread's looper, and scanLeDevice uses it for
            // its delayed stop. Without BLE support, mBluetoothAdapter keeps its old value, which
            // is null on the first call, so the enable request below is still started.
            mHandler = new Handler();
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                Toast.makeText(this, "BLE Not Supported", Toast.LENGTH_SHORT).show();
            } else {
                final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = bluetoothManager.getAdapter();
            }
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Android allows starting an activity from a non-activity context only with
                // FLAG_ACTIVITY_NEW_TASK.
                enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(enableBtIntent);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void scanLeDevice(final boolean enable) {
        // With enable true, this posts a stop for SCAN_PERIOD later and then starts the scan. With
        // enable false, it stops the scan at once. Both paths end in notifyScanResult, so clients
        // get either a list or a no-devices message whenever a scan stops.
        if (enable) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLEScanner.stopScan(mScanCallback);
                    notifyScanResult();
                }
            }, SCAN_PERIOD);
            mLEScanner.startScan(filters, settings, mScanCallback);
        } else {
            mLEScanner.stopScan(mScanCallback);
            notifyScanResult();
        }
    }

    private void notifyScanResult() {
        Intent intent = new Intent(INTENT_NAME);
        // Exactly one of two extras is added: the device list when any device was found, or
        // otherwise ACTION_NO_DEVICES_FOUND with an empty string. Receivers tell the two cases
        // apart by which extra is present.
        if (lstDevices != null && !lstDevices.isEmpty()) {
            // The cast holds because lstDevices is only ever an ArrayList, which is Serializable.
            intent.putExtra(ACTION_DEVICELIST, (Serializable) lstDevices);
        } else {
            intent.putExtra(ACTION_NO_DEVICES_FOUND, "");
        }
        sendBroadcast(intent);
    }

    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Log.i("callbackType", String.valueOf(callbackType));
            Log.i("result", result.toString());
            BluetoothDevice btDevice = result.getDevice();
            if (lstDevices == null) {
                lstDevices = new ArrayList<>();
            }
            // Each device is added only once. contains relies on BluetoothDevice.equals, which
            // compares addresses, so repeated advertisements from one device do not duplicate it.
            if (!lstDevices.contains(result.getDevice())) {
                lstDevices.add(result.getDevice());
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult sr : results) {
                String deviceInfo = sr.getDevice().getName() + "::" + sr.getDevice().getAddress();
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            String code = "BT Scan failed with ERROR-CODE: " + String.valueOf(errorCode);
            Toast.makeText(BLEService_v21.this, code, Toast.LENGTH_LONG).show();
        }
    };

    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    Log.i("onLeScan", device.toString());
                    // Because connectToDevice does nothing while mGatt is set, only the first
                    // device reported here gets a connection.
                    connectToDevice(device.getAddress());
                }
            };


    /**
     * A single callback instance is shared by every connection that connectToDevice opens, so
     * currentWeight survives a disconnect followed by a reconnect.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        int count = 0;
        private String currentWeight = null;

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i("onConnectionStateChange", "Status: " + status);
            // Each broadcast carries the raw BluetoothProfile state under STATE_CODE and one of
            // the three STATE_ strings under ACTION_STATE_CHANGED.
            Intent intent = new Intent(INTENT_NAME);
            intent.putExtra(STATE_CODE, newState);
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    Log.i("gattCallback", "STATE_CONNECTED");
                    intent.putExtra(ACTION_STATE_CHANGED, STATE_CONNECTED);
                    // Service discovery continues the chain in onServicesDiscovered.
                    gatt.discoverServices();
                    break;
                case BluetoothProfile.STATE_DISCONNECTED:
                    Log.e("gattCallback", "STATE_DISCONNECTED");
                    intent.putExtra(ACTION_STATE_CHANGED, STATE_DISCONNECTED);
                    // Closing releases the client. mGatt is cleared only when it refers to this
                    // same connection, so a callback from another connection cannot drop the
                    // current one.
                    gatt.close();
                    if (mGatt == gatt) {
                        mGatt = null;
                    }
                    break;
                default:
                    Log.e("gattCallback", "STATE_OTHER");
                    intent.putExtra(ACTION_STATE_CHANGED, STATE_OTHER);
                    break;
            }
            sendBroadcast(intent);

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Despite its name, true means keep searching. Setting it to false after the first
            // descriptor write ends all three loops at once.
            boolean toStop = true;
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.i("onServicesDiscovered", "STATUS: " + String.valueOf(status));
                return;
            }
            Log.i("onServicesDiscovered", gatt.getServices().toString());
            // enable notifications on the first descriptor of the first characteristic having two descriptors
            Iterator<BluetoothGattService> iter = gatt.getServices().iterator();
            while (iter.hasNext() && toStop) {
                BluetoothGattService gattService = iter.next();
                Iterator<BluetoothGattCharacteristic> iter2 = gattService.getCharacteristics().iterator();
                while (iter2.hasNext() && toStop) {
                    BluetoothGattCharacteristic ch = iter2.next();
                    Log.i("    ---> DESCRIPTORS:", String.valueOf(ch.getDescriptors().size()));
                    if (ch.getDescriptors().size() == 2) {
                        Iterator<BluetoothGattDescriptor> iter3 = ch.getDescriptors().iterator();
                        while (iter3.hasNext() && toStop) {
                            BluetoothGattDescriptor descriptor = iter3.next();
                            Log.i("    ----> DESCRIPTOR:", descriptor.getUuid().toString() + " :: " + descriptor.getValue());
                            // The write's outcome arrives in onDescriptorWrite.
                            // setCharacteristicNotification makes Android deliver this
                            // characteristic's updates to onCharacteristicChanged.
                            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            mGatt.writeDescriptor(descriptor);
                            mGatt.setCharacteristicNotification(ch, true);
                            toStop = false;
                        }
                    }
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            // After a successful notification write, a read is requested for every characteristic
            // of every service, and each result arrives in onCharacteristicRead.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Iterator<BluetoothGattService> iter = gatt.getServices().iterator();
                while (iter.hasNext()) {
                    BluetoothGattService s = iter.next();
                    for (BluetoothGattCharacteristic gattCharacteristic : s.getCharacteristics()) {
                        mGatt.readCharacteristic(gattCharacteristic);
                    }
                }
            } else if (status == 5) {
                Log.i("onDecriptorWrite", "insufficient authentication --> " + d.toString());
            } else {
                Log.i("onDecriptorWrite", "unknown descriptor state --> " + d.toString());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.i("onCharacteristicRead", characteristic.toString() + " " + new String(characteristic.getValue()) + " " + characteristic.getStringValue(1) + " STATUS: " + String.valueOf(status));
            // Each characteristic that is read also gets local notification delivery enabled.
            mGatt.setCharacteristicNotification(characteristic, true);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.i("onCharacteristicChanged", characteristic.getStringValue(0));
            String value = characteristic.getStringValue(0);
            // Only values starting with ST count as a weight. The first five characters are
            // dropped, so "STabc12.5" gives "12.5".
            if (value.startsWith("ST")){
                String newWeight = value.substring(5);
                // A broadcast goes out only when the text differs from the last one sent. A steady
                // reading of "12.5" therefore produces one broadcast, not one per notification.
                if (currentWeight == null || !currentWeight.equals(newWeight)) {
                    currentWeight = newWeight;
                    Intent intent = new Intent(INTENT_NAME);
                    intent.putExtra(ACTION_WEIGHT_CHANGED, currentWeight);
                    sendBroadcast(intent);
                }
            }
        }
    };

    public void connectToDevice(String address) {
        try {
            // A connection is opened, with autoConnect false, only when none exists, and calls
            // made while mGatt is set are ignored. Any exception, such as from a null adapter or
            // an address that getRemoteDevice rejects, is broadcast as ACTION_CONNECTIONERROR with
            // its message instead of being thrown.
            if (mGatt == null) {
                mGatt = mBluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
            }
        } catch (Exception e) {
            Intent intent = new Intent(INTENT_NAME);
            intent.putExtra(ACTION_CONNECTIONERROR, e.getMessage());
            sendBroadcast(intent);
        }
    }
}
