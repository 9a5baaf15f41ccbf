/*
 * Connects a Bluetooth scale to a WeightBaseActivity. getInstance hands out one shared instance,
 * waits for the Bluetooth service to start when needed, and then connects to the saved scale
 * address or shows a device list. onReceive sorts service broadcasts by their extras into
 * connection dialogs, state changes and raw data; the state changes switch the activity's connect,
 * take-over and zero-point buttons. onDataReceived collects bytes into CRLF-terminated lines and
 * parses header and value lines, "WEI.MDF" weight replies (sent to handleWeightData) and "WEI.ZRP"
 * acknowledgements. The take-over and zero-point buttons send "wei.mdf" and "wei.zrp", so their
 * answers come back through this same receive path, while the "scaleConnectionFailed"
 * configuration flag blocks automatic connects until it is cleared.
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

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

public class MeierBrakenbergScalesWeightReceiver extends BluetoothReceiver {

	private static final String TAG = MeierBrakenbergScalesWeightReceiver.class.getSimpleName();

	public static final String MANUFACTURER = "Meier-Brakenberg";
	
	private WeightBaseActivity parentActivity;
	private Dialog connectionProgress = null;
	
	
	/**
	 * Buffer for partial chunks across onDataReceived calls; it is emptied after each complete
	 * line, on any parse error and in sendData.
	 */
	private String receivedData = "";
	/**
	 * Set by a header line and cleared after the next value line, so only the first value line
	 * after a header is read against columns.
	 */
	private boolean inProgress = false;
	/**
	 * Upper-cased column names of the latest header line, used to find each value by name in a
	 * value line.
	 */
	private List<String> columns = null;
	private BigDecimal weight = null;
	/**
	 * Read from the first value line only; each later value line adds one instead of reading the
	 * column again, e.g. 17, then 18.
	 */
	private Long animalNr = null;
	private String prefix = null;
	
	/**
	 * One instance shared by all callers; getInstance points it at the newest activity instead of
	 * creating another.
	 */
	private static MeierBrakenbergScalesWeightReceiver instance;

	/** receiver waiting for the service start broadcast, null when none is registered */
	private static BroadcastReceiver serviceStartReceiver = null;

	
	/**
	 * Package-private so that getInstance controls creation.
	 */
	MeierBrakenbergScalesWeightReceiver(WeightBaseActivity parentActivity) {
		this.parentActivity = parentActivity;
	}

	/**
	 * scanMode is not used here. When the service is not running, a one-shot receiver waits for
	 * the service-started extra, unregisters itself and then connects. Buttons are rewired on
	 * every call because the parent activity may have changed.
	 */
	public static MeierBrakenbergScalesWeightReceiver getInstance(Context applicationContext, WeightBaseActivity parentActivity, int scanMode) {
		
		if (instance == null) {
			instance = new MeierBrakenbergScalesWeightReceiver(parentActivity);
		}
		else {
			instance.setParentActivity(parentActivity);
		}
		
		if (!BluetoothUtil.isServiceStarted()) {
			
			BroadcastReceiver mReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {

					Object serviceStarted = intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET);

					if (serviceStarted != null) {

						context.unregisterReceiver(this);
						serviceStartReceiver = null;
						// Goes through the static instance, which by then refers to whichever
						// activity called getInstance most recently.
						instance.connectToDevice();

					}
				}
			};

			// Only one start receiver waits at a time; if one is already registered, the new one
			// is dropped and the waiting one still connects through the shared instance.
			if (serviceStartReceiver == null) {
				serviceStartReceiver = mReceiver;
				// On these platforms the not-exported flag keeps broadcasts from other apps away
				// from the receiver; older ones use the plain overload.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					applicationContext.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE), Context.RECEIVER_NOT_EXPORTED);
				} else {
					applicationContext.getApplicationContext().registerReceiver(mReceiver, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE)); 
				}
			}
			
			// The receiver is registered before init, so it is already listening when the service
			// starts.
			BluetoothUtil.init(applicationContext);
			
		}

		instance.registerButtonListener();

		return instance;
	}
	
	public static String getTypeName() {
		return "Meier-Brakenberg WA400";
	}

	/**
	 * Modes are not tracked for this receiver: the getter returns -1 and setMode ignores its
	 * argument.
	 */
	@Override
	public int getMode() {
		return -1;
	}

	@Override
	public void setMode(int mode) {
	}

	/**
	 * The extras are tested in a fixed order and the first match wins. Any open progress dialog is
	 * dismissed first, whatever the intent, and every exception is logged and swallowed so that a
	 * bad broadcast does not escape.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {
			if (connectionProgress != null) {
				connectionProgress.dismiss();
			}

			Object deviceSelected = intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED);

			if (deviceSelected != null) {

				String bluetoothAdress = (String) intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED);

				// The dismissed dialog is replaced; the next broadcast of any kind closes it.
				connectionProgress = MyProgressDialog.create(context, R.string.title_connect_scale, null, 0);
				connectionProgress.show();

				BluetoothUtil.connectToDevice(bluetoothAdress, BluetoothService.INTENT_SCALE_SERVICE);
				
				// Saving the address lets later connects and writes reach this device without the
				// list.
				Configuration.saveScaleAddress(parentActivity, bluetoothAdress);
			}
			else if (intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null) {
				
				// While this flag is set, connectToDevice does nothing; a successful connection or
				// the connect button clears it.
				Configuration.put("scaleConnectionFailed", "true");
				
				DialogInterface.OnClickListener dl = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Positive only closes the dialog; neutral reopens the device list so
						// another scale can be chosen.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							dialog.dismiss();
						}
						else if (which == DialogInterface.BUTTON_NEUTRAL) {
							BluetoothUtil.showDeviceList(parentActivity, parentActivity.getString(R.string.title_scale_devices), BluetoothService.INTENT_SCALE_SERVICE);
						}
					}
				};
				
				AlertDialog.Builder builder = DialogUtil.prepareDialog(parentActivity, parentActivity.getString(R.string.message_scale_connection_error, MANUFACTURER, intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR)), dl);
				
				builder.setPositiveButton(parentActivity.getString(R.string.button_ok) , dl);				
				builder.setNeutralButton(parentActivity.getString(R.string.label_device_selection), dl);
				
				builder.show();
			}
			else if (intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED) != null) {
				String state = intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED);

				// State values other than these three are ignored.
				if (state.equals(BluetoothService.STATE_DISCONNECTED)) {
					Toast toast = Toast.makeText(parentActivity, parentActivity.getString(R.string.message_scale_disconnected), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					onDisconnected();

				}
				else if (state.equals(BluetoothService.STATE_ALREADY_CONNECTED)) {
					// Unlike a fresh connection, this shows no toast and keeps the failure flag;
					// it only updates the buttons.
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
			else if (intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED) != null) {

				// Raw bytes go to the byte-array overload; the String overload is left empty.
				byte[] data = intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED);

				onDataReceived(data);
			}
			else if (intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND) != null) {
				Toast toast = Toast.makeText(parentActivity, intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
		catch (Exception e) {
			Log.e(TAG, "unexpected error", e);
		}
	}

	@Override
	public void scan() {
		// no implementation for the scales
	}

	@Override
	public void stopScan() {
		// no implementation
	}

	@Override
	public void connectToDevice() {
		
		// After a connection error, only the connect button (which clears this flag) retries.
		if (Configuration.get("scaleConnectionFailed") != null) {
			return;
		}
		
		// With a saved address it connects directly behind a progress dialog that onReceive
		// dismisses. Without one it shows the device list, and the choice comes back as a
		// device-selected broadcast.
		if (Configuration.getScaleAddress(parentActivity) != null) {

			connectionProgress = MyProgressDialog.create(parentActivity, R.string.title_connect_scale, null, 0);
			connectionProgress.show();

			BluetoothUtil.connectToDevice(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE);
		}
		else {
			BluetoothUtil.showDeviceList(parentActivity, parentActivity.getString(R.string.title_scale_devices), BluetoothService.INTENT_SCALE_SERVICE);
		}
	}

	@Override
	public boolean isDataAvailable() {
		// Reports data as always available.
		return true;
	}

	@Override
	public boolean isConnected() {
		// Looks the connection up by the saved scale address.
		return BluetoothUtil.isConnected(Configuration.getScaleAddress(parentActivity));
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

		// if we have a connect button show it
		if (parentActivity.getConnectionButton() != null) {
			// The zero-point button is hidden only when the activity also has a take-over button.
			parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
		}

		// if we have a take over button hide it
		if (parentActivity.getTakeOverButton() != null) {
			parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
			if (parentActivity.getZeroPointButton() != null) {
				parentActivity.getZeroPointButton().setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onConnected() {

		// if we have a connect button hide it
		if (parentActivity.getConnectionButton() != null) {
			parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
		}

		// if we have a take over button show it
		if (parentActivity.getTakeOverButton() != null) {
			parentActivity.getTakeOverButton().setVisibility(View.VISIBLE);
		}

		// if we have a zero point button show it
		if (parentActivity.getZeroPointButton() != null) {
			parentActivity.getZeroPointButton().setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDataReceived(byte[] data) {

		try {
			// An empty array returns early and leaves the buffer untouched.
			if (data.length <= 0) {
				return;
			}

	   		// Decoded with the platform default charset.
	   		String receivedString = new String(data);
	   		
			Log.d(TAG, "data received: " + receivedString);

			this.receivedData = this.receivedData + receivedString;
			
	   		// wait until the line is complete
	   		if (!this.receivedData.endsWith("\r\n")) {
	   			return;
	   		}
	   		
	   		// Upper-casing makes every prefix and column-name match case-insensitive.
	   		this.receivedData = this.receivedData.toUpperCase();
	   		
	   		Log.d(TAG, "--> received data: " + receivedData);
	   		
	   		if (receivedData.toUpperCase().startsWith("ALIBI NR.")) {
	   			// header line with the column names
	   			this.inProgress = true;
	   			// Arrays.asList gives a fixed-size list, which still allows replaceAll.
	   			this.columns = Arrays.asList(receivedData.split(";"));
	   			columns.replaceAll( s -> s.toUpperCase());
	   		}
	   		else if ((this.inProgress) && (this.columns != null)) {
	   			// Columns are found by name, so their order may change; a name that is missing
	   			// gives index -1, and the resulting exception is handled below.
	   			String[] values = this.receivedData.split(";");
	   			// Example: " + 12,5" becomes "12.5" after spaces and plus signs are removed and
	   			// the decimal comma is replaced.
	   			this.weight = new BigDecimal(values[this.columns.indexOf("GROSS [KG]")].replace(" ", "").replace("+", "").replace(",","."));
	   			if (this.animalNr == null) {
	   				this.animalNr = new Long( values[this.columns.indexOf("ANIMAL NR.")].trim());
	   			}
	   			else {
	   				this.animalNr = this.animalNr + 1;
	   			}
	   			this.prefix = values[this.columns.indexOf("COUNTRY")].trim();
	   			this.inProgress = false;
	   			
	   			this.parentActivity.getTakeOverButton().setVisibility(View.VISIBLE);
	   		}
	   		else if (receivedData.startsWith("WEI.MDF")) {
	   			String gross = null;

	   			if (receivedData.indexOf("GRO:") > -1) {
	   				// Takes the text after "GRO:" up to the next semicolon, e.g. "GRO:+
	   				// 7,25;NET:..." gives 7.25 for handleWeightData.
	   				String value = receivedData.substring(receivedData.indexOf("GRO:") + 4);
	   				gross = value.substring(0, value.indexOf(";")).replace(" ", "").replace("+", "").replace(",",".");
	   			}
	   			// net and tare are parsed but not used
	   			if (receivedData.indexOf("NET:") > -1) {
	   				String value = receivedData.substring(receivedData.indexOf("NET:") + 4);
	   				value.substring(0, value.indexOf(";")).replace(" ", "").replace("+", "").replace(",",".");
	   			}
	   			if (receivedData.indexOf("TAR:") > -1) {
	   				String value = receivedData.substring(receivedData.indexOf("TAR:") + 4);
	   				value.substring(0, value.indexOf(";")).replace(" ", "").replace("+", "").replace(",",".");
	   			}
	   			
	   			this.parentActivity.handleWeightData(new BigDecimal(gross));
	   		}
	   		else if (receivedData.startsWith("WEI.ZRP")) {
	   			Toast toast = Toast.makeText(parentActivity, parentActivity.getString(R.string.message_meier_zeropoint), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	      		toast.show();
	   		}
	   		else {
	   			// Any other complete line is shown as an error that includes the raw text.
	   			DialogUtil.showDialog(this.parentActivity, this.parentActivity.getString(R.string.error_meier_invalid_response,receivedData));
	   		}

			// Cleared only after a complete line is handled, so the next line starts with an empty
			// buffer.
			this.receivedData  = "";
	   		
		}
		catch (Exception e) {
			// Dropping the buffer keeps one malformed line from spoiling the next; the exception
			// message is shown instead.
			this.receivedData = "";
			DialogUtil.showDialog(this.parentActivity, e.getMessage());
		}
	}

	@Override
	public void onDataReceived(String data) {
	}
	
	@Override
	public void sendData() {
		// Clears the last weight and any partial line before requesting a weight; the reply
		// arrives later through onReceive.
		this.weight = null;
		this.receivedData = "";
		BluetoothUtil.writeMessage(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE, "wei.mdf" + "\r\n");
	}
	
	@Override
	public void onStop() {
		// no disconnect!
	}
	
	@Override
	public void disconnect() {
		BluetoothUtil.disconnect(Configuration.getScaleAddress(parentActivity));
	}

	/**
	 * One listener serves all three buttons; their starting visibility follows isConnected,
	 * matching what onConnected and onDisconnected set later.
	 */
	public void registerButtonListener() {

		View.OnClickListener onClickListener = new ButtonListener();

		// we have a connect button?
		if (parentActivity.getConnectionButton() != null) {
			// we have already a connection?
			// -> hide the button
			// otherwise -> show the button
			parentActivity.getConnectionButton().setOnClickListener(onClickListener);

			if (isConnected()) {
				parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
			}
			else {
				parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
			}
		}

		// we have a take over button?
		if (parentActivity.getTakeOverButton() != null) {
			parentActivity.getTakeOverButton().setOnClickListener(onClickListener);
			// we have already a connection?
			// -> show the button
			// otherwise -> hide the button
			if (isConnected()) {
				parentActivity.getTakeOverButton().setVisibility(View.VISIBLE);
			}
			else {
				parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
			}
		}
		
		// we have a zero point button?
		if (parentActivity.getZeroPointButton() != null) {
			parentActivity.getZeroPointButton().setOnClickListener(onClickListener);
			// we have already a connection?
			// -> show the button
			// otherwise -> hide the button
			if (isConnected()) {
				parentActivity.getZeroPointButton().setVisibility(View.VISIBLE);
			}
			else {
				parentActivity.getZeroPointButton().setVisibility(View.INVISIBLE);
			}
		}

	}

	public void setParentActivity(WeightBaseActivity parentActivity) {

		// Later button and dialog calls and the saved-address lookups use this activity.
		this.parentActivity = parentActivity;

	}

	/**
	 * The chain compares against each button's id in turn. A button the activity does not have
	 * is skipped.
	 */
	private class ButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			// we use the scale connect button
			if (parentActivity.getConnectionButton() != null && view.getId() == parentActivity.getConnectionButton().getId()) {
				// The flag is cleared first; otherwise connectToDevice would return without
				// connecting.
				Configuration.remove("scaleConnectionFailed");
				connectToDevice();

			}
			else if (parentActivity.getTakeOverButton() != null && view.getId() == parentActivity.getTakeOverButton().getId()) {
				sendData();
				
			}
			else if (parentActivity.getZeroPointButton() != null && view.getId() == parentActivity.getZeroPointButton().getId()) {
				// The scale answers with a "WEI.ZRP" line, which onDataReceived shows as a toast.
				BluetoothUtil.writeMessage(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE, "wei.zrp" + "\r\n");
				
			}
		}
	}
}
