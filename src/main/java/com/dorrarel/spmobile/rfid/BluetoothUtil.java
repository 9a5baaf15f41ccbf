/*
 * Static front end that binds BluetoothService once through init and forwards calls to it. Until
 * the binding callback stores the service, each forwarding method does nothing and the queries
 * return false; the INTENT_BLUETOOTH_SERVICE broadcast with ACTION_SERVICE_STARTET set to true
 * marks when calls start to take effect. The context given to init is kept for that broadcast and
 * for unbinding in onDestroy.
 */
package com.dorrarel.spmobile.rfid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Starts the bluetoothservice and exposes methods
 */
public class BluetoothUtil {
	
	private static final String TAG = BluetoothUtil.class.getSimpleName();
	
	private static Context context;
	private static BluetoothService bluetoothService;
	private static boolean connected = false;
	private static BluetoothServiceConnection bluetoothServiceConnection;
	
	public static void init(Context context) {
		BluetoothUtil.context = context;
		BluetoothUtil.bluetoothServiceConnection = new BluetoothServiceConnection();
		// BIND_AUTO_CREATE creates the service if needed; the binding result arrives
		// asynchronously in BluetoothServiceConnection.
		context.bindService(new Intent(context, BluetoothService.class), bluetoothServiceConnection, Context.BIND_AUTO_CREATE); 
	}
	
	public static void onDestroy() {
		// Requires init to have run, since it unbinds with the stored context and connection
		// object.
		BluetoothUtil.context.unbindService(bluetoothServiceConnection);
	}
	
	public static void showDeviceList(Context context, String strTitle, String strIntentName) {		
		if (bluetoothService != null) {
			bluetoothService.showDeviceList(context, strTitle, strIntentName);
		}
	}
	
	public static void connectToDevice(String address, String strIntentName) {
		// A null address is ignored here rather than passed on.
		if (address != null && bluetoothService != null) {
			bluetoothService.connectToDevice(address, strIntentName);
		}
	}
	
	public static boolean isConnected(String address) {
		boolean connected = false;
		if (bluetoothService != null) {
			connected = bluetoothService.isConnected(address);
		}
		return connected;
	}
	
	public static void writeMessage(String address, String strIntentName, String strMessage) {
		if ((bluetoothService != null)) {			
			bluetoothService.writeMessageToDevice(address, strIntentName, strMessage);
		}		
	}
	
	public static void disconnect(String address) {
		if (bluetoothService != null) {
			bluetoothService.disconnect(address);					
		}				
	}
	
	public static void disconnectAll() {
	}
	
	public static boolean isServiceStarted() {
		return bluetoothService != null;
	}
	
	static class BluetoothServiceConnection implements ServiceConnection {
		
		public void onServiceConnected(ComponentName className, IBinder binder) {
            // The cast holds because BluetoothService.onBind returns its own
            // BluetoothServiceBinder.
            bluetoothService = ((BluetoothService.BluetoothServiceBinder) binder).getServiceInstance();
            Intent intent = new Intent(BluetoothService.INTENT_BLUETOOTH_SERVICE);
            intent.putExtra(BluetoothService.ACTION_SERVICE_STARTET, true);
            context.sendBroadcast(intent);            
        }
 
        public void onServiceDisconnected(ComponentName className) {
        }
    };
	
}
