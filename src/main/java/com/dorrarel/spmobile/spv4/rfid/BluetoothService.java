/*
 * Bound Android service that manages classic Bluetooth RFCOMM links to paired devices, keyed by
 * MAC address, and reports results through broadcasts rather than return values. Binding resolves
 * the adapter. A caller then usually shows the paired-device picker, receives the chosen address
 * in a broadcast and calls connectToDevice. A ConnectionThread opens the socket, registers a
 * BluetoothConnection in the shared map and starts a ListenerThread that broadcasts each chunk of
 * incoming bytes. Writes run on short-lived WriterThreads over the stored socket. Most broadcasts
 * use the caller-supplied intent action, and the extra key tells the receiver which event it is.
 */
package com.dorrarel.spmobile.spv4.rfid;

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
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.Tools;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class BluetoothService extends Service {
    
	private static final String TAG = BluetoothService.class.getSimpleName();
	private BluetoothAdapter mBluetoothAdapter;
	private int REQUEST_ENABLE_BT = 1;
	
	/**
	 * Returned from every bind; BluetoothUtil casts it back to reach this instance directly, which
	 * works for in-process clients.
	 */
	private IBinder mBinder = new BluetoothServiceBinder();
	/**
	 * Entries are added by ConnectionThread only after a socket connects, and removed by
	 * disconnect or disconnectAll; a link that failed stays here with connected=false until then.
	 */
	private Map<String, BluetoothConnection> mConnections = new HashMap<String, BluetoothConnection>();
	
	public static final int RESPONSE_DATA_TYPE_STRING = 1;
	public static final int RESPONSE_DATA_TYPE_BYTE_ARR = 2;
	
	/**
	 * Actions used as broadcast channels; callers pass one of these as intentName so each device
	 * kind has its own receiver.
	 */
	public static String INTENT_BLUETOOTH_SERVICE = "com.dorrarel.spmobile.spv4.rfid.BluetoothService";
	public static String INTENT_SCALE_SERVICE = "com.dorrarel.spmobile.spv4.rfid.BluetoothScaleService";
	public static String INTENT_READER_SERVICE = "com.dorrarel.spmobile.spv4.rfid.BluetoothReaderService";
	
	/**
	 * Several ACTION_ constants serve as extra keys rather than actions: DEVICE_SELECTED carries
	 * the chosen MAC, DATA_RECEIVED the received bytes, and CONNECTIONERROR an error message.
	 */
	public static String ACTION_START_SCAN = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.start.scan";
	public static String ACTION_STOP_SCAN = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.stop.scan";
	public static String ACTION_START_SCAN_DEVICES = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.start.scan.devices";
	public static String ACTION_STOP_SCAN_DEVICES = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.stop.scan.devices";
	public static String ACTION_NO_DEVICES_FOUND = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.scan.nodevicesfound";
	public static String ACTION_SERVICE_STARTET = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.scan.serviceStarted";
	public static String ACTION_DEVICE_SELECTED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.scan.deviceSelected";
	public static String ACTION_DEVICELIST = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.scan.devicelist";
	public static String ACTION_DATA_CHANGED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.data.changed";
	public static String ACTION_DATA_RECEIVED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.data.received";
	public static String ACTION_NO_DATA_RECEIVED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.no.data.received";
	public static String ACTION_STATE_CHANGED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.changed";
	public static String ACTION_MISSING_PERMISSION = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.missing.permission";
	public static String ACTION_MISSING_LOCATION = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.missing.location";
	public static String ACTION_CONNECTIONERROR = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.connectionerror";
	
	/**
	 * STATE_DISCONNECTED and STATE_ALREADY_CONNECTED are used as extra keys, carrying an error
	 * message or the address, while STATE_CONNECTED is sent as the value of the
	 * ACTION_STATE_CHANGED extra.
	 */
	public static String STATE_DISCONNECTED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.disconnected";
	public static String STATE_OTHER = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.other";
	public static String STATE_CONNECTED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.connected";
	public static String STATE_ALREADY_CONNECTED = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.already_connected";
	
	public static String STATE_CODE = "com.dorrarel.spmobile.spv4.rfid.BluetoothService.state.code";
	
	@Override
	public IBinder onBind(Intent intent) {
		
		// The adapter check runs again on every bind, so mBluetoothAdapter is set before any
		// client can call in.
		start();
		
		return mBinder;
	}
	
	/**
	 * Resolves mBluetoothAdapter, which showDeviceList and ConnectionThread read, so it has to run
	 * before them. If Bluetooth is absent or off, it launches the system enable prompt without
	 * waiting for the answer; NEW_TASK is required because it starts an activity from a
	 * non-activity context. Exceptions are only logged.
	 */
	public void start() throws SecurityException {
		try {
			BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			mBluetoothAdapter = bluetoothManager.getAdapter();
			if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
			    	Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			    enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    getApplicationContext().startActivity(enableBtIntent);
			}
		} catch (Exception e) {
			Log.e(TAG, "unexpected error", e);
		}
	}
	
	/**
	 * Offers bonded devices only, with no discovery scan, and builds a dialog, so it has to be
	 * called on the UI thread. A pick broadcasts the MAC under intentName with the DEVICE_SELECTED
	 * extra. With no paired devices, the broadcast carries NO_DEVICES_FOUND and a message instead.
	 */
	public void showDeviceList(Context context, String title, String intentName) throws SecurityException {

		final Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		final Intent intent = new Intent(intentName);
		
		if (pairedDevices.isEmpty() != true) {
			
			final List<DeviceEntry> lstDevices = new ArrayList<DeviceEntry>();
			
			for (Iterator<BluetoothDevice> iterator = pairedDevices.iterator(); iterator.hasNext();) {
				BluetoothDevice device = iterator.next();
				DeviceEntry entry = new DeviceEntry();
				entry.setAddress(device.getAddress());
				entry.setName(device.getName());
				lstDevices.add(entry);
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);

			LayoutInflater inflater = LayoutInflater.from(context);
			View deviceListView = inflater.inflate(R.layout.device_list, null);
			builder.setView(deviceListView);
			// Back and outside taps cannot dismiss it, so the user has to either pick a device or
			// press Cancel.
			builder.setCancelable(false);
			builder.setTitle(title);
			// Cancel sends no broadcast; it only records a failure flag in Configuration for the
			// reader or scale channel, and records nothing for any other intent name.
			builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (intentName.equals(BluetoothService.INTENT_READER_SERVICE)) {
						Configuration.put("readerConnectionFailed", "true");
					} else if (intentName.equals(BluetoothService.INTENT_SCALE_SERVICE)) {
						Configuration.put("scaleConnectionFailed", "true");
					}
				}
			});
			final Dialog dialog = builder.create();
			
			ListView deviceList = (ListView) deviceListView.findViewById(R.id.deviceList);
			List<String> deviceNames = new ArrayList<String>();
			for (Iterator<DeviceEntry> iterator = lstDevices.iterator(); iterator.hasNext();) {
				DeviceEntry entry = iterator.next();
				// Rows read "MAC - Devicename: name", or just the MAC when the name is null; row
				// order matches lstDevices, so the click position maps back to the right address.
				deviceNames.add(entry.getAddress() + (entry.getName() != null ? " - Devicename: " + entry.getName() : ""));
			}
			ListAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, deviceNames);
			deviceList.setAdapter(adapter);
			
			deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    	@Override
		        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		    		try {

			    		String selectedDeviceMAC = lstDevices.get(position).getAddress();
			    		
			    		dialog.dismiss();
						intent.putExtra(BluetoothService.ACTION_DEVICE_SELECTED, selectedDeviceMAC);
						sendBroadcast(intent);						
						
		    		} catch (Exception e) { 
			    		// Errors from the selection are shown to the user in a dialog on the
			    		// passed context.
			    		DialogUtil.showDialog(context, e.getMessage());
			    		}
		        }
		    });
			
			dialog.show();
			
		} else {
			intent.putExtra(BluetoothService.ACTION_NO_DEVICES_FOUND, context.getString(R.string.error_no_connected_devices_found));
		}
		
		// Runs in both branches. On the empty path it delivers the no-devices message. When the
		// dialog is shown, it goes out at once with no extras, and a later pick re-sends the same
		// Intent object with the address added.
		sendBroadcast(intent);
		
	}
	
	/**
	 * Set when an attempt begins and cleared at the early return, on error, or in
	 * ConnectionThread's finally; BluetoothUtil polls it so that only one attempt runs at a time.
	 */
	private boolean isConnecting = false;
	
	/**
	 * Returns at once; the socket is opened on a ConnectionThread, and the outcome arrives as a
	 * broadcast under the intent action. A live connection is reported with
	 * STATE_ALREADY_CONNECTED instead of reconnecting. A stale entry is disconnected first, and
	 * its map slot is overwritten only if the new connect succeeds.
	 */
	public synchronized void connectToDevice(String deviceAddress, String intent) {
		try {
			isConnecting = true;
			BluetoothConnection connection = mConnections.get(deviceAddress);
			
			// Check if already connected
			if (connection != null && connection.isConnected()) {

				Intent connectedIntent = new Intent(intent);
				connectedIntent.putExtra(STATE_ALREADY_CONNECTED, deviceAddress);
				sendBroadcast(connectedIntent);
				// Cleared here because no ConnectionThread will run to clear it.
				isConnecting = false;
				return;
			}
			
			if (connection != null) {
				// if old connection exists, disconnect it.
				connection.disconnect();
			}
			
			ConnectionThread connectionThread = new ConnectionThread(deviceAddress, intent);
			connectionThread.start();
		} catch (Exception e) {
			Log.e(TAG, "error connecting device", e);
			Intent errorIntent = new Intent(intent);
			errorIntent.putExtra(ACTION_CONNECTIONERROR, e.getMessage());
			sendBroadcast(errorIntent);
			isConnecting = false;
		}
	}
	
	/**
	 * False for unknown addresses; otherwise it returns the stored flag, which the reader and
	 * writer set false on IO errors, not a live socket check.
	 */
	public boolean isConnected(String deviceAddress) {
		// Check if already connected
		if (mConnections.get(deviceAddress) != null)
			return mConnections.get(deviceAddress).isConnected();
		else
			return false;
	}
	
	public boolean isConnecting() {
		return isConnecting;
	}
	
	/**
	 * Messages to a device that is not connected are dropped silently. getBytes() uses the
	 * platform default charset, which is UTF-8 on Android. Each message gets its own thread, so
	 * two quick calls have no guaranteed order on the wire.
	 */
	public void writeMessageToDevice(String deviceAddress, String intent, String message) {
		if (isConnected(deviceAddress)) {
			BluetoothConnection connection = mConnections.get(deviceAddress);
			
			WriterThread writerThread = new WriterThread(connection.getSocket(), deviceAddress, intent, message.getBytes());
			writerThread.start();
		}
	}
	
	public void writeMessageToDevice(String deviceAddress, String intent, byte[] message) {
		if (isConnected(deviceAddress)) {
			BluetoothConnection connection = mConnections.get(deviceAddress);
			
			WriterThread writerThread = new WriterThread(connection.getSocket(), deviceAddress, intent, message);
			writerThread.start();
		}
	}
	
	/**
	 * Stops the listener, closes the socket, then forgets the entry; unknown addresses are
	 * ignored.
	 */
	public void disconnect(String deviceAddress) {
		if (mConnections.get(deviceAddress) != null) {
			mConnections.get(deviceAddress).disconnect();
			mConnections.remove(deviceAddress);
		}
	}
	
	public void disconnectAll() {
		if (mConnections != null) {
			for (Iterator<BluetoothConnection> iterator = mConnections.values().iterator(); iterator.hasNext();) {
				BluetoothConnection connection = iterator.next();
				connection.disconnect();
			}
			
			mConnections.clear();
		}
	}
	
	public class BluetoothServiceBinder extends Binder {
		
		public BluetoothService getServiceInstance() {
			return BluetoothService.this;
		}
	}
	
	/**
	 * Per-device record that ties a socket to its listener. connected is set true once at creation
	 * and only ever turned false by IO errors, so a reconnect builds a fresh record.
	 */
	class BluetoothConnection {
		
		private String address;
		private BluetoothSocket socket;
		private ListenerThread listenerThread;
		private boolean connected = false;
		
		public void disconnect() {
			try {
				if (socket != null) {
					// The order matters: stop() clears the running flag first, so the IOException
					// that closing raises in the blocked read is treated as expected and not
					// broadcast as a disconnect.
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
	 * Does the blocking connect off the caller's thread and reports the result by broadcast.
	 */
	class ConnectionThread extends Thread {

		private String address;
		private String intentName;
		
		ConnectionThread(String address, String intentName) {
			this.address = address;
			this.intentName = intentName;
		}

		@Override
		public void run() {
			try {
				// An ongoing discovery scan slows RFCOMM connects, so it is cancelled first.
				mBluetoothAdapter.cancelDiscovery();
				
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
				
				final int deviceType = device.getType();
				
				// A device of unknown type is rejected without trying a socket, and this error is
				// always broadcast on INTENT_SCALE_SERVICE, whatever intentName is.
				if (deviceType == BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
					Intent intent = new Intent(INTENT_SCALE_SERVICE);
					intent.putExtra(ACTION_CONNECTIONERROR, "Unbekanntes Bluetooth-Gerät");
					sendBroadcast(intent);
				} else {
					BluetoothSocket socket = null;
					try {
						// First tries the hidden createRfcommSocket(int) by reflection, fixed to
						// channel 1. Only an IOException leads to the UUID fallback; reflection
						// failures go to the outer catch.
						Method m = device.getClass().getMethod("createRfcommSocket", new Class[] { int.class });
						socket = (BluetoothSocket) m.invoke(device, Integer.valueOf(1));
						socket.connect();
					} catch (IOException e) {
						// fall back to the serial port profile UUID
						socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
						socket.connect();
					}
					
					if (socket.isConnected()) {
						// The listener starts before the connection enters the map, and
						// STATE_CONNECTED is broadcast last.
						ListenerThread listenerThread = new ListenerThread(socket, address, intentName);
						listenerThread.start();
						
						BluetoothConnection connection = new BluetoothConnection();
						connection.setAddress(address);
						connection.setConnected(true);
						connection.setListenerThread(listenerThread);
						connection.setSocket(socket);
						mConnections.put(address, connection);
						
						Intent intent = new Intent(intentName);
						intent.putExtra(ACTION_STATE_CHANGED, STATE_CONNECTED);
						sendBroadcast(intent);
					} else {
						Intent intent = new Intent(intentName);
						intent.putExtra(ACTION_CONNECTIONERROR, getApplicationContext().getString(R.string.error_unknown));
						sendBroadcast(intent);
					}
				}
			} catch (SecurityException e) {
				Log.e(TAG, "error connecting device", e);
				Intent intent = new Intent(intentName);
				intent.putExtra(ACTION_CONNECTIONERROR, e.getMessage());
				sendBroadcast(intent);
			} catch (Exception e) {
				Log.e(TAG, "error connecting device", e);
				Intent intent = new Intent(intentName);
				intent.putExtra(ACTION_CONNECTIONERROR, e.getMessage());
				sendBroadcast(intent);
			} finally {
				// Cleared on every outcome, so BluetoothUtil's busy-retry loop can proceed.
				isConnecting = false;
			}
		}
	}
	
	/**
	 * One-shot thread per message; it writes to the socket captured when the write was requested.
	 */
	class WriterThread extends Thread {
		private BluetoothSocket socket;
		private byte[] message;
		private String address;
		private String intentName;
		
		public WriterThread(BluetoothSocket socket, String address, String intentName, byte[] message) {
			this.socket = socket;
			this.message = message;
			this.address = address;
			this.intentName = intentName;
		}

		@Override
		public void run() {
			try {
				writeMessage();
			} catch (Exception e) {
				Log.e("startListening", e.getMessage(), e);
			}
		}

		private void writeMessage() throws IOException {
			
			// A fresh buffered wrapper is made on each call; the flush is what sends the bytes,
			// since a message smaller than the buffer would otherwise stay in it.
			BufferedOutputStream writer = new BufferedOutputStream(socket.getOutputStream());
			
			try {
				writer.write(message);
				writer.flush();
	         } catch (IOException e) {
	        	 // A failed write marks the link dead and broadcasts STATE_DISCONNECTED with the
	        	 // reason; the socket and listener stay in the map until disconnect is called.
	        	 mConnections.get(address).setConnected(false);
	        	 Intent intent = new Intent(intentName);
				 intent.putExtra(STATE_DISCONNECTED, e.getMessage());
				 sendBroadcast(intent);
	         } catch (Exception e) {
	        	Log.e("write message", e.getMessage(), e);
	         }
		}
	}

	/**
	 * Owns its own worker Thread. running is atomic so that stop() from another thread is seen by
	 * the read loop.
	 */
	class ListenerThread implements Runnable {

		private Thread worker;
		private BluetoothSocket socket;
		private String address;
		private String intentName;
		private final AtomicBoolean running = new AtomicBoolean(false);

		public ListenerThread(BluetoothSocket socket, String address, String intentName) {
			this.socket = socket;
			this.address = address;
			this.intentName = intentName;
		}

		public void start() {
			worker = new Thread(this);
			worker.start();
		}

		/**
		 * Only clears the flag; a read already blocked does not return until data arrives or the
		 * socket is closed.
		 */
		public void stop() {
			running.set(false);
		}

		@Override
		public void run() {
			try {
				startListening();
			} catch (Exception e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}

		private void startListening() throws IOException {
			running.set(true);
			
			InputStream is = socket.getInputStream();
			// Each broadcast holds at most 1024 bytes, so a longer burst arrives in several
			// pieces, and receivers must reassemble messages themselves.
			byte[] buffer = new byte[1024];
			int read;

			try {
				do {
					try {
						
						// Reads that return 0 or -1 are retried for as long as running stays true.
						do {
							// Read from the InputStream
							read = is.read(buffer, 0, buffer.length);
							
						} while (read <= 0 && running.get());

						// Checked again because stop() may come during the read; without it, a
						// read of -1 after stop would reach new byte[read] and throw.
						if (running.get()) {
							
							// Copies only the bytes read, so a 12-byte read yields a 12-byte
							// array, not the 1024-byte buffer.
							byte[] responseData = new byte[read];
							System.arraycopy(buffer, 0, responseData, 0, read);
							
							Log.i(TAG, "data received length: " + String.valueOf(read) + " --> " + new String(responseData));
							Log.i(TAG, "data received length: " + String.valueOf(read) + " --> " + Tools.Bytes2HexString(responseData, read));
							Intent intent = new Intent(intentName);
								intent.putExtra(ACTION_DATA_RECEIVED, responseData);
								sendBroadcast(intent);
						}
					} catch (IOException e) {
						// An IOException while running means the link dropped, so the connection
						// is flagged and STATE_DISCONNECTED is broadcast. After stop() the same
						// exception comes from the close and is ignored. The loop ends either way.
						if (running.get()) {
							Log.e(TAG, "error listening", e);
							mConnections.get(address).setConnected(false);
							Intent intent = new Intent(intentName);
							intent.putExtra(STATE_DISCONNECTED, e.getMessage());
							sendBroadcast(intent);
						}
						break;
					}
				} while (running.get());
			} finally {
				running.set(false);
			}
		}
	}
}
