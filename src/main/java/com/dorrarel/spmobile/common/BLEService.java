/*
 * Wraps Android Bluetooth LE for one device that reports weights: start checks for BLE support and
 * an enabled adapter, then either scans for ten seconds and reports what it found, or connects
 * straight to the address stored under scale_address. Every result leaves the class as a broadcast
 * whose action is INTENT_NAME, and which extra key is present tells the receiver what happened.
 * After a connection, the inner GATT callback discovers services, enables notifications on one
 * characteristic, reads characteristics once that descriptor write succeeds, and turns "ST" values
 * into weight broadcasts. The callback and the outer methods share mGatt, connected and context.
 */
package com.dorrarel.spmobile.common;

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
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BLEService {

	/**
	 * Action of every broadcast sent here; receivers tell events apart by the extra key, not by
	 * the action.
	 */
	public static String INTENT_NAME ="com.dorrarel.spmobile.BLEService";

	public static String ACTION_DEVICELIST = "com.dorrarel.spmobile.bleservice.scan.devicelist";
	public static String ACTION_NO_DEVICES_FOUND = "com.dorrarel.spmobile.bleservice.scan.nodevicesfound";
	public static String ACTION_CONNECTIONERROR = "com.dorrarel.spmobile.bleservice.connectionerror";
	public static String ACTION_STATE_CHANGED  = "com.dorrarel.spmobile.bleservice.state.changed";
	/**
	 * The three STATE_ values travel as the value under the ACTION_STATE_CHANGED key, while
	 * STATE_CODE carries the raw integer newState.
	 */
	public static String STATE_CONNECTED = "com.dorrarel.spmobile.bleservice.state.connected";
	public static String STATE_DISCONNECTED = "com.dorrarel.spmobile.bleservice.state.disconnected";
	public static String STATE_OTHER = "com.dorrarel.spmobile.bleservice.state.other";
	public static String STATE_CODE = "com.dorrarel.spmobile.bleservice.state.code";
	public static String ACTION_WEIGHT_CHANGED = "com.dorrarel.spmobile.bleservice.weight.changed";


  private static final String TAG = BLEService.class.getSimpleName();

	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothLeScanner mLEScanner;
	private ScanSettings settings;
	private List<ScanFilter> filters;

	/**
	 * Scan length in milliseconds: 10 * 1000 = 10000, so ten seconds.
	 */
	private static final long SCAN_PERIOD = 10 * 1000;


	/**
	 * Holds at most one connection handle; connectToDevice does nothing while it is set, and
	 * disconnect clears it.
	 */
	private BluetoothGatt mGatt;

	/**
	 * Created lazily by the scan callback, so it stays null until the first device is seen.
	 */
	private  List<BluetoothDevice> lstDevices;

	private Context context;
	private Handler mHandler;

  public BLEService() {
  }

  /**
   * Starts right away, so constructing this object already begins a scan or a connection.
   */
  public BLEService(Context context) {
    this.context = context;
    start();
  }

  public void start() {
    Log.d(TAG, "start BLEService");

    // Uses the calling thread's Looper; only scanLeDevice uses it, to stop the scan after
    // SCAN_PERIOD.
    mHandler = new Handler();

    // Use this check to determine whether BLE is supported on the device.  Then you can
    // selectively disable BLE-related features.
    if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
      // mBluetoothAdapter stays unset here, so the check below then takes the enable-request
      // branch.
      Toast.makeText(context, "BLE Not Supported", Toast.LENGTH_SHORT).show();
    } else {
      final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
      mBluetoothAdapter = bluetoothManager.getAdapter();
    }

    // Asks the user to enable Bluetooth if it is unavailable or switched off.
    if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
      Intent bluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      // This flag is required because the activity is started from the application context rather
      // than from an Activity.
      bluetoothIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.getApplicationContext().startActivity(bluetoothIntent);
    }else {
      // With no stored address it scans so the user can pick a device; otherwise it skips the scan
      // and connects.
      if (Configuration.get("scale_address") ==  null) {
        scanLeDevice(true);
      } else {
        connectToDevice(Configuration.get("scale_address"));
      }
    }
  }

	private int REQUEST_ENABLE_BT = 1;

	IBinder mBinder = new BLEServiceBinder();

	private boolean connected = false;


	/**
	 * With true, it schedules the stop before starting the scan so that the ten-second limit
	 * always applies; with false, it stops at once and reports.
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mBluetoothAdapter.stopLeScan(mLeScanCallback);
					// The null check covers a scan that saw no device, because the list is only
					// created on the first result.
					if (lstDevices != null && !lstDevices.isEmpty())
						notifyScanResult();
					else{
						Intent intent = new Intent(INTENT_NAME);
						intent.putExtra(ACTION_NO_DEVICES_FOUND, "");
						context.sendBroadcast(intent);
					}	
				}
			}, SCAN_PERIOD);
			mBluetoothAdapter.startLeScan(mLeScanCallback);
		} else {
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			notifyScanResult();
		}
	}

	/**
	 * Sends the whole list under ACTION_DEVICELIST, or an empty string under
	 * ACTION_NO_DEVICES_FOUND when the list exists but holds no entries.
	 */
	private void notifyScanResult(){
		Intent intent = new Intent(INTENT_NAME);
		if (!lstDevices.isEmpty())
			intent.putExtra(ACTION_DEVICELIST, (Serializable) lstDevices);
		else
			intent.putExtra(ACTION_NO_DEVICES_FOUND, "");
		context.sendBroadcast(intent);
	}

  /**
   * Lets a bound ServiceConnection reach this same instance; BLEServiceUtil uses it that way.
   */
  public class BLEServiceBinder extends Binder {
    public BLEService getServiceInstance() {
      return BLEService.this;
    }
  }

	private BluetoothAdapter.LeScanCallback mLeScanCallback =
    new BluetoothAdapter.LeScanCallback() {
      @Override
      public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
				if (lstDevices == null)
					lstDevices = new ArrayList<BluetoothDevice>();
				// The scan reports the same device again and again, so contains keeps one entry
				// per device.
				if (!lstDevices.contains(device))
					lstDevices.add(device);
			}
  };

	/**
	 * Any failure, such as getRemoteDevice rejecting a malformed address, is reported as a
	 * broadcast carrying the exception message under ACTION_CONNECTIONERROR.
	 */
	public void connectToDevice(String address) {
		try{
			if (mGatt == null) {
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
				// autoConnect is false, so the system makes a direct connection attempt; the
				// result arrives in onConnectionStateChange.
				mGatt = device.connectGatt(context, false, new MyGattCallback());
				mGatt.disconnect();
				mGatt.connect();
			}
		} catch(Exception e){
			Intent intent = new Intent(INTENT_NAME);
			intent.putExtra(ACTION_CONNECTIONERROR, e.getMessage());
			context.sendBroadcast(intent);
		}
	}

  /**
   * Closes and drops the handle so that the next connectToDevice builds a new one; connected ends
   * up false even when there was no handle.
   */
  public void disconnect () {
    if (mGatt != null) {
      mGatt.disconnect();
      mGatt.close();
      mGatt = null;
    }
    connected = false;
  }

  public boolean isConnected() {
    return connected;
  }

	class MyGattCallback extends BluetoothGattCallback {

    @Override
    public void onConnectionStateChange(android.bluetooth.BluetoothGatt gatt, int status, int newState) {
      Log.i("onConnectionStateChange", "Status: " + status);
      // A broadcast is sent for every state change and always carries STATE_CODE.
      // ACTION_STATE_CHANGED is missing only when a disconnect arrives with no connection object.
      Intent intent = new Intent(INTENT_NAME);
      intent.putExtra(STATE_CODE, newState);
      switch (newState) {
        // A connected state with a failed status is reported as disconnected; each branch breaks,
        // so control never falls into the disconnect case.
        case BluetoothProfile.STATE_CONNECTED:
          if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.i("gattCallback", "STATE_CONNECTED");
            intent.putExtra(ACTION_STATE_CHANGED,STATE_CONNECTED);
            // Discovery finishes in onServicesDiscovered, which sets up notifications.
            gatt.discoverServices();
            connected = true;
            break;
          } else {
            Log.e("gattCallback", "STATE_DISCONNECTED");
            intent.putExtra(ACTION_STATE_CHANGED, STATE_DISCONNECTED);
            connected = false;
            break;
          }
        case BluetoothProfile.STATE_DISCONNECTED:
          // Tears down and reports only while a connection object exists, so only once.
          if (mGatt != null) {
            disconnect();
            Log.e("gattCallback", "STATE_DISCONNECTED");
            intent.putExtra(ACTION_STATE_CHANGED, STATE_DISCONNECTED);
            connected = false;
          }
          break;
        default:
          // Intermediate states such as connecting or disconnecting land here and also clear
          // connected.
          Log.e("gattCallback", "STATE_OTHER");
          intent.putExtra(ACTION_STATE_CHANGED,STATE_OTHER);
          connected = false;
          break;
      }
      context.sendBroadcast(intent);
    }

    @Override
    public void onServicesDiscovered(android.bluetooth.BluetoothGatt gatt, int status) {
      if (status != BluetoothGatt.GATT_SUCCESS) {
        Log.i("onServicesDiscovered", "STATUS: " + status);
        return;
      }
      Log.i("onServicesDiscovered", gatt.getServices().toString());
      // Enables notifications on the first characteristic that has exactly two descriptors.
      boolean desactivado = true;
      outerloop :
      for (BluetoothGattService gatService : gatt.getServices()) {
        for (BluetoothGattCharacteristic gatCharacteristic : gatService.getCharacteristics()) {
          Log.i("    ---> DESCRIPTORS:", "" + gatCharacteristic.getDescriptors().size());
          if (gatCharacteristic.getDescriptors().size()==2) {
            innerloop:
            for (BluetoothGattDescriptor descriptor : gatCharacteristic.getDescriptors()) {
              Log.i("    ----> DESCRIPTOR:", descriptor.getUuid().toString() + " :: " + descriptor.getValue());
              descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
              mGatt.writeDescriptor(descriptor);
              mGatt.setCharacteristicNotification(gatCharacteristic, true);
              desactivado = false;
              break innerloop;
            }
          }
          if (!desactivado)
            break outerloop;
        }
      }
    }

    @Override
    public void onDescriptorWrite(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status) {
      // On a successful descriptor write, a read is queued for every characteristic of every
      // discovered service, and each result comes back through onCharacteristicRead.
      if (status == BluetoothGatt.GATT_SUCCESS) {
        for (BluetoothGattService gatService : gatt.getServices()) {
          for (BluetoothGattCharacteristic gatCharacteristic : gatService.getCharacteristics()) {
            mGatt.readCharacteristic(gatCharacteristic);
          }
        }
      } else if (status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION) {
        Log.i("onDecriptorWrite", "insufficient authentication --> " + descriptor.toString());
      } else {
        Log.i("onDecriptorWrite", "unknown descriptor state --> " + descriptor.toString());
      }
    }

    @Override
    public void onCharacteristicRead(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status) {
      Log.i("onCharacteristicRead", characteristic.toString() + " " + new String(characteristic.getValue()) + " " + characteristic.getStringValue(1) + " STATUS: " + status);
      // Turns on local notification delivery for each characteristic that is read.
      mGatt.setCharacteristicNotification(characteristic, true);
    }

		int count = 0;

    /**
     * The last weight that was broadcast, kept so that a repeated identical value is not sent
     * again.
     */
    private String currentWeight = null;

    @Override
    public void onCharacteristicChanged(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic) {
			Log.i("onCharacteristicChanged", characteristic.getStringValue(0));
			String weight = characteristic.getStringValue(0);
			// Stable readings start with "ST"; the weight follows the five-character prefix.
			if (weight.startsWith("ST")) {
				// For example, "ST,GS12.40" drops its first five characters and becomes "12.40";
				// values that do not start with "ST" are ignored.
				weight = weight.substring(5);
				// A first reading, or a previous value that was blank, always broadcasts; after
				// that, only a change does.
				if (currentWeight == null || "".equals(currentWeight.trim()) || !currentWeight.equals(weight)) {
					currentWeight = weight;
					Intent intent = new Intent(INTENT_NAME);
					intent.putExtra(ACTION_WEIGHT_CHANGED, currentWeight);
					context.sendBroadcast(intent);
				}
			}
    }

    /**
     * This callback and the ones below it only log, and they change no state.
     */
    @Override
    public void onPhyUpdate(android.bluetooth.BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
			Log.i("onPhyUpdate", String.valueOf(txPhy));
    }

    @Override
    public void onPhyRead(android.bluetooth.BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
			Log.i("onPhyRead", String.valueOf(txPhy));
    }

    @Override
    public void onCharacteristicWrite(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattCharacteristic characteristic, int status) {
			Log.i("onCharacteristicWrite", characteristic.getStringValue(0));
    }

    @Override
    public void onDescriptorRead(android.bluetooth.BluetoothGatt gatt, android.bluetooth.BluetoothGattDescriptor descriptor, int status) {
			Log.i("onDescriptorRead", String.valueOf(descriptor.getValue()));
    }

    @Override
    public void onReliableWriteCompleted(android.bluetooth.BluetoothGatt gatt, int status) {
			Log.i("onReliableWriteComp", String.valueOf(status));
    }

    @Override
    public void onReadRemoteRssi(android.bluetooth.BluetoothGatt gatt, int rssi, int status) {
			Log.i("onReadRemoteRssi", String.valueOf(rssi));
    }

    @Override
    public void onMtuChanged(android.bluetooth.BluetoothGatt gatt, int mtu, int status) {
			Log.i("onMtuChanged", String.valueOf(mtu));
    }

  }
}
