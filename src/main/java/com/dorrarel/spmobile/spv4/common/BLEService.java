/*
 * Wraps the Android Bluetooth adapter to scan for LE devices, open GATT connections and exchange
 * data, and reports every result through broadcast intents. Constructing with a context runs
 * start(), which fetches the adapter and asks the user to enable Bluetooth. scanLeDevice collects
 * found devices into a shared list and broadcasts it when the scan ends. connectToDevice stores a
 * DeviceHolder per MAC address in a shared map before the link is up. The GATT callback reads that
 * holder to enable notifications after service discovery, to mark the device connected and to
 * route incoming data to the holder's intent name, while writes and disconnects look up the same
 * map.
 */
package com.dorrarel.spmobile.spv4.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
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

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.rfid.BluetoothService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Manages Bluetooth LE connections to devices.
 **/

public class BLEService {

    private static final String TAG = BLEService.class.getSimpleName();

    /**
     * Set only in start(), and only when the package manager reports BLE support.
     */
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeScanner mLEScanner;
    /**
     * Created in start() on the Looper of the calling thread, so start() must run on a thread that
     * has one; both scan runnables run on that thread.
     */
    private Handler mHandler;
    private int REQUEST_ENABLE_BT = 1;
    IBinder mBinder = new BLEServiceBinder();

    /**
     * Created by the first scan callback and never cleared, so devices from earlier scans stay in
     * later results; null means no scan has found anything yet.
     */
    private List<BluetoothDevice> lstDevices = null;
    /**
     * Milliseconds from scanLeDevice(true) until the scan is stopped and the results are
     * broadcast.
     */
    private static final long SCAN_PERIOD = 10000;

    /**
     * Standard Bluetooth client characteristic configuration descriptor (0x2902); writing it
     * switches on notifications at the remote side.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private List<ScanFilter> filters;
    private ScanSettings settings;
    private Context context;

    /**
     * Keyed by MAC address string. An entry is added as soon as a connection is requested, before
     * the link is up, and is removed by disconnect() or by the connection-state callback, so an
     * entry being present does not by itself mean connected.
     */
    private Map<String, DeviceHolder> connectedDevcices = new HashMap<>();


    public BLEService() {

    }

    /**
     * Constructor sets the context and starts bluetooth
     **/
    public BLEService(Context context) {
        // The context must be set before start(), which uses it for the feature check, the system
        // service, the toast and the enable prompt.
        this.context = context;
        start();
    }

    /**
     * Hands the enclosing BLEService instance to whoever receives this binder; BLEServiceUtil
     * casts the IBinder it gets to this type.
     */
    public class BLEServiceBinder extends Binder {
        public BLEService getServiceInstance() {
            return BLEService.this;
        }

    }

