/*
 * Connects to a KERN scale through the Bluetooth service wrapped by BluetoothUtil, turns the byte
 * chunks it receives into a BigDecimal weight for a WeightBaseActivity, and shows or hides that
 * activity's buttons to match the connection state. getInstance keeps one static instance and
 * rebinds it to the latest activity. If the service is not running yet, getInstance registers a
 * one-shot receiver that calls connectToDevice once the start broadcast arrives. onReceive
 * dispatches the service broadcasts. The "scaleConnectionFailed" flag in Configuration is set on a
 * connection error and blocks automatic connecting until the connection button or a successful
 * connection removes it.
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
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Empfängt Gewichtsdaten einer KERN-Waage über die Bluetooth-Schnittstelle.
 */
public class KernScalesWeightReceiver extends BluetoothReceiver {

    public static final String MANUFACTURER = "KERN";

    private static final String TAG = KernScalesWeightReceiver.class.getSimpleName();

    /**
     * Shared by every caller of getInstance, and its parentActivity is replaced on each call, so
     * UI callbacks go to the activity passed most recently.
     */
    private static KernScalesWeightReceiver instance = null;
	/** receiver waiting for the service start broadcast, null when none is registered */
	private static BroadcastReceiver serviceStartReceiver = null;
    private Dialog connectionProgress = null;
	private Dialog scanProgress = null;
	private WeightBaseActivity parentActivity = null;
	/**
	 * Holds the last parsed weight; it is set to null when a new reading is requested or an empty
	 * chunk arrives.
	 */
	private BigDecimal currentWeight = null;//aktuelles Gewicht
	/**
	 * German symbols use a comma as the decimal separator and a period for grouping, which is why
	 * periods are swapped for commas before parsing.
	 */
	DecimalFormat formatWeight = new DecimalFormat ("##0.00", new DecimalFormatSymbols(Locale.GERMANY));
	/**
	 * Collects chunks across calls until it holds more than 12 characters, since one frame can
	 * arrive in several pieces.
	 */
	private String currentString=null;
	
	KernScalesWeightReceiver(WeightBaseActivity parentActivity) {
		this.parentActivity = parentActivity;
	}
	
