/*
 * Connects a Bluetooth scale through BluetoothUtil and BluetoothService, reacts to that service's
 * broadcasts, and turns a framed scale reply into a weight for the parent WeightBaseActivity.
 * getInstance keeps one shared receiver. If the Bluetooth service has not started, it registers a
 * one-shot receiver that calls connectToDevice once the start broadcast arrives. Otherwise it may
 * reconnect straight to the saved scale address. onReceive handles device selection, connection
 * errors, state changes and raw data, and onConnected and onDisconnected switch the connection and
 * take-over buttons. Pressing take-over clears the buffer and sends a fixed command, and
 * onDataReceived collects the reply chunks in receivedData until the end byte arrives.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DialogUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Arrays;

/***
 * Data-Scales weight receiver
 */
public class DataScalesWeightReceiver extends BluetoothReceiver {

	private static final String TAG = DataScalesWeightReceiver.class.getSimpleName();
	
	public static final String MANUFACTURER = "Datascale";
	
	/** parent activity */
	private WeightBaseActivity parentActivity;

	/**
	 * Shared receiver that every getInstance call returns; later calls only rebind it to the
	 * current activity.
	 */
	private static DataScalesWeightReceiver instance;

	/** receiver waiting for the service start broadcast, null when none is registered */
	private static BroadcastReceiver serviceStartReceiver = null;

	/** connection dialog to dismiss */
	private Dialog connectionProgress = null;

	/**
	 * Collects reply chunks; reset to an empty string by a lone 0x02 chunk or by a take-over
	 * click, and parsed once the closing 0x03 arrives.
	 */
	private String receivedData = null;

	
	/**
	 * constructor
	 * @param parentActivity	parent activity
	 */
	DataScalesWeightReceiver(WeightBaseActivity parentActivity) {
		super();
		this.parentActivity = parentActivity;
	}
	
