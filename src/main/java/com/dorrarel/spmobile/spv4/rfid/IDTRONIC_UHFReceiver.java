/*
 * Bridges the IDTRONIC handheld UHF reader to the current activity: it shows or hides the scan,
 * stop and distance controls, starts and stops scans through IDTRONIC_UHFUtil, and turns reader
 * broadcasts into toasts, a beep and OM numbers. getInstance must be called first; it keeps a
 * single instance and stores mode, context, OM length and the no-data flag in static fields, which
 * every later call replaces. Scan results come back as broadcasts to onReceive, which hands tag
 * bytes to onDataReceived, which parses them and calls parentActivity.handleOMData.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.handheld.UHF.UhfManager;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.KeyValue;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.OmDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * receiver class for IDTRONIC reader
 *
 */
public class IDTRONIC_UHFReceiver extends BluetoothReceiver {
	private static final String TAG = IDTRONIC_UHFReceiver.class.getSimpleName();

	public static final String MANUFACTURER = "IDTRONIC";

	/**
	 * Static, so each getInstance call overwrites the settings the single instance works with;
	 * mode 2 is the only value that swaps the scan and stop buttons.
	 */
	private static int mode;
	private static IOMBaseActivity parentActivity;
	private static IDTRONIC_UHFReceiver instance;
	private static Context context;
	private static int omLength;
	private static boolean notifyNoDataReceived;

	private boolean reading = false;
	private Dialog progress = null;
	private ToneGenerator toneG = null;

	/**
	 * constructor
	 */
	IDTRONIC_UHFReceiver(IOMBaseActivity activity) {
		parentActivity = activity;
	}