	/**
	 * Da diese Klasse das Singleton-Pattern implementiert, bekommt man hier immer die gleiche (einzige) Instanz
	 *
	 * @param context Android-Context
	 * @param activity Die Activity, der die Wiegeanzeige zur Verfügung gestellt wird
	 * @param mode wird hier nicht verwendet
	 * @return die einzige Instanz dieser Klasse.
	 */
	public static KernScalesWeightReceiver getInstance(Context context, final WeightBaseActivity activity, int mode) {
		// Only the first call constructs an instance; later calls just point the existing one at
		// the new activity.
		if (instance == null) {
			instance = new KernScalesWeightReceiver(activity);
		} else {
			instance.setParentActivity(activity);
		}
		
		if (!BluetoothUtil.isServiceStarted()) {
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// The receiver unregisters itself on the start broadcast, so connectToDevice
					// runs once per service start.
					if (intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET) != null) {
						context.unregisterReceiver(this);
						serviceStartReceiver = null;
						instance.connectToDevice();
					}
				}
			};
			// Stops a second start listener from being registered when getInstance is called again
			// before the service starts; the receiver built above is then simply dropped, but
			// BluetoothUtil.init still runs.
			if (serviceStartReceiver == null) {
				serviceStartReceiver = receiver;
				// The overload that takes flags exists from API 26 on, so older versions use the
				// two-argument form; registering on the application context keeps the listener
				// independent of the activity.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					context.getApplicationContext().registerReceiver(receiver, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE), Context.RECEIVER_NOT_EXPORTED);
				} else {
					context.getApplicationContext().registerReceiver(receiver, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE));
				}
			}
			BluetoothUtil.init(context);
		}		
		
		// Runs on every call, so a newly bound activity gets the click listener and button
		// visibility that match the current connection.
		instance.registerButtonListener();
		
		return instance;
	}
	
	public static String getTypeName() {
		return "Kern Wiegesystem";
	}	

	/**
	 * Empfangen von Meldungen, die über die Bluetooth-Schnittstelle reinkommen
	 * 
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Any broadcast first closes a pending connection dialog; the device-selected branch
			// may then open a new one.
			if (connectionProgress != null) {
	    		connectionProgress.dismiss();
	    	}
			
			// The extras are tested in this order, and only the first one present is handled for a
			// given intent.
			if (intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED) != null) {
				String address = (String)intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED);
				connectionProgress = MyProgressDialog.create(context, R.string.title_connect_scale, null, 0);
				connectionProgress.show();
				BluetoothUtil.connectToDevice(address, BluetoothService.INTENT_SCALE_SERVICE);
				// Storing the address lets later connectToDevice calls connect directly instead of
				// showing the device list.
				Configuration.saveScaleAddress(parentActivity, address);
			} else if (intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null) {
				// While this flag is set, connectToDevice does nothing, for example when the
				// service start listener fires.
				Configuration.put("scaleConnectionFailed", "true");
				DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {							
										
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// OK only closes the dialog; the neutral button reopens the device list,
						// and the chosen address comes back as ACTION_DEVICE_SELECTED.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							dialog.dismiss();
						} else if (which == DialogInterface.BUTTON_NEUTRAL) {
							//nochmal Auswahl anstoßen
							BluetoothUtil.showDeviceList(parentActivity, parentActivity.getString(R.string.title_scale_devices), BluetoothService.INTENT_SCALE_SERVICE);
						}
					}
				};				
				AlertDialog.Builder builder = DialogUtil.prepareDialog(parentActivity, parentActivity.getString(R.string.message_scale_connection_error,MANUFACTURER,intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR)), clickListener);
				builder.setPositiveButton(parentActivity.getString(R.string.button_ok), clickListener);
				builder.setNeutralButton(parentActivity.getString(R.string.label_device_selection), clickListener);
				builder.show();								
			} else if (intent.getStringExtra(BluetoothService.STATE_DISCONNECTED) != null) {
				Toast toast = Toast.makeText(parentActivity,parentActivity.getString(R.string.message_scale_disconnected), Toast.LENGTH_SHORT);
	    		toast.setGravity(Gravity.CENTER,0,0);
	    		toast.show();
	    		onDisconnected();				
			} else if (intent.getStringExtra(BluetoothService.STATE_ALREADY_CONNECTED) != null) {
				Log.d(TAG, "scale already connected");
			} else if (BluetoothService.STATE_CONNECTED.equals(intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED))) {
				Toast toast = Toast.makeText(parentActivity, parentActivity.getString(R.string.messafe_scale_connected), Toast.LENGTH_SHORT);
	    		toast.setGravity(Gravity.CENTER,0,0);
	    		toast.show();
				
	    		Configuration.remove("scaleConnectionFailed");
				onConnected();
			} else if (intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED) != null) {
				onDataReceived(intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED));
			} else if (intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND) != null) {
				Toast toast = Toast.makeText(parentActivity, intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND), Toast.LENGTH_SHORT);
	    		toast.setGravity(Gravity.CENTER,0,0);
	    		toast.show();
			}
		}
		catch(Exception e) {
			Log.e(TAG, "unexpected error", e);
		}
	}

	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The button checks are null-guarded because an activity may not provide every button.
			if (parentActivity.getConnectionButton() != null && view.getId() == parentActivity.getConnectionButton().getId()) {
				Configuration.remove("scaleConnectionFailed");
				connectToDevice();
			} else if (parentActivity.getTakeOverButton() != null && view.getId() == parentActivity.getTakeOverButton().getId()) {
				sendData();
			}
		}
	}

	@Override
	public void scan() {}

	@Override
	public void stopScan() {}
	
	@Override
	public void connectToDevice() {
		// With the flag unset, a saved address opens a progress dialog and connects; with no saved
		// address, the device list is shown instead, and its result is handled in onReceive.
		if (Configuration.get("scaleConnectionFailed") == null) {
			if (Configuration.getScaleAddress(parentActivity) != null) {
				connectionProgress = MyProgressDialog.create(parentActivity, R.string.title_connect_scale, null, 0);
				connectionProgress.show();
				BluetoothUtil.connectToDevice(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE);
			} else {
				BluetoothUtil.showDeviceList(parentActivity, parentActivity.getString(R.string.title_scale_devices), BluetoothService.INTENT_SCALE_SERVICE);
			}
		}
	}
	
	@Override
	public void onDataReceived(String readMessage) {
	}

	@Override
	public int getMode() {
		// This receiver has no modes, so -1 is returned and setMode ignores its argument.
		return -1;
	}

	@Override
	public void setMode(int mode) {
	}

	@Override
	public boolean isConnected() {
		// Connection state, writes and disconnect are all keyed by the scale address saved in
		// Configuration.
		return BluetoothUtil.isConnected(Configuration.getScaleAddress(parentActivity));
	}
	
	@Override	
	public void writeMessage(String message) {
		BluetoothUtil.writeMessage(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE, message);
	}

	@Override
	public void writeMessage(byte[] message) {
		BluetoothUtil.writeMessage(Configuration.getScaleAddress(parentActivity), BluetoothService.INTENT_SCALE_SERVICE, message);
	}

	@Override
	public void onDisconnected() {
		// onDisconnected and onConnected set the two buttons to opposite visibilities, so only one
		// of them shows at a time.
		if (parentActivity.getConnectionButton() != null) {
			parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
		}
		if (parentActivity.getTakeOverButton() != null) {
			parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onConnected() {
		if (parentActivity.getConnectionButton() != null) {
			parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
		}
		if (parentActivity.getTakeOverButton() != null) {
			parentActivity.getTakeOverButton().setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onStop() {		
	}

	//Daten von der Waage
	@Override
	public void onDataReceived(byte[] data) {
		try {
			// A null or empty chunk counts as "no weight": currentWeight is cleared and the
			// activity is told. The buffered text is left as it is.
			if (data != null && data.length > 0) {
				
				// Decodes with the platform default charset.
				String newString=new String(data);
				if (currentString==null)
					currentString=newString;
				else 
					currentString=currentString+newString;
				
				// Example: a 14-character buffer whose indices 2 to 11 are "    12.345" trims to
				// "12.345", becomes "12,345", and parses to BigDecimal 12.345. With 12 or fewer
				// characters, the buffer keeps waiting for more.
				if (currentString.length()>12) {
					String workString=currentString.substring(2,12).trim();
					// The buffer is cleared for every frame before parsing, so anything beyond index 11
					// in it is dropped rather than carried into the next frame.
					currentString = null;
					//Dezimalpunkt vor dem Parsen durch Komma ersetzen
					formatWeight.setParseBigDecimal(true);
					currentWeight = (BigDecimal)formatWeight.parse(workString.replace(".", ","));
					parentActivity.handleWeightData(currentWeight);
				}
				
			} else {
				currentWeight = null;
				parentActivity.handleNoWeightAvailable();				
			}
		}
		catch(Exception e) {
			Log.e(TAG, e.getMessage(), e);
			DialogUtil.showDialog(parentActivity, e.getMessage());
		}		
	}
	
	@Override
	public void sendData() {
		// The old weight is dropped before "w" is written to the scale, and the answer arrives
		// later through ACTION_DATA_RECEIVED into onDataReceived.
		currentWeight = null;
		writeMessage("w");
	}
	
	@Override
	public void disconnect() {
		BluetoothUtil.disconnect(Configuration.getScaleAddress(parentActivity));
	}
	
	public void setParentActivity(WeightBaseActivity parentActivity) {
		this.parentActivity = parentActivity;
	}
	
	public void registerButtonListener() {
		ButtonListener buttonListener = new ButtonListener();
		
		if (parentActivity.getConnectionButton() != null) {
			parentActivity.getConnectionButton().setOnClickListener(buttonListener);
			// The button visibility here matches what onConnected and onDisconnected set, taken
			// from the live connection state.
			if (isConnected()) {
				parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
			} else {
				parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
			}
		}
		if (parentActivity.getTakeOverButton() != null) {		
			parentActivity.getTakeOverButton().setOnClickListener(buttonListener);
			if (isConnected()) {
				parentActivity.getTakeOverButton().setVisibility(View.VISIBLE);
			} else {
				parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
			}						
		}
		// The zero-point button is always hidden, as this receiver sends no zeroing command.
		if (parentActivity.getZeroPointButton() != null) {
			parentActivity.getZeroPointButton().setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public boolean isDataAvailable() {
		// Always reports data as available, whatever the connection or buffer state.
		return true;
	}
		
}
