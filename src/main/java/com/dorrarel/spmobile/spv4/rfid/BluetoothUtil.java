/*
 * Static facade over one process-wide BluetoothService binding. init binds once. The
 * ServiceConnection stores the instance and announces readiness with a broadcast on
 * INTENT_BLUETOOTH_SERVICE. Every other call forwards to the service and does nothing until it is
 * bound. Connect requests go through a Handler, so while the service is busy connecting, a request
 * is re-posted every 500 ms until it is free.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

public class BluetoothUtil {

	private static final String TAG = BluetoothUtil.class.getSimpleName();
	private static BluetoothService bluetoothService;
	private static BluetoothServiceConnection bluetoothServiceConnection;
	private static Context context;
	private static boolean connected = false;
	/**
	 * Handler() binds to the Looper of the thread that initializes this class, so the class must
	 * first be touched on a thread that has one, usually the main thread.
	 */
	private static Handler connectionHandler = new ConnectionHandler();
	
	/**
	 * Stays true from bindService until onServiceConnected, so repeated init calls in between are
	 * ignored.
	 */
	private static boolean initInProgress = false;
	
	public synchronized static void init(Context context) {
		
		if (bluetoothService == null && initInProgress == false) {
			
			initInProgress = true;
			
			// The first caller's context is kept for the later unbind and the readiness broadcast.
			BluetoothUtil.context = context;
			bluetoothServiceConnection = new BluetoothServiceConnection();
			context.bindService(new Intent(context, BluetoothService.class), bluetoothServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}
	
	public static void onDestroy() {

		// Needs a prior init, since it uses the context and connection stored there.
		context.unbindService(bluetoothServiceConnection);
	}
	
	public static void showDeviceList(Context context, String title, String intentName) {
		if (bluetoothService != null)
			bluetoothService.showDeviceList(context, title, intentName);
	}
	
	public synchronized static void connectToDevice(String deviceAddress, String intentName) {
		connectToDevice(deviceAddress, intentName, 0);
	}

	/**
	 * The runnable runs on the handler's thread after delay ms. If the service is busy, a
	 * DEVICE_BUSY message calls back in with 500. For example, a call with 0 during a connect
	 * tries again at about 500 ms, then 1000 ms, and so on. A null address or an unbound service
	 * drops the request.
	 */
	public synchronized static void connectToDevice(final String deviceAddress, final String intentName, final int delay) {

		Log.d(TAG, "connect to device address: " + deviceAddress + " intent_name: " + intentName);
		
		if (deviceAddress != null && bluetoothService != null) {
			connectionHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (!bluetoothService.isConnecting()) {
						
						bluetoothService.connectToDevice(deviceAddress, intentName);
						
					} else {
						Message message = connectionHandler.obtainMessage();
						message.what = ConnectionHandler.DEVICE_BUSY;
						
						Bundle bundle = new Bundle();
						bundle.putString("address", deviceAddress);
						bundle.putString("intent_name", intentName);
						
						message.setData(bundle);
						
						connectionHandler.sendMessage(message);
					}
				}
			}, delay);
		}
	}

	static class ConnectionHandler extends Handler {
		/**
		 * These keys must match the ones the runnable puts into the bundle.
		 */
		final static String ADDRESS = "address";
		final static String INTENT_NAME = "intent_name";
		final static int DEVICE_BUSY = 1;
		
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DEVICE_BUSY) {
				Bundle bundle = msg.getData();
				
				Log.d(TAG, " device busy address: " + bundle.getString(ADDRESS) + " intent_name: " + bundle.getString(INTENT_NAME) + " retry in 500ms");
				connectToDevice(bundle.getString(ADDRESS), bundle.getString(INTENT_NAME), 500);
			}
		}
	}
	
	public static boolean isConnected(String deviceAddress) {
		if (bluetoothService != null)
			return bluetoothService.isConnected(deviceAddress);
		else
			return false;
	}
	
	public static void writeMessage(String deviceAddress, String intentName, String message) {
		if (bluetoothService != null)
			bluetoothService.writeMessageToDevice(deviceAddress, intentName, message);
	}
	
	public static void writeMessage(String deviceAddress, String intentName, byte[] message) {
		if (bluetoothService != null)
			bluetoothService.writeMessageToDevice(deviceAddress, intentName, message);
	}
	
	public static void disconnect(String deviceAddress) {
		if (bluetoothService != null)
			bluetoothService.disconnect(deviceAddress);
	}
	
	public static void disconnectAll() {
		if (bluetoothService != null)
			bluetoothService.disconnectAll();
	}
	
	static class BluetoothServiceConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			// The cast works only because the service runs in this process and returns its local
			// binder.
			bluetoothService = ((BluetoothService.BluetoothServiceBinder) service).getServiceInstance();
			
			initInProgress = false;
			
			Intent intent = new Intent(BluetoothService.INTENT_BLUETOOTH_SERVICE);
			intent.putExtra(BluetoothService.ACTION_SERVICE_STARTET, true);
			context.sendBroadcast(intent);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
		}
	};
	
	public static boolean isServiceStarted() {
		return bluetoothService != null;
	}
}