	/**
	 * returns a instance of the receiver
	 * @param context context
	 * @param activity parent activity of the receiver
	 * @param mode mode
	 * @param omLength om length
	 * @return instance of the IDTRONIC_UHFReceiver
	 */
	public static IDTRONIC_UHFReceiver getInstance(Context context, IOMBaseActivity activity, int mode, int omLength, boolean notifyNoDataReceived) {
		// These are set before the instance check, so a later caller's arguments replace those of
		// any earlier caller.
		IDTRONIC_UHFReceiver.context = context;
		IDTRONIC_UHFReceiver.mode = mode;
		IDTRONIC_UHFReceiver.omLength = omLength;
		IDTRONIC_UHFReceiver.notifyNoDataReceived = notifyNoDataReceived;

		// Only the first call constructs the receiver; later calls just move it to the new
		// activity.
		if(instance == null) {
			instance = new IDTRONIC_UHFReceiver(activity);
		} else {
			parentActivity = activity;
		}

		// Until the service has started, isConnected reports false and the controls stay hidden,
		// so this receiver binds the listeners again once the service broadcasts
		// ACTION_SERVICE_STARTET.
		if(!IDTRONIC_UHFUtil.isServiceStarted()) {
			BroadcastReceiver bluetoothServiceStartedReciever = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					if (intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET) != null) {
						instance.registerButtonListener();
						instance.registerDistanceListener();
					}
				}
			};

			// The registerReceiver overload that takes flags exists only from API 26, so older
			// devices use the two-argument form.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				context.registerReceiver(bluetoothServiceStartedReciever, new IntentFilter(IDTRONIC_UHFService.INTENT_IDTRONIC_UHF_SERVICE), android.content.Context.RECEIVER_EXPORTED);
			} else {
				context.registerReceiver(bluetoothServiceStartedReciever, new IntentFilter(IDTRONIC_UHFService.INTENT_IDTRONIC_UHF_SERVICE));
			}

			IDTRONIC_UHFUtil.init(context);
		}
		// Bound at once as well, so a reader that is already connected shows its controls without
		// waiting for the startup broadcast.
		instance.registerButtonListener();
		instance.registerDistanceListener();

		IDTRONIC_UHFUtil.setMode(mode);
		return instance;
	}

	public static String getTypeName() {
		return "IDTRONIC RFID-Reader";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Any progress dialog is closed on every broadcast, whatever its kind.
			if(progress != null) {
				progress.dismiss();
			}

			if (intent.getSerializableExtra(BluetoothService.ACTION_START_SCAN) != null) {
				if (mode == 2 && parentActivity.getStopScanButton() != null && parentActivity.getScanButton() != null) {
					parentActivity.getScanButton().setVisibility(View.GONE);
					parentActivity.getStopScanButton().setVisibility(View.VISIBLE);
				}
			} else if (intent.getSerializableExtra(BluetoothService.ACTION_STOP_SCAN) != null) {
				if (mode == 2 && parentActivity.getStopScanButton() != null && parentActivity.getScanButton() != null) {
					parentActivity.getScanButton().setVisibility(View.VISIBLE);
					parentActivity.getStopScanButton().setVisibility(View.GONE);
				}
				parentActivity.onScanStopped();
			} else if (intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null) {
				Toast toast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.message_reader_connection_error, MANUFACTURER, intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR)), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// The failure flag stays in Configuration until a later connected broadcast
				// removes it.
				Configuration.put("readerConnectionFailed", "true");
			} else if (intent.getStringExtra(BluetoothService.STATE_DISCONNECTED) != null) {
				Toast toast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.message_reader_disconnected), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				onDisconnected();
			} else if (intent.getStringExtra(BluetoothService.STATE_ALREADY_CONNECTED) != null) {
				Log.d(TAG, "reader already connected");
			} else if (intent.getBooleanExtra(BluetoothService.STATE_CONNECTED, false)) {
				Toast toast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.message_reader_connected), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Configuration.remove("readerConnectionFailed");
				onConnected();
			} else if (intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED) != null) {
				// Created once on the first tag and reused, so each received tag gives one 200 ms
				// beep.
				if (toneG == null)
					toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, 500);
				toneG.startTone(ToneGenerator.TONE_PROP_BEEP2, 200);
				onDataReceived(intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED));
			} else if (notifyNoDataReceived && intent.getSerializableExtra(BluetoothService.ACTION_NO_DATA_RECEIVED) != null) {
				Toast toast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.message_no_tags_found), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception e) {
			Log.e(TAG, "unexpected error", e);
		}
	}

	@Override
	public boolean isConnected() {
		return IDTRONIC_UHFUtil.isConnected();
	}

	@Override
	public void connectToDevice() {
		//do nothing
	}

	@Override
	public void disconnect() {
		IDTRONIC_UHFUtil.disconnectAll();
		IDTRONIC_UHFUtil.onDestroy();
	}

	@Override
	public void writeMessage(String message) {
		DialogUtil.showDialog(parentActivity.getInstance(), message);
	}

	@Override
	public void writeMessage(byte[] buffer) {
		// The bytes are decoded with the platform default charset.
		DialogUtil.showDialog(parentActivity.getInstance(), new String(buffer));
	}

	@Override
	public void onStop() {
		//do nothing
	}

	@Override
	public void sendData() {
		//do nothing
	}

	@Override
	public void setMode(int mode) {
		IDTRONIC_UHFReceiver.mode = mode;
		IDTRONIC_UHFUtil.setMode(mode);
	}

	@Override
	public int getMode() {
		return mode;
	}

	/**
	 * registers the button listener for scanning
	 */
	public void registerButtonListener()
	{
		// One listener serves both buttons; onClick tells them apart by view id.
		ButtonListener buttonListener = new ButtonListener();

		if(parentActivity.getReaderConnectionButton() != null) {
			parentActivity.getReaderConnectionButton().setVisibility(View.GONE);
		}
		if(parentActivity.getReaderDistanceChoice() != null) {
			parentActivity.getReaderDistanceChoice().setVisibility(View.GONE);
		}
		if(parentActivity.getScanButton() != null) {
			parentActivity.getScanButton().setOnClickListener(buttonListener);
			// INVISIBLE rather than GONE keeps the button's place in the layout while no reader is
			// connected.
			if(IDTRONIC_UHFUtil.isConnected()) {
				parentActivity.getScanButton().setVisibility(View.VISIBLE);
			} else {
				parentActivity.getScanButton().setVisibility(View.INVISIBLE);
			}
		}

		if(parentActivity.getStopScanButton() != null) {
			parentActivity.getStopScanButton().setOnClickListener(buttonListener);
			parentActivity.getStopScanButton().setVisibility(View.GONE);
		}
	}

	/**
	 * registers the distance listener to set the ouput power
	 */
	public void registerDistanceListener() {
		if(parentActivity.getReaderDistanceChoice() != null) {
			if (IDTRONIC_UHFUtil.isConnected()) {
				parentActivity.getReaderDistanceChoice().setVisibility(View.VISIBLE);

				List<KeyValue> list = new ArrayList<>();
				// Each key is the value later passed to setOutputPower and saved; the label is
				// only what the spinner shows.
				list.add(new KeyValue<>(26, "1 - sehr groß"));
				list.add(new KeyValue<>(24, "2 - groß"));
				list.add(new KeyValue<>(20, "3 - mittel"));
				list.add(new KeyValue<>(18, "4 - klein"));
				list.add(new KeyValue<>(17, "5 - sehr klein"));
				ArrayAdapter<KeyValue> adapter = new ArrayAdapter<>(context,
						android.R.layout.simple_spinner_item, list);
				parentActivity.getReaderDistanceChoice().setAdapter(adapter);
				// Choosing an entry applies its power to the reader and stores it in
				// Configuration, so the choice is restored on the next registration.
				parentActivity.getReaderDistanceChoice().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
						Log.d(TAG, "set output power to " + ((KeyValue) adapterView.getSelectedItem()).getKey() + " " + ((KeyValue) adapterView.getSelectedItem()).getValue());
						IDTRONIC_UHFUtil.setOutputPower((Integer) ((KeyValue) adapterView.getSelectedItem()).getKey());
						Configuration.saveReaderDistance((Integer) ((KeyValue) adapterView.getSelectedItem()).getKey());
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {

					}
				});

				// A saved value above -1 counts as a stored distance; it is wrapped in a KeyValue
				// with an empty label to find its position, and the changed selection then runs
				// onItemSelected, which applies that power again.
				if (Configuration.getReaderDistance() > -1) {
					KeyValue value = new KeyValue<>(Configuration.getReaderDistance(), "");
					parentActivity.getReaderDistanceChoice().setSelection(list.indexOf(value));
				}
			} else {
				parentActivity.getReaderDistanceChoice().setVisibility(View.GONE);
			}
		}
	}

	/**
	 * checks if the reader can be accessed on this device, returns false if not
	 */
	public static boolean isAvailable() {
		try {
			// Any exception from getInstance counts as no reader on this device.
			UhfManager.getInstance();
			return true;
		} catch (Exception e) {
			Log.w(TAG, "reader not available", e);
			return false;
		}
	}

	@Override
	public void onDataReceived(String data) {
		// not used
	}

	@Override
	public void onDataReceived(byte[] data) {
		try {
			if(data.length > 0) {
				if(progress != null) {
					progress.dismiss();
				}
				String value = new String(data);
				value = value.replace("\n", "");
				value = value.replace("\r", "");
				// Values shorter than omLength are dropped without any message.
				if(value.length() >= omLength) {
					OmDTO omDTO = new OmDTO();
					// Long.valueOf throws on any non-digit character in the tail; the catch below
					// then shows the exception message in a dialog.
					omDTO.setOmnummer(Long.valueOf(value.substring(value.length()-MobileController.getInstance().getOmLength())));
					omDTO.setPrefix(StringUtil.convertEmptyToNull(value.substring(value.length()-(MobileController.getInstance().getOmLength() + MobileController.getInstance().getOmPrefixLength()), value.length()-MobileController.getInstance().getOmLength())));
					parentActivity.handleOMData(omDTO);
				}
			}
		} catch (Exception e) {
			// Parse errors are shown to the user, not rethrown.
			DialogUtil.showDialog(parentActivity.getInstance(), e.getMessage());
		}
	}

	@Override
	public boolean isDataAvailable() {
		return true;
	}

	@Override
	public void onConnected() {
		//do nothing
	}

	@Override
	public void onDisconnected() {
		//do nothing
	}

	@Override
	public void scan() {
		IDTRONIC_UHFUtil.scan();
	}

	@Override
	public void stopScan() {
		IDTRONIC_UHFUtil.stopScan();
	}

	private class ButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// The scan button is checked first; in mode 2 the buttons swap at once so the stop
			// button is available during continuous reading.
			if(v.getId() == parentActivity.getScanButton().getId()) {
				if(parentActivity.getStopScanButton() != null && mode == 2) {
					parentActivity.getScanButton().setVisibility(View.GONE);
					parentActivity.getStopScanButton().setVisibility(View.VISIBLE);
				}
				IDTRONIC_UHFUtil.scan();
			} else if(v.getId() == parentActivity.getStopScanButton().getId()) {
				parentActivity.getScanButton().setVisibility(View.VISIBLE);
				parentActivity.getStopScanButton().setVisibility(View.GONE);

				stopScan();
			}
		}
	}
}
