/*
 * Connects a Kern scale over Bluetooth Low Energy and turns its text readings into a weight for a
 * WeightBaseActivity. getInstance returns one shared receiver: it starts the Bluetooth service and
 * connects once the service announces its start, or reconnects directly to the saved scale
 * address, and then wires the activity's connection and take-over buttons. Service broadcasts
 * arrive in onReceive, which branches on the first extra it finds: data, device selection,
 * connection errors, state changes, scan results, permission or location prompts. Parsed readings
 * are held in currentWeight until the take-over button passes them on through sendData. A
 * "scaleConnectionFailed" configuration flag blocks automatic connects until a successful
 * connection or a press of the connection button removes it.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.BLEServiceUtil;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.PermissionUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class KernScalesWeightReceiverBLE extends BluetoothReceiver {
	private static final String TAG = KernScalesWeightReceiverBLE.class
			.getSimpleName();
	/**
	 * One receiver is shared by all activities; getInstance swaps in the current parent activity
	 * instead of building a new object.
	 */
	private static KernScalesWeightReceiverBLE instance = null;
	/** receiver waiting for the service start broadcast, null when none is registered */
	private static BroadcastReceiver serviceStartReceiver = null;
	/**
	 * Dismissed at the start of every onReceive call, so any broadcast from the service ends the
	 * connect spinner.
	 */
	private Dialog connectionProgress = null;
	/**
	 * Shown when the start-scan broadcast arrives and dismissed when a device list or a no-devices
	 * message arrives.
	 */
	private Dialog scanProgress = null;

	/**
	 * These two UUIDs are passed together to every BLEServiceUtil.connectToDevice call in this
	 * class.
	 */
	private static final String notifyUUID = "0000ffe1-0000-1000-8000-00805f9b34fb";
	private static final String serviceUUID = "0000ffe0-0000-1000-8000-00805f9b34fb";
	private WeightBaseActivity parentActivity = null;
	/**
	 * Null means no usable reading; isDataAvailable and sendData both branch on this.
	 */
	private BigDecimal currentWeight =null; 
	public static final String MANUFACTURER ="KERN";
	/**
	 * Locale.ROOT fixes the decimal separator to a dot whatever the device locale is, which is why
	 * readings are converted to dots before parsing.
	 */
	DecimalFormat formatWeight = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));

	KernScalesWeightReceiverBLE(WeightBaseActivity parentActivity) {
		this.parentActivity = parentActivity;
	}

	/**
	 * Permissions are checked on every call, and the button listeners are re-registered each time
	 * because the parent activity may have changed since the last call.
	 */
	public static KernScalesWeightReceiverBLE getInstance(Context context,WeightBaseActivity parentActivity,int mode) {
		if (instance == null)
		{
			instance = new KernScalesWeightReceiverBLE(parentActivity);
		}else
		{
			instance.setParentActivity(parentActivity);
		}
		PermissionUtil.checkBLEPermissions(parentActivity);
		if (!BLEServiceUtil.isServiceRunning())
		{
			// One-shot listener: when the service-start extra arrives, it unregisters itself and
			// clears the static field so a later getInstance can register again, then connects.
			BroadcastReceiver receiver = new BroadcastReceiver()
			{
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET)!= null)
					{
						context.unregisterReceiver(this);
						serviceStartReceiver = null;
						instance.connectToDevice();
					}

				}
			};
			// Only one start listener is kept pending, so repeated calls before the service starts
			// do not stack receivers; the listener just built is discarded in that case.
			if (serviceStartReceiver == null) {
				serviceStartReceiver = receiver;
				// From Android O on, the receiver is registered with the not-exported flag, so it
				// only takes broadcasts from this app.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.getApplicationContext().registerReceiver(receiver, 
							new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE),Context.RECEIVER_NOT_EXPORTED);
				}else
				{
					context.getApplicationContext().registerReceiver(receiver, 
							new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE));

				}
			}
			// The service is started only after the listener is registered, so its start broadcast
			// cannot be missed.
			BLEServiceUtil.init(context);

		} else if (Configuration.getScaleAddress(parentActivity)!=null && Configuration.get("scale_connection")!=null&& Configuration.get("scale_connection").equals("false"))
		{
			BLEServiceUtil.connectToDevice(
					Configuration.getScaleAddress(parentActivity),serviceUUID,notifyUUID,null,BluetoothService.INTENT_SCALE_SERVICE,1);
		}
		instance.registerButtonListener();
		return instance;
	}

	public static String getTypeName()
	{
		return "Kern IOC 10K-3M (BLE)";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			if (connectionProgress != null) {
				connectionProgress.dismiss();
			}
			// Only the first matching extra is handled; the order of these checks decides which
			// branch wins if several extras are present.
			if (intent.getByteArrayExtra(BluetoothService.ACTION_DATA_CHANGED) != null) {
				onDataReceived( intent.getByteArrayExtra(BluetoothService.ACTION_DATA_CHANGED));
			} else if (intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED) != null) {
				String device = ((String) intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED));

				// The device-selected branch connects through BluetoothUtil and saves the address
				// right away, before any connection result arrives.
				connectionProgress= MyProgressDialog.create(context, R.string.title_connect_scale, null, 0);
				connectionProgress.show();
				BluetoothUtil.connectToDevice(device, BluetoothService.INTENT_SCALE_SERVICE);
				Configuration.saveScaleAddress(parentActivity, device);
			} else if (intent
					.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null) {
				// While this flag is set, connectToDevice does nothing, so the service is not
				// asked to reconnect over and over.
				Configuration.put("scaleConnectionFailed", "true");
				// OK only closes the dialog; the neutral button reopens the device list so another
				// scale can be chosen.
				OnClickListener listener = new OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == Dialog.BUTTON_POSITIVE)
						{
							dialog.dismiss();
						}else if(which == Dialog.BUTTON_NEUTRAL)
						{
							BluetoothUtil.showDeviceList(parentActivity, parentActivity.getString(R.string.title_scale_devices),BluetoothService.INTENT_SCALE_SERVICE);
						}

					}};
					Builder builder = DialogUtil
							.prepareDialog(
									parentActivity,
									parentActivity
									.getString(
											R.string.message_scale_connection_error,MANUFACTURER,
											intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR)),
											listener);
					builder.setPositiveButton(parentActivity.getString(R.string.button_ok), listener);
					builder.setNeutralButton(parentActivity.getString(R.string.label_device_selection), listener);
					builder.show();


			} else if (intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED) != null) {
				String state = intent
						.getStringExtra(BluetoothService.ACTION_STATE_CHANGED);
				// A successful connection clears the failure flag, which re-enables automatic
				// connects.
				if (state.equals(BluetoothService.STATE_CONNECTED)) {
					Toast toast = Toast.makeText(
							parentActivity,
							parentActivity
							.getString(R.string.messafe_scale_connected),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					Configuration.remove("scaleConnectionFailed");
					onConnected();
				} else if (state.equals(BluetoothService.STATE_DISCONNECTED)) {
					Toast toast = Toast.makeText(parentActivity,
							parentActivity
							.getString(R.string.message_scale_disconnected),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					onDisconnected();
				} else if (state.equals(BluetoothService.STATE_ALREADY_CONNECTED))
				{
					Log.d(TAG,"scale already connected");

				}
			}else if (intent.getStringExtra(BluetoothService.ACTION_DATA_RECEIVED) != null) {
				onDataReceived( intent.getStringExtra(BluetoothService.ACTION_DATA_RECEIVED));
			} else if (intent.getStringExtra(
					BluetoothService.ACTION_NO_DEVICES_FOUND) != null) {
				// The scan spinner must be closed here too, otherwise it stays up when the scan
				// finds nothing.
				if (scanProgress != null)
				{
					scanProgress.dismiss();
				}
				Toast toast = Toast.makeText(
						parentActivity,
						intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND),//TODO translation
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if (intent.getStringExtra(
					BluetoothService.ACTION_MISSING_PERMISSION) != null) {
				// When the system wants a rationale, the missing permission is requested again
				// with request code 200; otherwise a new scan is started directly.
				if (parentActivity.shouldShowRequestPermissionRationale(intent.getStringExtra(
					BluetoothService.ACTION_MISSING_PERMISSION)))
				{
					ActivityCompat.requestPermissions(parentActivity, 
							new String[] 
									{
											intent.getStringExtra(
													BluetoothService.ACTION_MISSING_PERMISSION)
									},200);

				}else
				{
					BLEServiceUtil.scanDevices();
				}

			}else if (intent.getStringExtra(BluetoothService.ACTION_MISSING_LOCATION) != null)
			{
				// Opens the system location settings with request code 5, so the parent activity
				// can recognise the result.
				Intent gpsOptionsIntent = new Intent();
				gpsOptionsIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				parentActivity.startActivityForResult(gpsOptionsIntent, 5);
			}else if (intent
					.getSerializableExtra(BluetoothService.ACTION_DEVICELIST) != null) {

				if (scanProgress != null)
				{
					scanProgress.dismiss();
				}
				@SuppressWarnings("unchecked")
				final List<BluetoothDevice> lstDevices = ((List<BluetoothDevice>) intent
				.getSerializableExtra(BluetoothService.ACTION_DEVICELIST));
				// Labels are built as "name(address)" in the same order as lstDevices, so a tapped
				// list position indexes straight back into lstDevices.
				Iterator<BluetoothDevice> i = lstDevices.iterator();
				List<String> deviceList = new ArrayList<String>();
				while (i.hasNext()) {
					BluetoothDevice device = i.next();
					deviceList.add(device.getName() + "(" + device.getAddress()
							+ ")");
				}

				Builder builder = new Builder(parentActivity);
				LayoutInflater inflater = LayoutInflater.from(parentActivity);
				View view = inflater.inflate(R.layout.device_list, null);
				builder.setView(view);
				builder.setCancelable(false);

				// Cancelling leaves the scale unconnected, so the buttons are reset to the
				// disconnected layout.
				builder.setNegativeButton(R.string.button_cancel, 
						new Dialog.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						dialog.dismiss();
						parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
						parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
					}
				});

				final Dialog dialog = builder.create();
				ListView list = (ListView) view.findViewById(R.id.deviceList);
				list.setAdapter(new ArrayAdapter<String>(parentActivity,
						android.R.layout.simple_list_item_1, deviceList));
				list.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						try {
							BluetoothDevice device = lstDevices
							.get(position);
							dialog.dismiss();
							// The address is saved only if the connect call returns without
							// throwing; any error is shown to the user instead.
							BLEServiceUtil.connectToDevice(
									device.getAddress(),
									serviceUUID,notifyUUID,null,BluetoothService.INTENT_SCALE_SERVICE,1);
							Configuration.saveScaleAddress(
									parentActivity,
									device.getAddress());
						} catch (Exception e) {
							DialogUtil.showDialog(parentActivity, e.getMessage());
						}
					}
				});

				dialog.show();
			}else if (intent.getBooleanExtra(BluetoothService.ACTION_START_SCAN_DEVICES, false))
			{
				scanProgress = MyProgressDialog.create(context, R.string.title_scan_ble_devices, null, 0);
				scanProgress.show();
			}
		}catch (Exception e)
		{
			// Every branch runs inside this try, so any failure in handling a broadcast is only
			// logged and the receiver stays alive.
			Log.e(TAG,"unexpected error",e);
		}			
	}

	@Override
	public void connectToDevice() {
		// Nothing happens while the failure flag is set; the connection button removes it before
		// calling here.
		if( Configuration.get("scaleConnectionFailed") == null) {
			if (Configuration.getScaleAddress(parentActivity)!= null)
			{
				// The spinner is optional: if it cannot be shown, the error is only logged and the
				// connection is still attempted.
				try
				{
					connectionProgress = MyProgressDialog.create(parentActivity,
							R.string.title_connect_scale, null, 0);
					connectionProgress.show();
				}catch  (Exception e)
				{
					Log.d(TAG,"error displaying progress dialog",e);
				}
				BLEServiceUtil.connectToDevice(
						Configuration.getScaleAddress(parentActivity),serviceUUID,notifyUUID,null,BluetoothService.INTENT_SCALE_SERVICE,1);
			}else
			{
				// Without a saved address there is nothing to reconnect to, so a scan is started
				// and its device list later lets the user pick a scale.
				BLEServiceUtil.scanDevices();
			}

		}
	}

	@Override
	public boolean isConnected() {
		// Connection state is looked up by the saved scale address, not by any state kept in this
		// class.
		return BLEServiceUtil.isConnected(Configuration.getScaleAddress(parentActivity));
	}

	@Override
	public void onDisconnected() {
		// Each button is checked for null because a parent activity may not provide one.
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

	@SuppressWarnings("deprecation")
	@Override
	public void onDataReceived(String value) {
		try
		{
			// A null value clears the stored weight. If extraction or parsing throws, the previous
			// weight is kept and the error is shown in a dialog.
			if (value !=null)
			{
				// The pattern takes one digit, a comma or dot, then any digits, so a reading such
				// as "3,45" yields "3,45" and then "3.45".
				String weight = StringUtil.extract(value, "\\d(\\,|\\.)\\d*");          
				// Commas become dots before parsing, matching the locale-independent symbols of
				// formatWeight, which use a dot as decimal separator.
				weight = weight.replace(",", ".").trim();
				// With BigDecimal parsing on, "3.45" becomes exactly 3.45 with no binary rounding,
				// which makes the cast below valid.
				formatWeight.setParseBigDecimal(true);
				currentWeight = (BigDecimal) formatWeight
				.parse(weight);
			}else 
			{
				currentWeight = null;
			}
		}catch (Exception e)
		{
			Log.e(TAG,e.getMessage(),e);
			DialogUtil.showDialog(parentActivity, e.getMessage());
		}

	}

	@Override
	public void sendData() {
		// The take-over button sends the last parsed reading, or reports to the activity that no
		// weight is available.
		if (currentWeight != null )
		{
			parentActivity.handleWeightData(currentWeight);
		}else
		{
			parentActivity.handleNoWeightAvailable();
		}

	}
	@Override
	public void disconnect() {
		BLEServiceUtil.disconnect(
				Configuration.getScaleAddress(parentActivity));
	}

	@Override
	public boolean isDataAvailable() {
		return currentWeight !=null;
	}

	@Override
	public int getMode() {
		// TODO Dummy implementation
		return -1;
	}

	@Override
	public void onDataReceived(byte[] data) {
		// TODO Dummy implementation

	}

	@Override
	public void onStop() {
		// TODO Dummy implementation

	}

	@Override
	public void setMode(int mode) {
		// TODO Dummy implementation

	}
	@Override
	public void scan() {
		// TODO Dummy implementation

	}
	@Override
	public void writeMessage(byte[] data) {
		// TODO Dummy implementation

	}
	@Override
	public void writeMessage(String data) {
		// TODO Dummy implementation

	}
	@Override
	public void stopScan() {

		// TODO Dummy implementation
	}

	public void setParentActivity(WeightBaseActivity parentActivity) {
		this.parentActivity = parentActivity;
	}
	/**
	 * Listens for button events fired by connection and take over button
	 *
	 */
	private class ButtonListener implements View.OnClickListener {

		/**
		 * The connection-button check runs first and also tests that the button exists; any other
		 * click is compared with the take-over button.
		 */
		public void onClick(View view) {
			/*
			 * if the connection button has been pressed, connect to the scale
			 */

			if (parentActivity.getConnectionButton() != null
					&& view.getId() == parentActivity.getConnectionButton().getId()) {
				/*
				 * reset scaleConnectionFailed flag if the user wants to try
				 * again
				 */
				Configuration.remove("scaleConnectionFailed");
				connectToDevice();
			}
			/*
			 * if the take over button has been pressed, send the current weight
			 */
			else if (view.getId() == parentActivity.getTakeOverButton().getId()) {
				sendData();
			}

		}

	}
	/**
	 * (Re-)registers this class as button listener to connection and take over
	 * button of the current activity
	 */
	public void registerButtonListener() {
		// One listener instance serves both buttons. Their visibility mirrors the current
		// connection: when connected, the connection button is hidden and take-over is shown, and
		// the reverse otherwise.
		final ButtonListener buttonListener = new ButtonListener();

		// set connection button listener
		if (this.parentActivity.getConnectionButton() != null) {
			this.parentActivity.getConnectionButton().setOnClickListener(buttonListener);

			if (isConnected()) {
				this.parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
			} else {
				this.parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
			}
		}
		// set takeover button listener
		if (this.parentActivity.getTakeOverButton() != null) {
			this.parentActivity.getTakeOverButton().setOnClickListener(buttonListener);

			if (isConnected()) {
				this.parentActivity.getTakeOverButton().setVisibility(View.VISIBLE);
			} else {
				this.parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
			}
		}
	}


}
