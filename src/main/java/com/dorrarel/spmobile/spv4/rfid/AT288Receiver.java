/*
 * Reads tag numbers from an AT288 Bluetooth reader on top of AWRDefaultReceiver's connection
 * handling. Connection and intent dispatch are inherited, while onDataReceived is replaced with a
 * parser for the reader's line protocol. Action frames switch a read flag on or off, and only tag
 * frames arriving while that flag is set become an OmDTO passed to the activity. In single-scan
 * mode the first accepted tag also sends the reader a stop command. getInstance keeps one shared
 * instance and updates the static mode and length each time it is called.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorrarel.spmobile.spv4.common.Configuration;
import com.dorrarel.spmobile.spv4.dto.OmDTO;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class AT288Receiver extends AWRDefaultReceiver {
	
	private static final String TAG = AT288Receiver.class.getSimpleName();
	
	/**
	 * Used only to turn digit substrings into numbers; it has no grouping or decimals.
	 */
	private NumberFormat omFormat = new DecimalFormat("###########");
	/**
	 * Set by an "A" frame with code 'f' and cleared by code '3' or after a single-scan read. Tag
	 * frames are ignored while it is false.
	 */
	private boolean read = false;
	private IOMBaseActivity parentActivity;
	
	private static AT288Receiver instance = null;
	/**
	 * Static and overwritten by every getInstance call, so the latest caller's settings apply to
	 * the shared instance.
	 */
	private static int mode;
	private static int omLength;
	
	public static AT288Receiver getInstance(Context context, IOMBaseActivity parentActivity, int m, int omLengthParam, boolean isAT288) {
		mode = m;
		omLength = omLengthParam;
		if (instance == null) {
			instance = new AT288Receiver(parentActivity);				
		} else {
			// The superclass keeps its own private parentActivity, so both copies are updated;
			// otherwise the superclass would still show toasts and dialogs on the old activity.
			instance.setParentActivity(parentActivity);
			instance.parentActivity = parentActivity;
		}
		// Only starts the Bluetooth service if it is not already running; the button listener is
		// rebound to the current activity every time.
		instance.startBluetoothService(context);
		instance.registerButtonListener();
		return instance;
	}

	AT288Receiver(IOMBaseActivity parentActivity) {
		super(parentActivity);
		this.parentActivity = parentActivity;		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The inherited dispatch calls onDataReceived(byte[]) for data intents, which resolves to
		// the override below.
		super.onReceive(context, intent);
	}

	@Override
	public synchronized void onDataReceived(byte[] buffer) {
		try {
			// Frames look like '>' then a type char then a code char. Frames shorter than three
			// chars throw at charAt and end up in the catch below.
			String data = new String(buffer).replace("\r", "").replace("\n", "");
			char header = data.charAt(0);
			char beleg = data.charAt(1);
			char value = data.charAt(2);

			if (header == '>') {
				if(beleg == 'T'){
					// The length check uses the static omLength plus two for the '>' and type
					// chars. The slicing below uses fixed offsets, though, and so needs at least
					// 14 chars.
					if (read && data.length() >= omLength + 2) {
						if (mode == MODE_SIGLE_SCAN) {
							read = false;
							stopOperation();
						}
						Log.i(TAG, "handleOMData " + data);
						// Fields are taken from the end of the frame: the last 5 chars are the
						// band number, the 7 before them the beleg number and the 2 before those
						// the location. For ">TxxAB123456712345" this gives 12345, 1234567 and
						// "AB".
						Long bandnummer = omFormat.parse(data.substring(data.length() - 5)).longValue();
						Long belegnummer = omFormat.parse(data.substring(data.length() - 12, data.length() - 5)).longValue();
						String ort = data.substring(data.length() - 14, data.length() - 12);
						OmDTO om = new OmDTO(belegnummer, bandnummer,ort);
						parentActivity.handleOMData(om);
					}
				}
				else{
					if (beleg == 'A'){
						if (value == 'f') {
							read = true;
							parentActivity.onScanStarted();
						} else if (value == '3'){
							read = false;
							parentActivity.onScanStopped();
						}else{
							Log.i(TAG, "unknown actioncode " + value);
						}
					}else{
						Log.i(TAG, "undefined code " + beleg);
					}					
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "unexpected error", ex);
		}
	}
	
	/**
	 * Schickt einen Befehl zum Beenden des Lesevorgangs.
	 */
	public void stopOperation() {
		try {
			byte[] d = new byte[1];
			// Writes the single character '3' to the reader stored under "readeradr"; failures are
			// only logged.
			d[0] = '3';	
			BluetoothUtil.writeMessage(Configuration.get("readeradr"), BluetoothService.INTENT_READER_SERVICE, new String(d));
		} catch (Exception ex) {
			Log.e(TAG, "stopOperation() - unexpected error", ex);
		}
	}
}