    /// <summary>
    /// Start bluetooth
    /// </summary>
    public void start() {
        // Calling start() again replaces the handler, and later removeCallbacksAndMessages calls
        // then reach only runnables posted through the new one.
        mHandler = new Handler();

        // Use this check to determine whether BLE is supported on the device.  Then you can
        // selectively disable BLE-related features.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // Without BLE support the adapter is left unchanged (null on a first call), which
            // leads straight into the enable prompt below.
            Toast.makeText(context, "BLE Not Supported", Toast.LENGTH_SHORT).show();
        } else {
            final BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

        // A null adapter is handled the same way as a disabled one: the system enable-Bluetooth
        // dialog is requested.
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /// <summary>
    /// Starts or stops scanning for devices
    /// </summary>
    public void scanLeDevice(final boolean enable) {
        // Enabling posts two runnables on mHandler. The scan starts after 500 ms and stops 10000
        // ms after this call, so it listens for about 9.5 s. Calling with true again while a scan
        // is pending posts another pair without cancelling the first.
        if (enable) {
            // Stops scanning after a pre-defined scan period.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // When the timer fires, the list goes out through notifyScanResult if any
                    // device was found; otherwise the no-devices message is broadcast here
                    // directly.
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    if (lstDevices != null && !lstDevices.isEmpty()) {
                        notifyScanResult();
                    } else {
                        Intent intent = new Intent(BluetoothService.INTENT_SCALE_SERVICE);
                        intent.putExtra(BluetoothService.ACTION_NO_DEVICES_FOUND, context.getString(R.string.error_no_ble_devices_found));
                        context.sendBroadcast(intent);
                    }
                }
            }, SCAN_PERIOD);
            // announce the scan and start it after a short delay
            mHandler.postDelayed(new Runnable() {
                // ACTION_START_SCAN_DEVICES is broadcast just before startLeScan. The same
                // callback object is passed to both the start and the stop calls, which the
                // adapter needs in order to match them.
                @Override
                public void run() {
                    Intent intent = new Intent(BluetoothService.INTENT_SCALE_SERVICE);
                    intent.putExtra(BluetoothService.ACTION_START_SCAN_DEVICES, Boolean.TRUE);
                    context.sendBroadcast(intent);
                    mBluetoothAdapter.startLeScan(mLeScanCallback);
                }
            }, 500);
        } else {
            // Passing null removes every pending runnable on this handler, both the delayed start
            // and the automatic stop. A stop within the first 500 ms therefore means the scan
            // never starts, but the current list is still broadcast.
            mHandler.removeCallbacksAndMessages(null);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            notifyScanResult();
        }
    }

    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {

                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {

                    // Devices are deduplicated with contains(), which uses BluetoothDevice.equals
                    // and compares addresses, so repeated advertisements from one device add it
                    // only once.
                    if (lstDevices == null)
                        lstDevices = new ArrayList<>();
                    if (!lstDevices.contains(device))
                        lstDevices.add(device);
                }
            };

    /// <summary>
    /// Broadcasts the list of found devices.
    /// </summary>
    private void notifyScanResult() {
        Intent intent = new Intent(BluetoothService.INTENT_SCALE_SERVICE);
        // The list is sent as a Serializable extra under ACTION_DEVICELIST. When nothing was
        // found, receivers instead get a localized error string under ACTION_NO_DEVICES_FOUND.
        if (lstDevices != null && !lstDevices.isEmpty())
            intent.putExtra(BluetoothService.ACTION_DEVICELIST, (Serializable) lstDevices);
        else
            intent.putExtra(BluetoothService.ACTION_NO_DEVICES_FOUND, context.getString(R.string.error_no_ble_devices_found));

        context.sendBroadcast(intent);

    }

    /**
     * Requests a GATT connection and registers a DeviceHolder for macAddress. A second call for an
     * address already in the map does nothing and keeps the original UUIDs, intent name and
     * DATA_TYPE. Results arrive later through MyGattCallback. Exceptions thrown here, such as
     * IllegalArgumentException from getRemoteDevice for a malformed address, are broadcast to
     * intentName under ACTION_CONNECTIONERROR.
     */
    public void connectToDevice(String macAddress, String serviceUUID, String notifyUUID, String writeUUID, String intentName, int DATA_TYPE) {
        try {
            DeviceHolder holder = connectedDevcices.get(macAddress);
            if (holder == null) {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(macAddress);
                // autoConnect is false, so this is a direct connection attempt. Each device gets
                // its own MyGattCallback, but all callbacks share this class's map.
                BluetoothGatt gatt = device.connectGatt(context, false, new MyGattCallback());
                gatt.disconnect();
                gatt.connect();

                holder = new DeviceHolder();
                holder.gatt = gatt;
                holder.serviceUUID = serviceUUID;
                holder.notifyUUID = notifyUUID;
                holder.writeUUID = writeUUID;
                holder.intentName = intentName;
                holder.DATA_TYPE = DATA_TYPE;
                // The callbacks find this entry through gatt.getDevice().getAddress(). That
                // matches the key because getRemoteDevice accepts only the uppercase,
                // colon-separated form.
                connectedDevcices.put(macAddress, holder);
            }
        } catch (Exception e) {
            Intent intent = new Intent(intentName);
            intent.putExtra(BluetoothService.ACTION_CONNECTIONERROR, e.getMessage());
            context.sendBroadcast(intent);
        }
    }


    /// <summary>
    /// Disconnect a device.
    /// </summary>
    public void disconnect(String macAddress) {
        // Disconnects and closes the GATT handle, drops the map entry and broadcasts
        // STATE_DISCONNECTED to the holder's own intent name; an unknown address is only logged.
        // The GATT callback also calls this when the remote side drops the link.
        DeviceHolder holder = connectedDevcices.get(macAddress);
        if (holder != null) {
            holder.gatt.disconnect();
            // close() releases the GATT client, so this handle cannot be reused; a later
            // connectToDevice opens a new one.
            holder.gatt.close();
            connectedDevcices.remove(macAddress);
            Intent intent = new Intent(holder.intentName);
            intent.putExtra(BluetoothService.ACTION_STATE_CHANGED, BluetoothService.STATE_DISCONNECTED);
            context.sendBroadcast(intent);
        } else {
            Log.e(TAG, "device with address " + macAddress + " is not connected");
        }
    }

    /// <summary>
    /// Disconnect all connected devices.
    /// </summary>
    public void disconnectAll() {
        // iterate over a copy, disconnect removes entries from the map
        for (String macAddress : new ArrayList<>(connectedDevcices.keySet())) {
            DeviceHolder holder = connectedDevcices.get(macAddress);
            disconnect(macAddress);
        }
    }

    /**
     * True only after onServicesDiscovered has set up notifications for this address; an entry
     * still waiting for its link reports false.
     */
    public boolean isConnected(String macAddress) {
        DeviceHolder holder = connectedDevcices.get(macAddress);
        return holder != null && holder.connected;
    }

    ///<summary>
    /// Writes a message to the write characteristic of the device
    ///</summary>
    ///<param name="message">message to be sent</param>
    public void writeMessageToDevice(String macAddress, String intentName, String message) {
        // Does nothing when the address has no holder, and intentName is not used. The string is
        // encoded with the platform default charset through getBytes().
        DeviceHolder holder = connectedDevcices.get(macAddress);
        if (holder != null) {
            // Precondition: service discovery must have completed (isConnected returns true),
            // because getService searches only the discovered services.
            BluetoothGattCharacteristic characteristic =
                    holder.gatt
                            .getService(UUID.fromString(holder.serviceUUID))
                            .getCharacteristic(UUID.fromString(holder.writeUUID));

            // S_V2 is API 32, so API 33 and later use the writeCharacteristic overload that takes
            // the bytes and returns an int status code. Older releases store the value on the
            // characteristic and get a boolean. In both cases the write is queued and its
            // completion is reported in onCharacteristicWrite.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                int properties = holder.gatt.writeCharacteristic(characteristic, message.getBytes(), BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                Log.d(TAG, "        --> writeCharacteristic uuid: " + characteristic.getUuid().toString()
                        + " result:" + properties);
            } else {
                characteristic.setValue(message.getBytes());
                boolean properties = holder.gatt.writeCharacteristic(characteristic);
                Log.d(TAG, "        --> writeCharacteristic uuid: " + characteristic.getUuid().toString()
                        + " result:" + properties);
            }
        }
    }

    /**
     * Same lookup and version split as the string overload, but the bytes are sent unchanged.
     */
    public void writeMessageToDevice(String macAddress, String intentName, byte[] data) {
        DeviceHolder holder = connectedDevcices.get(macAddress);
        if (holder != null) {
            BluetoothGattCharacteristic characteristic =
                    holder.gatt
                            .getService(UUID.fromString(holder.serviceUUID))
                            .getCharacteristic(UUID.fromString(holder.writeUUID));

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                int properties = holder.gatt.writeCharacteristic(characteristic, data, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                Log.d(TAG, "        --> writeCharacteristic uuid: " + characteristic.getUuid().toString()
                        + " result:" + properties);
            } else {
                characteristic.setValue(data);
                boolean properties = holder.gatt.writeCharacteristic(characteristic);
                Log.d(TAG, "        --> writeCharacteristic uuid: " + characteristic.getUuid().toString()
                        + " result:" + properties);
            }
        }
    }

    /**
     * Per-device connection record: the GATT handle, the UUID strings used for notify and write,
     * the broadcast action for that device, and DATA_TYPE. A DATA_TYPE of 1 delivers incoming data
     * as a string; any other value delivers raw bytes.
     */
    class DeviceHolder {
        BluetoothGatt gatt;
        String serviceUUID;
        String notifyUUID;
        String writeUUID;
        String intentName;
        int DATA_TYPE;
        /**
         * Set to true only in onServicesDiscovered. Nothing sets it back; the whole entry is
         * removed instead.
         */
        boolean connected = false;
    }

    /// <summary>
    /// Gatt callback to process events and data received from the devices.
    /// </summary>
    class MyGattCallback extends BluetoothGattCallback {
        int count = 0;

        ///<summary>
        /// Called when the device connects or disconnects
        ///</summary>
        ///<param name="gatt">Our Gatt driver for the BLE</param>
        ///<param name="status">value indicating success or failure</param>
        ///<param name="newState">the new connection state</param>
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.i("onConnectionStateChange", "Status: " + status);
            // State changes are broadcast to INTENT_SCALE_SERVICE, not to the device's own intent
            // name. The intent is sent even when no case adds an extra.
            Intent intent = new Intent(BluetoothService.INTENT_SCALE_SERVICE);
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED:
                    // A connect reported with a non-success status is broadcast as disconnected
                    // and the entry is dropped, so a later connectToDevice for this address starts
                    // over.
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Log.i("gattCallback", "STATE_CONNECTED");
                        intent.putExtra(BluetoothService.ACTION_STATE_CHANGED, BluetoothService.STATE_CONNECTED);
                        // Service discovery continues the setup in onServicesDiscovered; the
                        // device is not marked connected here.
                        gatt.discoverServices();
                    } else {
                        Log.e("gattCallback", "STATE_DISCONNECTED");
                        intent.putExtra(BluetoothService.ACTION_STATE_CHANGED, BluetoothService.STATE_DISCONNECTED);
                        connectedDevcices.remove(gatt.getDevice().getAddress());
                    }
                    break;

                case BluetoothProfile.STATE_DISCONNECTED:
                    // If the address is no longer in the map, for example because disconnect()
                    // already removed it, this broadcast carries no state extra. Otherwise
                    // disconnect() closes the handle and notifies the holder's intent, and this
                    // path also reports STATE_DISCONNECTED to INTENT_SCALE_SERVICE.
                    DeviceHolder holder = connectedDevcices.get(gatt.getDevice().getAddress());
                    if (holder != null) {
                        disconnect(gatt.getDevice().getAddress());
                        Log.e("gattCallback", "STATE_DISCONNECTED");
                        intent.putExtra(BluetoothService.ACTION_STATE_CHANGED, BluetoothService.STATE_DISCONNECTED);
                        connectedDevcices.remove(gatt.getDevice().getAddress());
                    }
                    break;

                // Intermediate states such as connecting or disconnecting land here; they report
                // STATE_OTHER and drop the map entry.
                default:
                    Log.e("gattCallback", "STATE_OTHER");
                    intent.putExtra(BluetoothService.ACTION_STATE_CHANGED, BluetoothService.STATE_OTHER);
                    connectedDevcices.remove(gatt.getDevice().getAddress());
                    break;
            }
            context.sendBroadcast(intent);
        }

        ///<summary>
        /// Enables notifications on the notify characteristic of the device's service
        /// and marks the device as connected.
        ///</summary>
        ///<param name="bluetoothGatt">Our Gatt driver for the BLE</param>
        ///<param name="status">value indicating success or failure</param>
        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            // A failed discovery is only logged, and the device stays in the map with connected
            // false.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.i("onServicesDiscovered", "STATUS: " + String.valueOf(status));
                return;
            }

            // Enabling notifications takes two steps. setCharacteristicNotification routes
            // notifications to this callback locally, and writing ENABLE_NOTIFICATION_VALUE to the
            // 0x2902 descriptor asks the device to send them.
            DeviceHolder holder = connectedDevcices.get(bluetoothGatt.getDevice().getAddress());
            if (holder != null) {
                BluetoothGattCharacteristic characteristic = bluetoothGatt
                        .getService(UUID.fromString(holder.serviceUUID)).getCharacteristic(UUID.fromString(holder.notifyUUID));

                boolean notificationValue = bluetoothGatt.setCharacteristicNotification(characteristic, true);
                Log.i(TAG, "enble notification: " + notificationValue);

                // Every descriptor is logged with its cached value and its read and write
                // permission bits.
                for (BluetoothGattDescriptor descriptor : characteristic.getDescriptors()) {
                    Log.i(TAG, "        --> descriptor-uuid: " + descriptor.getUuid().toString() + " value:" +
                            (descriptor.getValue() != null ? new String(descriptor.getValue()) : "") +
                            " read:" + ((descriptor.getPermissions() & BluetoothGattCharacteristic.PERMISSION_READ) != 0) +
                            " write:" + ((descriptor.getPermissions() & BluetoothGattCharacteristic.PERMISSION_WRITE) != 0));
                    // The property test is on the characteristic, not the descriptor. When it
                    // notifies, its client configuration descriptor gets ENABLE_NOTIFICATION_VALUE
                    // written.
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                            && CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                        // The value is also stored on the descriptor object because the pre-API-33
                        // writeDescriptor sends whatever value the descriptor holds.
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                            int notificationDescriptor = bluetoothGatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            Log.i(TAG, "               --> enable descriptor notification:" + notificationDescriptor);
                        } else {
                            boolean notificationDescriptor = bluetoothGatt.writeDescriptor(descriptor);
                            Log.i(TAG, "               --> enable descriptor notification:" + notificationDescriptor);
                        }
                    }
                }

                // Marked connected as soon as the descriptor write is queued, before
                // onDescriptorWrite reports its status.
                holder.connected = true;
            }
        }

        ///<summary>
        /// Logs the result of a descriptor write.
        ///</summary>
        ///<param name="gatt">Our Gatt driver for the BLE</param>
        ///<param name="descriptor">Descriptor object</param>
        ///<param name="status">value indicating success or failure</param>

        @Override
        public void onDescriptorWrite(
                BluetoothGatt gatt,
                BluetoothGattDescriptor descriptor,
                int status) {
            // Only logs. The value shown is the parent characteristic's cached string at offset 0,
            // not the descriptor's own value.
            Log.i(TAG, "onDescriptorWrite characteristic-uuid: " + descriptor.getCharacteristic().getUuid().toString()
                    + " descriptor-uuid: " + descriptor.getUuid().toString() + " value: " + descriptor.getCharacteristic().getStringValue(0)
                    + " status: " + status);
            String message = "onDescriptorWrite characteristic-uuid: " + descriptor.getCharacteristic().getUuid().toString()
                    + " descriptor-uuid: " + descriptor.getUuid().toString() + " value: " + descriptor.getCharacteristic().getStringValue(0)
                    + " status: " + status + "\n";
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            // Only logs; no method in this class requests a characteristic read.
            Log.i(TAG, "onCharacteristicRead characteristic-uuid: " + characteristic.getUuid().toString()
                    + " value: " + characteristic.getStringValue(0)
                    + " status: " + status);
            String message = "onCharacteristicRead characteristic-uuid: " + characteristic.getUuid().toString()
                    + " value: " + characteristic.getStringValue(0)
                    + " status: " + status;
        }

        ///<summary>
        /// Inbound message handler.  Broadcasts the received data to the intent registered
        /// for the device, as string or as raw bytes depending on its data type.
        ///</summary>
        ///<param name="gatt">Our Gatt driver for the BLE</param>
        ///<param name="characteristic">Characteristic that changed</param>

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
        BluetoothGattCharacteristic characteristic) {
            // Logs the value both as a string from offset 0 and as hex over its full length.
            Log.i(TAG, "onCharacteristicChanged characteristic-uuid: " + characteristic.getUuid().toString()
            + " string-value:" + characteristic.getStringValue(0)
            + " hex-value:" + Tools.Bytes2HexString(characteristic.getValue(), characteristic.getValue().length));
            String message = "onCharacteristicChanged characteristic-uuid: " + characteristic.getUuid().toString()
            + " string-value:" + characteristic.getStringValue(0) + " hex-value:" + Tools.Bytes2HexString(characteristic.getValue(), characteristic.getValue().length);

            // Routing depends on the holder registered for this address. The intent action is the
            // holder's intentName; DATA_TYPE 1 puts a String extra and any other value a byte[]
            // extra under the same ACTION_DATA_RECEIVED key, so receivers must know which type to
            // read.
            DeviceHolder holder = connectedDevcices.get(gatt.getDevice().getAddress());
            Intent intent = new Intent(holder.intentName);
            if (holder.DATA_TYPE == 1) {
                intent.putExtra(BluetoothService.ACTION_DATA_RECEIVED, characteristic.getStringValue(0));
            } else {
                intent.putExtra(BluetoothService.ACTION_DATA_RECEIVED, characteristic.getValue());
            }
            context.sendBroadcast(intent);
        }
        
        /**
         * This and the remaining callbacks only log; PHY, MTU, RSSI and reliable-write events
         * change no state.
         */
        @Override
        public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            Log.i("onPhyUpdate", String.valueOf(txPhy));
        }


        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            Log.i("onPhyRead", String.valueOf(txPhy));
        }


        /**
         * Fires after each write queued by writeMessageToDevice and logs the characteristic's
         * cached value as a string.
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            Log.i("onCharacteristicWrite", characteristic.getStringValue(0));
        }


        @Override
        public void onDescriptorRead(BluetoothGatt gatt,
                                     BluetoothGattDescriptor descriptor,
                                     int status) {
            Log.i("onDescriptorRead", String.valueOf(descriptor.getValue()));
        }


        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            Log.i("onReliableWriteComp", String.valueOf(status));
        }


        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            Log.i("onReadRemoteRssi", String.valueOf(rssi));
        }


        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            Log.i("onMtuChanged", String.valueOf(mtu));
        }
    }
}
