/*
 * Bound Android service that holds the Bluetooth RFCOMM connections it opens, keyed by device
 * address in mConnections. A caller picks a paired device from a dialog, then connectToDevice
 * opens the socket on a ConnectionThread, which starts a ListenerThread and stores a
 * BluetoothConnection; each write runs on its own WriterThread. Results never come back as return
 * values: each step sends a broadcast whose action is the caller's intent name, and the extra key
 * present (STATE_CONNECTED, ACTION_DATA_RECEIVED, ACTION_CONNECTIONERROR and so on) tells the
 * receiver what happened. A connection's flag is set true on connect and cleared by the listener
 * or writer when an I/O operation fails.
 */
package com.dorrarel.spmobile.rfid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dorrarel.spmobile.R;
import com.dorrarel.spmobile.common.Configuration;
import com.dorrarel.spmobile.common.DialogUtil;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothService extends Service {
	
	private static final String TAG = BluetoothService.class.getSimpleName();
	
	public static String INTENT_BLUETOOTH_SERVICE = "com.dorrarel.spmobile.spv4.rfid.BluetoothService";
	public static String INTENT_READER_SERVICE = "com.dorrarel.spmobile.spv4.rfid.BluetoothReaderService";
	public static String INTENT_SCALE_SERVICE = "com.dorrarel.spmobile.spv4.rfid.BluetoothScaleService";
	/**
	 * The ACTION_ and STATE_ strings are used as extra keys on the caller's broadcast, not as
	 * actions; a receiver tells events apart by which key is present.
	 */
	public static String ACTION_START_SCAN = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.start.scan";
	public static String ACTION_STOP_SCAN = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.stop.scan";
	public static String ACTION_STATE_CHANGED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.changed";	
	public static String ACTION_DATA_RECEIVED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.data.received";	
	public static String ACTION_CONNECTIONERROR = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.connectionerror";
	public static String ACTION_NO_DEVICES_FOUND = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.scan.nodevicesfound";
	public static String ACTION_DEVICE_SELECTED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.scan.deviceSelected";
	public static String ACTION_SERVICE_STARTET = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.scan.serviceStarted";
	public static String ACTION_NO_DATA_RECEIVED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.no.data.received";
	
	
	public static String STATE_CODE = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.code";
	public static String STATE_CONNECTED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.connected";
	public static String STATE_DISCONNECTED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.disconnected";
	public static String STATE_ALREADY_CONNECTED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.already_connected";
	public static String STATE_OTHER = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.other";
	
	private int REQUEST_ENABLE_BT = 1;
	private IBinder mBinder = new BluetoothServiceBinder();;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * An entry is replaced when the same address connects again and is removed only by disconnect
	 * or disconnectAll.
	 */
	private Map<String, BluetoothConnection> mConnections = new HashMap<String, BluetoothConnection>();
	

	@Override
	public IBinder onBind(Intent intent) {
		// Fetches the adapter before handing out the binder, so the service methods below have
		// mBluetoothAdapter set.
		start();
		return mBinder;
	}
	
	public void start() {
        try {
			mBluetoothAdapter = ((BluetoothManager)getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();	
			// A missing or disabled adapter triggers the system enable request without waiting for
			// the answer; FLAG_ACTIVITY_NEW_TASK is required because a service context, not an
			// activity, starts it.
			if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {				
									
				Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getApplicationContext().startActivity(enableBtIntent);
			}
        }
        catch(Exception e) {
        	Log.e(TAG, "unexpected error", e);
        }
	}

	
	/**
	 * List bluetoothdevices and send selected device address via intent
	 * 
	 * @param context - View for displaying list of devices
	 * @param strTitle - Title of the dialog
	 * @param strIntentName - Broadcast receiver has to check this for different bluetoothdevices
	 *                        and assign the payload correctly.
	 */
	public void showDeviceList(Context context, String strTitle, final String strIntentName) {
		// Only bonded devices are listed and no discovery runs, so a device must already be paired
		// to appear.
		final Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();		
		final Intent intent = new Intent(strIntentName);
				
		List<DeviceEntry> lstDeviceEntries = new ArrayList<DeviceEntry>(); 
		if (!pairedDevices.isEmpty()) {						
			for (BluetoothDevice blueToothDevice: pairedDevices) { 	
				DeviceEntry deviceEntry = new DeviceEntry(); 
				deviceEntry.setAddress(blueToothDevice.getAddress());
				deviceEntry.setName(blueToothDevice.getName());
				lstDeviceEntries.add(deviceEntry);
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View view = LayoutInflater.from(context).inflate(R.layout.device_list, null);
			builder.setView(view);
			builder.setCancelable(false);
			builder.setTitle(strTitle);
			// Cancelling records a failure flag in Configuration only for the reader and scale
			// intent names; any other name leaves no trace.
			builder.setNegativeButton(R.string.button_cancel, new Dialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (strIntentName.equals(BluetoothService.INTENT_READER_SERVICE)) {
						Configuration.put("readerConnectionFailed", "true");
					}
					else if (strIntentName.equals(BluetoothService.INTENT_SCALE_SERVICE)) {
						Configuration.put("scaleConnectionFailed", "true");
					}								
				}
			});
			final Dialog dialog = builder.create();			
			ListView listView = (ListView) view.findViewById(R.id.deviceList);
			List<String> strList = new ArrayList<String>();
																			
			for (DeviceEntry item : lstDeviceEntries) {				
				// Each row shows the address, plus " - Devicename: " and the name when the device
				// reports one; rows keep the order of lstDeviceEntries.
				strList.add(item.getAddress() + ((item.getName() != null) ? " - Devicename: " + item.getName() : ""));				
			}
			
			final ArrayAdapter<String> array_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, strList);					
			listView.setAdapter(array_adapter);					
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    		@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    			try {	    			        	    				
	    				// position indexes lstDeviceEntries directly because strList was built
	    				// from it in the same order.
	    				String strAddress = (lstDeviceEntries.get(position)).getAddress();
	    				dialog.dismiss();    				
	    				// The address goes out on the same intent object under
	    				// ACTION_DEVICE_SELECTED, so this later broadcast is the one that carries
	    				// the selection.
	    				intent.putExtra(ACTION_DEVICE_SELECTED, strAddress);
	    				// broadcast address of selected bluetoothdevice
	    				sendBroadcast(intent);	    				
	    			}
	    			catch(Exception e) {
	    				DialogUtil.showDialog(context, e.getMessage());
	    			}
	    		}    		
	    	});
			// show does not block: the unconditional broadcast after this branch fires at once
			// and, on this path, carries no extra, while the selected address follows later from
			// the click handler.
			dialog.show();						
		}
		else {																	
			// no paired devices			
			intent.putExtra(ACTION_NO_DEVICES_FOUND, context.getString(R.string.error_no_connected_devices_found));							
		}
		// send broadcast everytime
		sendBroadcast(intent);
		
	}
	
	/**
	 * Connect to a device
	 * 
	 * @param address - Bluetooth address of the device
	 * @param strIntentName - Broadcast receiver has to check this for different bluetoothdevices
	 *                        and assign the payload correctly.
	 */
	public void connectToDevice(String address, String strIntentName) {
		final String strIntent = strIntentName;
		try {
			BluetoothConnection bluetoothConnection = 
					mConnections.get(address);
			// A live connection is left untouched and reported with STATE_ALREADY_CONNECTED; an
			// entry whose flag was cleared is closed first so its listener stops before a new
			// socket is opened.
			if (bluetoothConnection != null && bluetoothConnection.isConnected()) {
				Intent intent = new Intent(strIntent);
				intent.putExtra(STATE_ALREADY_CONNECTED, address);
				sendBroadcast(intent);
			}
			else {
				if (bluetoothConnection != null) {
					bluetoothConnection.disconnect();
				}
				// Connecting blocks, so it runs on its own thread; success or failure arrives
				// later as a broadcast, and this catch only sees errors raised before the thread
				// starts.
				ConnectionThread connectionThread = new ConnectionThread(address, strIntentName);
				connectionThread.start();
			}
		}
		catch(Exception e) {			
			Log.e(TAG, "error connecting device", e);
			Intent intent = new Intent(strIntent);
			intent.putExtra(ACTION_CONNECTIONERROR, e.getMessage());
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Check if connection to a device is alive
	 * @param address - Bluetooth address of the device
	 * @return true if connection is established, otherwise false
	 */
	public boolean isConnected(String address) {
		
		// Reports the stored flag only; a dropped link shows up here once the listener or writer
		// hits an IOException and clears it.
		if (mConnections.get(address) != null) {
			return mConnections.get(address).isConnected();
		}
			
		return false;
	}
	
	/**
	 * Write message to device via socket
	 * @param address - Bluetooth address of the device
	 * @param strIntentName - Broadcast receiver has to check this for different bluetoothdevices
	 *                        and assign the payload correctly.
	 * @param strMessage - Message to be written
	 */
	public void writeMessageToDevice(String address, String strIntentName, String strMessage) {
		// Writes to an unknown or disconnected address are dropped without any broadcast. Each
		// message starts its own thread, so messages sent in quick succession run concurrently and
		// are not ordered relative to each other.
		if ((isConnected(address))) {
			BluetoothConnection connection = mConnections.get(address);
			WriterThread writerThread = new WriterThread(connection.getSocket(), address, strIntentName, strMessage);
			writerThread.start();
		}				
	}	
	
	/**
	 * Disconnect bluetoothdevice
	 * @param address address - Bluetooth address of the device
	 */
	public void disconnect(String address) {
		if (mConnections.get(address) != null) {
			// Stops the listener and closes the socket before the entry is removed, so a later
			// isConnected for this address returns false.
			mConnections.get(address).disconnect();
			mConnections.remove(address);
		}
	}
	
	/**
	 * Disconnect all bluetoothdevices
	 */
	public void disconnectAll() {
		// Closes every stored connection, then empties the map so later lookups find nothing.
		if (mConnections != null) {
			for (BluetoothConnection connection : mConnections.values()) {				
				connection.disconnect();				
			}
			mConnections.clear();
		}
	}
	
	/**
	 * To control the socket running as a seperate thread
	 * (reading socket for incoming data in a loop)
	 *
	 */
	class ListenerThread implements Runnable {
		/**
		 * stop only flips running; a read blocked in the worker is released when
		 * BluetoothConnection.disconnect closes the socket.
		 */
		private Thread worker;		  
		/**
		 * Shared between the worker and callers of stop; while false, read errors and data are
		 * ignored rather than reported.
		 */
		private final AtomicBoolean running = new AtomicBoolean(false);
		private BluetoothSocket socket;
		private String strAddress;
		private String strIntentName;
		
		public ListenerThread (BluetoothSocket socket, String strAddress, String strIntentName) {
			this.socket = socket;		
			this.strAddress = strAddress;
			this.strIntentName = strIntentName;
		}
		public void start() {
		        worker = new Thread(this);
		        worker.start();
		}
		public void stop() {
		    running.set(false);	
		}		
		@Override
		public void run() {
			try {			
				startListening();
			}
			catch (Exception e) {
				// Covers failures outside the read loop, such as getInputStream throwing; these
				// are only logged and no disconnect broadcast is sent.
				Log.e(TAG, e.getMessage(), e);				
			}			
		}
		
		/**
		 * Reads the socket's InputStream in a loop until the listener is stopped.
		 * 
		 * If data is received, it will be broadcasted via Intent
		 * 
		 * @throws IOException
		 */
		private void startListening() throws IOException {			
			// Set on the worker thread itself; the finally block below clears it whenever the
			// method ends.
			running.set(true);
			
			InputStream inputStream = socket.getInputStream();			
			// Each read takes at most 4096 bytes and is broadcast as one message, so one device
			// payload may be split across broadcasts or several merged into one.
			byte[] buffer = new byte[4096];
			int read = -1;
			try {
				do {	
					try {
						// read returns -1 at end of stream or 0 for no bytes; either keeps this
						// inner loop polling until a positive count arrives or the listener is
						// stopped.
						while ((read  = inputStream.read(buffer, 0, buffer.length)) <= 0) {										
						    	if (!running.get()) {
						    		break;
						    	}												    
						} 						    
						// After a stop the loop exits with read still zero or below, so this check
						// also keeps the String constructor from getting a non-positive length.
						if (running.get()) {
							Log.i(TAG, "data received length: " + String.valueOf(read) + " --> " + new String(buffer, 0, read));
							Intent intent = new Intent(strIntentName);
							// Bytes are decoded with the platform default charset and sent under
							// ACTION_DATA_RECEIVED on the caller's intent name.
							intent.putExtra(ACTION_DATA_RECEIVED, new String(buffer, 0, read));
							sendBroadcast(intent);
						}						
					}
					catch (IOException e) {
						// When stop came first, the IOException comes from the socket being closed
						// on purpose, so it is swallowed and the outer loop ends because running
						// is false; otherwise the link is marked down and STATE_DISCONNECTED is
						// broadcast with the error message.
						if (running.get()) {
							Log.e(TAG, "error listening", e);
							// setting socket state to disconnected
							mConnections.get(strAddress).setConnected(false);
							// setting service state to disconnected
							Intent intent = new Intent(strIntentName);
							intent.putExtra(STATE_DISCONNECTED, e.getMessage());
							sendBroadcast(intent);
							break;
						}						
	        		}
				}
				while (running.get());					
			}
			finally {			
				// Leaves running false on every exit path, including an exception escaping to run.
				running.set(false);			
			}
		}		
	}
	
	/**
	 * Writes a message to the socket in a separate thread
	 */
	class WriterThread extends Thread {
		
		private String message;
		private BluetoothSocket socket;
		private String address;
		private String intentName;		
		
		public WriterThread(BluetoothSocket socket, String address, String intentName, String message) {
			this.socket = socket;			
			this.message = message;
			this.address = address;
			this.intentName = intentName;
		}
		 
		public void run() {
			try {
				writeMessage();
			}
			catch (Exception e) {
				Log.e("startListening", e.getMessage(), e);
			}			
		}
		
		/**
		 * Wraps the socket stream in a new buffer per message, so flush is needed to push out a
		 * message shorter than the buffer. message.getBytes uses the default charset, and an
		 * IOException marks the connection down and broadcasts STATE_DISCONNECTED, the same way
		 * the listener does.
		 */
		private void writeMessage() throws IOException {
			BufferedOutputStream outputStream = new BufferedOutputStream(socket.getOutputStream());
			
			try {
				outputStream.write(message.getBytes());
				outputStream.flush();
				
			}
			catch (IOException e) {							
				// setting socket state to disconnected
				mConnections.get(address).setConnected(false);
				// setting service state to disconnected
				Intent intent = new Intent(intentName);
				intent.putExtra(STATE_DISCONNECTED, e.getMessage());
				sendBroadcast(intent);
			}
			catch (Exception e) {    
				Log.e("write message", e.getMessage(), e);
			}		
		}
	}
	
	/**
	 * Connection between address and socket as container class
	 *
	 */
	class BluetoothConnection {
		private String address;
		private BluetoothSocket socket;
		private boolean connected = false;
		private ListenerThread listenerThread;
		
		/**
		 * Stops the listener before closing, so the IOException that close raises in its blocked
		 * read is not reported as a dropped link. With no socket set nothing happens, and the
		 * connected flag is not changed here.
		 */
		public void disconnect() {
			try {
				if (socket != null) {
					listenerThread.stop();
					socket.close();
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public BluetoothSocket getSocket() {
			return socket;
		}
		public void setSocket(BluetoothSocket socket) {
			this.socket = socket;
		}
		public ListenerThread getListenerThread() {
			return listenerThread;
		}
		public void setListenerThread(ListenerThread listenerThread) {
			this.listenerThread = listenerThread;
		}
		public boolean isConnected() {
			return connected;
		}
		public void setConnected(boolean connected) {
			this.connected = connected;
		}		
	}
	
	/**
	 * Connects to the device and creates connection-object with socket and listener-thread
	 */
	class ConnectionThread extends Thread {
		
		private String address;
		private String intentName;		
		
		ConnectionThread(String address, String intentName) {
			this.address = address;
			this.intentName = intentName;
			
		}
		 
		public void run() {
			try {
				BluetoothSocket socket = null;
				
				BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(address);				
				// Uses the first service UUID the device reports; a device reporting none makes
				// this line throw, which the catch turns into an ACTION_CONNECTIONERROR broadcast.
				socket = mDevice.createRfcommSocketToServiceRecord(mDevice.getUuids()[0].getUuid());
				
				// connect blocks until the link opens or fails, which is why this runs off the
				// caller's thread.
				socket.connect();
				
				ListenerThread listenerThread = new ListenerThread(socket, address, intentName);				
				listenerThread.start();								
				// if connected, create connection object
				BluetoothConnection bluetoothConnection = new BluetoothConnection();
				
				bluetoothConnection.setAddress(address);
				bluetoothConnection.setConnected(true);
				bluetoothConnection.setListenerThread(listenerThread);
				bluetoothConnection.setSocket(socket);
				
				// put replaces any earlier entry for this address.
				mConnections.put(address, bluetoothConnection);
				
				Intent intent = new Intent(intentName);
				// STATE_CONNECTED carries a boolean true, unlike the other extras, which carry
				// strings.
				intent.putExtra(STATE_CONNECTED, true);        			
				sendBroadcast(intent);
				
				
			}
			catch(Exception e) {			
				Log.e(TAG, "error connecting device", e);
				Intent intent = new Intent(intentName);
				intent.putExtra(ACTION_CONNECTIONERROR, e.getMessage());
				sendBroadcast(intent);
			}									
		}
	}
	
	/**
	 * Local binder: clients in the same process cast it and call getServiceInstance to use the
	 * service object directly.
	 */
	public class BluetoothServiceBinder extends Binder {
		public BluetoothService getServiceInstance() {
    		return BluetoothService.this;
    	}
    }
}
