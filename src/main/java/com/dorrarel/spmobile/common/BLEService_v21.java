/*
 * Runs a Bluetooth LE link to a scale as a bound or started Android service and reports to the app
 * through broadcasts on INTENT_NAME that only this package receives. startBLE either connects
 * straight to a saved "scale_address" or starts a scan. On API 21+ the scan collects devices for
 * ten seconds and broadcasts them as a list, while older versions connect to the first device
 * seen. Once a GATT connection is up, gattCallback discovers services, enables notifications and
 * turns stable readings into ACTION_WEIGHT_CHANGED broadcasts. mGatt is the single shared
 * connection: connectToDevice does nothing while it is set, and it is cleared on disconnect or
 * destroy.
 */
package com.dorrarel.spmobile.common;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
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

	/**
	 * Every broadcast sent here uses this action; the constants below are extra keys or values
	 * carried inside it.
	 */
	public static String INTENT_NAME = "com.dorrarel.spmobile.BLEService";
	public static String ACTION_WEIGHT_CHANGED="com.dorrarel.spmobile.bleservice.weight.changed";
	public static String ACTION_STATE_CHANGED = "com.dorrarel.spmobile.bleservice.state.changed";
	public static String ACTION_DEVICELIST = "com.dorrarel.spmobile.bleservice.scan.devicelist";
	public static String ACTION_NO_DEVICES_FOUND = "com.dorrarel.spmobile.bleservice.scan.nodevicesfound";
	public static String ACTION_CONNECTIONERROR = "com.dorrarel.spmobile.bleservice.connectionerror";
	

	/**
	 * Values put under ACTION_STATE_CHANGED; the raw GATT state is carried separately under
	 * STATE_CODE.
	 */
	public static String STATE_CONNECTED = "com.dorrarel.spmobile.bleservice.state.connected";
	public static String STATE_DISCONNECTED = "com.dorrarel.spmobile.bleservice.state.disconnected";
	public static String STATE_OTHER = "com.dorrarel.spmobile.bleservice.state.other";
	public static String STATE_CODE = "com.dorrarel.spmobile.bleservice.state.code";
	
	private BluetoothAdapter mBluetoothAdapter;
	private int REQUEST_ENABLE_BT = 1;
	/**
	 * Scan length in milliseconds: 10000 ms is 10 s, after which the delayed runnable stops
	 * scanning.
	 */
	private static final long SCAN_PERIOD = 10000;
	private Handler mHandler;
	
	/**
	 * The one active GATT connection, or null; its null check gates both onBind and
	 * connectToDevice.
	 */
	private BluetoothGatt mGatt; 
	
	private BluetoothLeScanner mLEScanner;
	private ScanSettings settings;
	private List<ScanFilter> filters;
	/**
	 * Filled by mScanCallback and created on the first result; this class never clears it, so a
	 * later scan broadcasts earlier finds as well.
	 */
	private List<BluetoothDevice> lstDevices;
	
	IBinder mBinder = new BLEServiceBinder();

	@Override
	public IBinder onBind(Intent intent) {
        // Binding starts Bluetooth only when no connection exists, so rebinding while connected
        // keeps the current link.
        if(mGatt==null) {
        	
        	startBLE();
        	
        }
		return mBinder;
	}
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		super.onStartCommand(intent, flags, startId);
		// Unlike onBind, every start command runs startBLE; START_STICKY asks the system to
		// recreate the service after it is killed.
		startBLE();
		
		return START_STICKY;
	}
	
	
	@Override
    public void onDestroy() {
        // Disconnect comes before close, and the reference is then dropped so a later start
        // connects afresh.
        if (mGatt != null) {
            mGatt.disconnect();
            mGatt.close();
            mGatt = null;
        }

        super.onDestroy();
    }
	
	public void startBLE() {
		// The handler is tied to the looper of the calling thread and later runs the scan timeout.
		mHandler = new Handler();
		// Without BLE, only a toast is shown and mBluetoothAdapter keeps its earlier value, which
		// is null on a first call, so the enable request below follows.
		if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
		    Toast.makeText(this, "BLE Not Supported",Toast.LENGTH_SHORT).show();
		    
		}
		else
		{
			final BluetoothManager bluetoothManager =
			(BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = bluetoothManager.getAdapter();
		}

		if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
			// A service is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to open the system
			// enable dialog; this method does not resume after the user enables Bluetooth, so
			// another start or bind is needed.
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getApplicationContext().startActivity(enableBtIntent);
		}
		else
		{
			// A saved scale address skips scanning and connects directly; BaseBLEReceiver stores
			// the address after a device is picked and removes it after a connection error.
			if(com.dorrarel.spmobile.common.Configuration.get("scale_address")==null)
			{
			
				// The scanner and settings are created only on API 21+, where low-latency mode and
				// an empty filter list report every advertising device; older versions use the
				// adapter's legacy scan with mLeScanCallback.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				   
					mLEScanner = mBluetoothAdapter.getBluetoothLeScanner();
				    settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
		            filters = new ArrayList<ScanFilter>();
		            
				}
				scanLeDevice(true);
			}
			else
			{
				connectToDevice(com.dorrarel.spmobile.common.Configuration.get("scale_address"));
			}
		}
	}

    private ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Log.i("callbackType", String.valueOf(callbackType));
            Log.i("result", result.toString());
            result.getDevice();
            // BluetoothDevice compares by address, so a device reported many times during a scan
            // is added only once.
            if(lstDevices==null)
            	lstDevices = new ArrayList<BluetoothDevice>();
            if(!lstDevices.contains(result.getDevice()))
            	lstDevices.add(result.getDevice());
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult sr : results) {
            	sr.getDevice().getName();
            	sr.getDevice().getAddress();
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            String msg = "BT Scan failed with ERROR-CODE: " + String.valueOf(errorCode);
            Toast.makeText(BLEService_v21.this,msg,Toast.LENGTH_LONG).show();
        }
    };

    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            // The legacy path connects to the first device reported instead of collecting a list;
            // later reports are ignored while mGatt is set.
            Log.i("onLeScan", device.toString());
            
            connectToDevice(device.getAddress());
        }
    };
    
    
    private void scanLeDevice(final boolean enable) {
        // The stop is posted first so the scan ends after SCAN_PERIOD; only the API 21+ branch of
        // the timeout broadcasts the collected devices.
        if (enable) {
            // stop the scan after the scan period
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    	
                        mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    } 
                    else
                    {	
                    	mLEScanner.stopScan(mScanCallback);
                    	notifyScanResult();
                    }
                }
            }, SCAN_PERIOD);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            	
                mBluetoothAdapter.startLeScan(mLeScanCallback);
            } else {
            	
                mLEScanner.startScan(filters, settings, mScanCallback);
            }
        } else {
            // Stopping on demand broadcasts the current result at once, on both API paths.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mBluetoothAdapter.stopLeScan(mLeScanCallback);
            } 
            else 
            {
                mLEScanner.stopScan(mScanCallback);
            }
           
            notifyScanResult();
        }
    }
    
    
    private void notifyScanResult() {

    	// Exactly one of the two extras is set: the device list if any devices were found,
    	// otherwise an empty-string marker, which receivers detect by checking for non-null.
    	Intent intent = new Intent(INTENT_NAME);
    	
    	if(lstDevices != null && !lstDevices.isEmpty()) {
    		intent.putExtra(ACTION_DEVICELIST,(Serializable)lstDevices);
    	} else {
    		intent.putExtra(ACTION_NO_DEVICES_FOUND, "");
    	}
    	// The broadcast is limited to this package, so other apps do not receive it.
    	intent.setPackage(getPackageName());
    	sendBroadcast(intent);
    }
    
    
    /**
     * onBind hands this out so that a bound client can call the service's public methods, such as
     * connectToDevice, directly.
     */
    public class BLEServiceBinder extends Binder {
    	
    	public BLEService_v21 getServiceInstance() {
    		
    		return BLEService_v21.this;
    		
    	}
    }
    
    public void connectToDevice(String macAddress){
    	
    	try {
    	
	    	// A call while a connection or connection attempt exists is ignored, so the old link
	    	// must be cleared before another device can be used.
	    	if (mGatt == null) {
	    	 	BluetoothDevice device  =  mBluetoothAdapter.getRemoteDevice(macAddress);
	    	    // autoConnect false makes a direct connection attempt; the results arrive in
	    	    // gattCallback.
	    	    mGatt = device.connectGatt(this, false, gattCallback);
	    	}
    	
    	} catch(Exception e) {
    		
    		// Failures, such as the IllegalArgumentException that getRemoteDevice throws for a
    		// malformed address, become an ACTION_CONNECTIONERROR broadcast carrying the exception
    		// message.
    		Intent intent = new Intent(INTENT_NAME);    		
        	intent.putExtra(ACTION_CONNECTIONERROR,e.getMessage());
        	intent.setPackage(getPackageName());
        	sendBroadcast(intent);
    		
    	}
    	
    	
    }
    
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
    	
    	int count=0;
    	// The last stable weight broadcast; it lives in the single callback instance, so it
    	// persists across reconnects and suppresses repeated values.
    	private String currentWeight=null;
    	
    	@Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status,
                int newState) {

    		Log.i("onConnectionStateChange", "Status: " + status);
    		Intent intent = new Intent(INTENT_NAME);
    		// Every state change is broadcast with the raw state. 0 and 2 are
    		// BluetoothProfile.STATE_DISCONNECTED and STATE_CONNECTED, while connecting and
    		// disconnecting fall to the default case.
    		intent.putExtra(STATE_CODE, newState);
    		
    		switch(newState){
	    		case 0: Log.e("gattCallback","STATE_DISCONNECTED");
	    			//scale disconnected
	    			gatt.close();
	    			// mGatt is cleared only when this callback belongs to the current connection,
	    			// so a late disconnect of an old GATT does not drop a newer one.
	    			if (mGatt == gatt) {
	    				mGatt = null;
	    			}
	    			intent.putExtra(ACTION_STATE_CHANGED,STATE_DISCONNECTED);
	    			break;
	    		case 2: Log.i("gattCallback","STATE_CONNECTED");
	    		//scale connected
	    			intent.putExtra(ACTION_STATE_CHANGED,STATE_CONNECTED);
	    			// Service discovery continues the setup in onServicesDiscovered.
	    			gatt.discoverServices(); //discover the services of the scale
	    			break;
	    		default: Log.e("gattCallback","STATE_OTHER");
	    				intent.putExtra(ACTION_STATE_CHANGED,STATE_OTHER);
	    				//some changes happening
	    				break;
    		}
    		//BROADCAST SENDING
    		intent.setPackage(getPackageName());
    		sendBroadcast(intent);

    	}
    	
    	@Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status){
            
            	if(status == BluetoothGatt.GATT_SUCCESS)
            	{
            		Log.i("onServicesDiscovered", gatt.getServices().toString());
            	
            		// enable notifications on the first characteristic with two descriptors
            		outerloop:
        			for(BluetoothGattService service : gatt.getServices())
        			{
        				for(BluetoothGattCharacteristic chars :service.getCharacteristics())
        				{
        					Log.i("    ---> DESCRIPTORS:", ""+chars.getDescriptors().size());
        					// The first characteristic with exactly two descriptors is taken as
        					// the data source. Its first descriptor is written with the
        					// notification-enable value and local notifications are turned on,
        					// then the labelled break leaves all three loops, so only one
        					// descriptor is written.
        					if(chars.getDescriptors().size()==2)
        					{
        						for(BluetoothGattDescriptor descriptors :chars.getDescriptors())
        						{
	        						Log.i("    ----> DESCRIPTOR:", descriptors.getUuid().toString()+" :: "+descriptors.getValue());
	        						descriptors.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
	        						mGatt.writeDescriptor(descriptors);
	            					mGatt.setCharacteristicNotification(chars, true);
	            					break outerloop;
        						}
        					}
        					
        				}
	        			
        			}
            	}
            	else
            	{
            		Log.i("onServicesDiscovered", "STATUS: " + status);
            	}
            	
        }
    	
    	@Override
    	public void onDescriptorWrite(BluetoothGatt gatt,
    	BluetoothGattDescriptor descriptor,
    	    int status){
    	    // A successful descriptor write triggers a read of every characteristic in every
    	    // service; each read result then enables notifications in onCharacteristicRead.
    	    if(status == BluetoothGatt.GATT_SUCCESS){
    	    	for(BluetoothGattService service : gatt.getServices())
    			{
    				for(BluetoothGattCharacteristic chars :service.getCharacteristics())
    				{
    					mGatt.readCharacteristic(chars);
    				}
    			}
    	        
    	    }else if(status == BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION){
    	    	Log.i("onDecriptorWrite", "insufficient authentication --> " + descriptor.toString());
    	        
    	    }else{
    	    	Log.i("onDecriptorWrite", "unknown descriptor state --> " + descriptor.toString());
    	        
    	    }
    	}
    	
    	@Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        	
        		// getStringValue(1) skips the first byte of the value.
        		Log.i("onCharacteristicRead", characteristic.toString() + " " + new String(characteristic.getValue()) + " "+characteristic.getStringValue(1) + " STATUS: " + status);
        		
        		mGatt.setCharacteristicNotification(characteristic, true);
        }
    	
    	@Override
    	public void onCharacteristicChanged (BluetoothGatt gatt, BluetoothGattCharacteristic characteristic){
    	    
    		Log.i("onCharacteristicChanged", characteristic.getStringValue(0));
    		// Only values that start with "ST" count as stable. substring(5) drops the first five
    		// characters, so "ST123456" yields "456". A stable value equal to the last one sent
    		// produces no broadcast.
    		String weight = characteristic.getStringValue(0);
    		//if weight is stable notify client
    		if(weight.startsWith("ST"))
    		{
    			weight = weight.substring(5);
    			if(currentWeight==null||!currentWeight.equals(weight)) {
	    			currentWeight= weight;
		    		Intent intent = new Intent(INTENT_NAME);    		
		        	intent.putExtra(ACTION_WEIGHT_CHANGED,currentWeight);
		        	intent.setPackage(getPackageName());
		        	sendBroadcast(intent);
    			}
    		}	
    	}
    	
    	
    	
    };

}