	/**
	 * get instance
	 * @param context		context
	 * @param weightActivity activity
	 * @return				instance
	 */
	public static DataScalesWeightReceiver getInstance(Context context, WeightBaseActivity weightActivity, int mode) {
		// The receiver is created only once; on later calls the new activity is swapped in, so
		// dialogs, toasts and buttons act on the screen now showing.
		if (instance == null) {
			instance = new DataScalesWeightReceiver(weightActivity);
		}
		else {
			instance.setParentActivity(weightActivity);
		}
		
		if (!BluetoothUtil.isServiceStarted()) {
			// One-shot listener: once the start extra is present it unregisters itself and clears
			// the static field, then connects through the shared instance, which by then points at
			// the latest activity.
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					Serializable serviceStarted = intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET);
					if (serviceStarted != null) {
						context.unregisterReceiver(this);
						serviceStartReceiver = null;
						instance.connectToDevice();
					}
				}
			};

			// Registers only when no listener is pending, so repeated calls before the service
			// starts do not stack receivers; in that case the listener just built is dropped.
			if (serviceStartReceiver == null) {
				serviceStartReceiver = receiver;
				// The overload taking flags exists from Oreo on; RECEIVER_NOT_EXPORTED stops other
				// apps from delivering this broadcast.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.getApplicationContext().registerReceiver(receiver, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE), Context.RECEIVER_NOT_EXPORTED);
				} else {
					context.getApplicationContext().registerReceiver(receiver, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE));
				}
			}

			// Runs after registration, so the listener is already in place when the service
			// announces its start.
			BluetoothUtil.init(context);
		}
		else {
			// With the service running, reconnects only when an address is saved and the
			// "scale_connection" setting is exactly the string "false".
			if (Configuration.getScaleAddress(weightActivity) != null
					&& Configuration.get("scale_connection") != null
					&& Configuration.get("scale_connection").equals(Boolean.FALSE.toString())) {
				BluetoothUtil.connectToDevice(Configuration.getScaleAddress(weightActivity), BluetoothService.INTENT_SCALE_SERVICE);
			}
		}

		// Rebinds the buttons each time, because the activity may have changed since the last
		// call.
		instance.registerButtonListener();
		
		return instance;
	}
	
	@Override
	public int getMode() {
		return -1;
	}

	public static String getTypeName() {
		return "Data-Scales";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Any pending connect progress dialog is closed on every broadcast, whatever kind of
			// broadcast it is.
			if (this.connectionProgress != null) {
				this.connectionProgress.dismiss();
			}
			
			// Extras are checked in a fixed order and only the first one found is handled:
			// selected device, connection error, state change, data bytes, then the no-devices
			// message.
			Serializable device = intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED);
			if (device != null) {
				String deviceAddress = (String) device;
				connectionProgress = MyProgressDialog.create(context, R.string.title_connect_scale, null, 0);
				connectionProgress.show();
				BluetoothUtil.connectToDevice(deviceAddress, BluetoothService.INTENT_SCALE_SERVICE);
				
				// Saving the address lets connectToDevice, isConnected, writeMessage and
				// disconnect find this scale later.
				Configuration.saveScaleAddress(parentActivity, deviceAddress);
			}
			else {
				String message = intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR);
				if (message != null) {
					// This flag stops connectToDevice from connecting on its own until a
					// successful connect or the connection button removes it.
					Configuration.put("scaleConnectionFailed", "true");
					
					DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								dialog.dismiss();
							}
							else if (which == DialogInterface.BUTTON_NEUTRAL) {
								// Reopens the device picker; the user's choice comes back as an
								// ACTION_DEVICE_SELECTED broadcast to onReceive.
								BluetoothUtil.showDeviceList(parentActivity, parentActivity.getString(R.string.title_scale_devices), BluetoothService.INTENT_SCALE_SERVICE);
							}
						}
					};

					AlertDialog.Builder builder = DialogUtil.prepareDialog(parentActivity, parentActivity.getString(R.string.message_scale_connection_error, MANUFACTURER, intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR)), listener);
					builder.setPositiveButton(parentActivity.getString(R.string.button_ok), listener);
					builder.setNeutralButton(parentActivity.getString(R.string.label_device_selection), listener);
					builder.show();
				}
				else {
					String state = intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED);
					if (state != null) {
						if (state.equals(BluetoothService.STATE_DISCONNECTED)) {
							Toast toast = Toast.makeText(parentActivity, parentActivity.getString(R.string.message_scale_disconnected), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							
							onDisconnected();
						}
						else if (state.equals(BluetoothService.STATE_ALREADY_CONNECTED)) {
							Log.d(TAG, "scale already connected");
							
							onConnected();
						}
						else if (state.equals(BluetoothService.STATE_CONNECTED)) {
							Toast toast = Toast.makeText(parentActivity, parentActivity.getString(R.string.messafe_scale_connected), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							
							Configuration.remove("scaleConnectionFailed");
							
							onConnected();
						}
					}
					else {
						byte[] data = intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED);
						if (data != null) {
							onDataReceived(data);
						}
						else  {
							message = intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND);
							if (message != null) {
								Toast toast = Toast.makeText(parentActivity, intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Failures while handling a broadcast are only logged, so they do not leave onReceive.
			Log.e(TAG, "unexpected error", e);
		}				
	}

	@Override
	public boolean isDataAvailable() {
		return true;
	}
	
	@Override
	public void scan() {
	}

	@Override
	public void stopScan() {
	}

	@Override
	public boolean isConnected() {
		// The connection state is looked up by the saved scale address, not kept in this object.
		return BluetoothUtil.isConnected(Configuration.getScaleAddress(parentActivity));
	}

	@Override
	public void connectToDevice() {
		// Does nothing after a recorded connection failure; the connection button clears the flag
		// first.
		if (Configuration.get("scaleConnectionFailed") == null) {
			if (Configuration.getScaleAddress(parentActivity) != null) {
				connectionProgress = MyProgressDialog.create(parentActivity, R.string.title_connect_scale, null, 0);
				connectionProgress.show();
				BluetoothUtil.connectToDevice(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE);
			}
			else {
				// With no saved address the user picks a device, and the choice arrives in
				// onReceive as a selected device.
				BluetoothUtil.showDeviceList(parentActivity, parentActivity.getString(R.string.title_scale_devices), BluetoothService.INTENT_SCALE_SERVICE);
			}
		}
	}

	@Override
	public void writeMessage(String message) {
		BluetoothUtil.writeMessage(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE, message);
	}
	
	@Override
	public void writeMessage(byte[] data) {
		BluetoothUtil.writeMessage(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE, data);
	}

	@Override
	public void onDisconnected() {
		if (this.parentActivity.getConnectionButton() != null) {
			this.parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
		}

		if (this.parentActivity.getTakeOverButton() != null) {
			this.parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onConnected() {
		if (this.parentActivity.getConnectionButton() != null) {
			this.parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
		}
		
		if (this.parentActivity.getTakeOverButton() != null) {
			this.parentActivity.getTakeOverButton().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDataReceived(String data) {
		
	}
	
	/**
	 * collects the scale response between STX (0x02) and ETX (0x03) and evaluates it
	 */
	@Override
	public void onDataReceived(byte[] data) {
		try {
			if (data.length > 0) {
				String chunk = new String(data);
				
				Log.d(TAG, "data received: " + chunk);

				// A single-byte chunk of 0x02 starts a new reply; that byte itself is never
				// stored.
				if (data.length == 1 && data[0] == 2) {
					receivedData = "";
				}
				else {
					boolean eot = false;
					
					// A trailing 0x03 ends the reply and is stripped before the chunk is appended.
					if (data[data.length - 1] == 3) {
						eot = true;
						chunk = new String(Arrays.copyOf(data, data.length - 1));
					}
					
					receivedData += chunk;
					
					if (eot) {
						// Characters 0–1 hold the status code and character 2 holds a status flag.
						String statusCode = receivedData.substring(0,2);
						String statusData = receivedData.substring(2,3);
						
						int errorMsgId = -1;
						
						// Any nonzero status code is shown as a message; codes not listed fall
						// back to error_data_scales_99.
						if (!"00".equals(statusCode)) {
							if ("11".equals(statusCode)) {
								errorMsgId = R.string.error_data_scales_11;
							}
							else if ("12".equals(statusCode)) {
								errorMsgId = R.string.error_data_scales_12;
							}
							else if ("13".equals(statusCode)) {
								errorMsgId = R.string.error_data_scales_13;
							}
							else if ("15".equals(statusCode)) {
								errorMsgId = R.string.error_data_scales_15;
							}
							else if ("31".equals(statusCode)) {
								errorMsgId = R.string.error_data_scales_31;
							}
							else if ("32".equals(statusCode)) {
								errorMsgId = R.string.error_data_scales_32;
							}
							else if ("33".equals(statusCode)) {
								errorMsgId = R.string.error_data_scales_33;
							}
							else {
								errorMsgId = R.string.error_data_scales_99;								
							}
						}
						else if (statusData.equals("1")) {
							// With status code "00", flag "1" shows a state message and no weight
							// is taken.
							errorMsgId = R.string.state_data_scales_1;
						}
						else if (receivedData.length() < 62) {
							// Replies shorter than 62 characters are rejected before the
							// fixed-position fields are read.
							errorMsgId = R.string.error_data_scales_98;
						}
		
						if (errorMsgId > -1) {
							Toast toast = Toast.makeText(parentActivity, parentActivity.getString(errorMsgId), Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
							toast.show();
						}
						else {
							// Fields are 8 characters wide: net 22–30, tara 30–38, gross 38–46;
							// only gross is passed on. For example, gross "   12,50" trims to
							// "12,50", becomes "12.50" and gives BigDecimal 12.50.
							String net = receivedData.substring(22, 30).trim();
							String tara = receivedData.substring(30, 38).trim();
							String gross = receivedData.substring(38, 46).trim();
							
							BigDecimal weight = new BigDecimal(gross.replace(",", "."));
							parentActivity.handleWeightData(weight);
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Any failure, such as an unparsable number, a too-short reply or a buffer that was
			// never reset, is shown in a dialog with the raw chunk.
			DialogUtil.showDialog(parentActivity, e.getMessage() + " received data: " + ((data != null && data.length > 0) ? new String(data) : ""));
		}
	}

	@Override
	public void onStop() {
	}

	@Override
	public void sendData() {
	}

	@Override
	public void disconnect() {
		BluetoothUtil.disconnect(Configuration.getScaleAddress(parentActivity));
	}

	/**
	 * listener for connection button
	 */
	private class ButtonListener implements View.OnClickListener {
		
		/**
		 * Fixed command framed by 0x02 and 0x03, sent to the scale when the take-over button is
		 * pressed.
		 */
		private String weightCmd = new String(new byte[] {(byte)0x02, (byte)0x52, (byte)0x4E, (byte)0x31, (byte)0x03});
		
		@Override
		public void onClick(View v) {
			// The connection button clears the failure flag so that connectToDevice actually
			// connects.
			if (v.getId() == parentActivity.getConnectionButton().getId()) {
				Configuration.remove("scaleConnectionFailed");
				connectToDevice();
			}
			else if (v.getId() == parentActivity.getTakeOverButton().getId()) {
				// Clearing the buffer before the request means the reply is collected from an
				// empty start, even if no lone 0x02 chunk arrives.
				receivedData = "";
				BluetoothUtil.writeMessage(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE, weightCmd);
			}
		}
	}

	/**
	 * One listener serves both buttons; the connection button is shown only while disconnected,
	 * and the take-over button only while connected.
	 */
	public void registerButtonListener() {
		ButtonListener listener = new ButtonListener();
		
		if (this.parentActivity.getConnectionButton() != null) {
			this.parentActivity.getConnectionButton().setOnClickListener(listener);
			
			if (isConnected()) {
				this.parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
			}
			else {
				this.parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
			}
		}
		
		if (this.parentActivity.getTakeOverButton() != null) {
			this.parentActivity.getTakeOverButton().setOnClickListener(listener);
			
			if (isConnected()) {
				this.parentActivity.getTakeOverButton().setVisibility(View.VISIBLE);
			}
			else {
				this.parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setParentActivity(WeightBaseActivity parentActivity) {
		this.parentActivity = parentActivity;
	}

	@Override
	public void setMode(int mode) {
	}
}
