/*
 * Connects the serial RFID service to the hosting activity and turns its broadcasts into UI
 * feedback and OM data. getInstance keeps one shared receiver and overwrites the static activity,
 * mode and length on every call. If the service is not yet bound, it also starts the binding and
 * listens once for the service-started broadcast to refresh the buttons. onReceive picks a branch
 * by which extra the broadcast carries. A received tag is formatted as a 15-digit string, parsed
 * by onDataReceived into an OmDTO and handed to the activity.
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
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.MyProgressDialog;
import com.dorrarel.spmobile.spv4.R;
import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.Tools;
import com.dorrarel.spmobile.spv4.dto.OmDTO;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;

public class IDTRONICReceiver extends BluetoothReceiver {
	public static final String MANUFACTURER = "IDTRONIC";
	private final String TAG = "IDTRONICReceiver";
	private static IDTRONICReceiver instance;
	private static IOMBaseActivity parentActivity;

	private boolean reading = false;
	private Dialog progress = null;
	/**
	 * Static, so every getInstance call and setMode change the value seen by the shared instance.
	 */
	private static int mode;
	/**
	 * Minimum accepted length of the formatted tag string, checked in onDataReceived.
	 */
	private static int omLength;

	private IDTRONICService rfidManager = null;
	private ToneGenerator toneGenerator = null;
	IDTRONICReceiver(IOMBaseActivity parentActivity) {
		IDTRONICReceiver.parentActivity = parentActivity;
	}
	/**
	 * Callers always get the same instance, but the latest activity, mode and length replace
	 * earlier ones.
	 */
	public static IDTRONICReceiver getInstance(Context context, IOMBaseActivity parentActivity, int mode, int omLength, boolean isConnected) {
		IDTRONICReceiver.mode = mode;
		IDTRONICReceiver.omLength = omLength;

		if (instance == null) {
			instance = new IDTRONICReceiver(parentActivity);
		} else {
			IDTRONICReceiver.parentActivity = parentActivity;
		}

		
		// Until the service is bound, the call at the end hides the scan button because
		// IDTRONICUtil.isConnected is false. The service-started broadcast re-runs
		// registerButtonListener once binding completes.
		if(!IDTRONICUtil.isServiceStarted() ) {
			// register receiver for the "service started" broadcast
			BroadcastReceiver startIntentReceiver = new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					Serializable b = intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET);
					if (b != null) {
						// Uses the static instance, so the activity passed to the most recent
						// getInstance call gets the button.
						instance.registerButtonListener();
					}
				}
			};

			if (Build.VERSION.SDK_INT >= 26) {
				context.registerReceiver(startIntentReceiver, new IntentFilter(IDTRONICService.INTENT_IDTRONIC_SERVICE), Context.RECEIVER_EXPORTED);
			} else {
				context.registerReceiver(startIntentReceiver, new IntentFilter(IDTRONICService.INTENT_IDTRONIC_SERVICE));
			}
			IDTRONICUtil.init(context);

		}

		// Runs on every call, so a new activity gets its buttons wired even when the service is
		// already bound.
		instance.registerButtonListener();
		return instance;
	}
	public static String getTypeName() {
		return "IDTRONIC RFID-Reader";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Any open scanning dialog is closed first, so a data or no-data result ends the
			// progress shown at scan start.
			if (progress != null)
				progress.dismiss();
			// The branches are exclusive and checked in this order, so a broadcast is handled only
			// by the first extra found.
			Serializable b = intent.getSerializableExtra(BluetoothService.ACTION_START_SCAN);
			if (b != null) {
				progress = MyProgressDialog.create(parentActivity.getInstance(), R.string.title_scan_om, null, 0);
				progress.show();
			}
			else if (intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null) {
					Toast toast = Toast.makeText(parentActivity.getInstance(), parentActivity.getInstance().getString(
							R.string.message_reader_connection_error, "IDTRONIC", intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR)), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					Configuration.put("readerConnectionFailed", "true");
			} else if (intent.getStringExtra(BluetoothService.STATE_DISCONNECTED) != null) {
				Toast toast = Toast.makeText(parentActivity.getInstance(),
						parentActivity.getInstance().getString(R.string.message_reader_disconnected), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				onDisconnected();
			} else if (intent.getStringExtra(BluetoothService.STATE_ALREADY_CONNECTED) != null) {
				Log.d(TAG, "reader already connected");
			} else if (intent.getBooleanExtra(BluetoothService.STATE_CONNECTED, false)) {
				Toast toast = Toast.makeText(parentActivity.getInstance(),
						parentActivity.getInstance().getString(R.string.message_reader_connected), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				Configuration.remove("readerConnectionFailed");
				onConnected();
			} else if (intent.getSerializableExtra(BluetoothService.ACTION_DATA_RECEIVED) != null) {
				// The tone generator is created lazily on the first tag and reused for later
				// beeps.
				if (toneGenerator == null)
					toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 500);
				toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP2, 200);
				IDTRONICDataModel model =  (IDTRONICDataModel) intent.getSerializableExtra(BluetoothService.ACTION_DATA_RECEIVED);				
				// Country is padded to 3 digits and ID to 12 digits. For example, country 276 and
				// ID 123456789 give "276000123456789", 15 characters.
				String om = StringUtils.leftPad(String.valueOf(Tools.BytesToLong(model.Country)), 3, "0")
						+ StringUtils.leftPad(String.valueOf(Tools.BytesToLong(model.ID)),12, "0");
				
				this.onDataReceived(om.getBytes());
				
			} else if (intent.getSerializableExtra(BluetoothService.ACTION_NO_DATA_RECEIVED) != null) {
				Toast toast = Toast.makeText(parentActivity.getInstance(),
						parentActivity.getInstance().getString(R.string.message_no_tags_found), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception e) {
			Log.e(TAG, "unexpected error", e);
		}
	}
	@Override
	public void connectToDevice() {
		//nothing to do
	}
	@Override
	public void onDataReceived(byte[] data) {
		try {
			if (progress != null)
				progress.dismiss();
			String value = new String(data).replace("\n", "").replace("\r", "");
			String omNummer;
			// The last 12 characters become the OM number and the 3 before them the prefix. A
			// string shorter than 15 characters makes substring throw, and the message is shown in
			// a dialog.
			if (value.length() >= omLength) {
				OmDTO omDTO = new OmDTO();
				
				omNummer = value.substring(value.length() - 12);
				omDTO.setOmnummer(Long.valueOf(omNummer));
				
				omDTO.setPrefix(value.substring(value.length() - 15, value.length() - 12));
				parentActivity.handleOMData(omDTO);

			}

		} catch (Exception e) {
			DialogUtil.showDialog(parentActivity.getInstance(), e.getMessage());
		}
	}

	@Override
	public void onDataReceived(String value) {
		// nothing to do
		
	}

	@Override
	public boolean isConnected() {
		return (rfidManager == null ? false : true);
	}
	@Override
	public void disconnect() {
		
		// nothing to do
	}

	@Override
	public void scan() {
	}
	
	@Override
	public void sendData() {
		// nothing to do
		
	}
	@Override
	public void writeMessage(String value) {
		DialogUtil.showDialog(parentActivity.getInstance(), value);
		
	}
	@Override
	public void writeMessage(byte[] value) {
		DialogUtil.showDialog(parentActivity.getInstance(), new String(value));
		
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public boolean isDataAvailable() {
		return true;
	}
	@Override
	public int getMode() {
		return mode;
	}
	@Override
	public void setMode(int mode) {
		IDTRONICReceiver.mode = mode;

	}
	@Override
	public void onStop() {
		
	}
	/**
	 * Starts a 5-second serial scan, but only for clicks on the activity's scan button.
	 */
	private class ButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getId() == parentActivity.getScanButton().getId()) {
				IDTRONICUtil.scan();
			}
		}
	}

	/**
	 * Hides the connection button, because this reader is wired through the bound service. It
	 * shows and wires the scan button only while the service reports a serial port.
	 */
	public void registerButtonListener() {
		ButtonListener listener = new ButtonListener();
		
		if (parentActivity.getReaderConnectionButton() != null) {
			parentActivity.getReaderConnectionButton().setVisibility(View.GONE);	
		}
		if (parentActivity.getScanButton() != null) {
			if (IDTRONICUtil.isConnected()) {
				parentActivity.getScanButton().setVisibility(View.VISIBLE);
				parentActivity.getScanButton().setOnClickListener(listener);
			} else  {
				parentActivity.getScanButton().setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void stopScan() {
		
	}
}
