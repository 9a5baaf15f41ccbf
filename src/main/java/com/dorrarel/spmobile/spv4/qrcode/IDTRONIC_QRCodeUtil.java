/*
 * Drives a built-in handheld scanner purely through broadcast intents. startQRCodeScanner sends an
 * init broadcast and then the mode and timeout settings. registerReceiver listens for the
 * scanner's result action and starts the scanner if needed. scan requests one read, and unregister
 * detaches the receiver and sends the close command. Two static flags are shared by every caller:
 * started prevents a repeated init, and IDTRONIC_Device switches receiver registration and
 * isActive off for other devices.
 */
package com.dorrarel.spmobile.spv4.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.handheld.UHF.UhfManager;

public class IDTRONIC_QRCodeUtil {

	private static final String TAG = IDTRONIC_QRCodeUtil.class.getSimpleName();
	/**
	 * Shared across all callers. It becomes true only after the init sequence finishes, and it is
	 * cleared by unregister or by a failed start.
	 */
	private static boolean started = false;
	/**
	 * Defaults to true. It can only be changed through setIDTRONIC_Device.
	 */
	private static boolean IDTRONIC_Device = true;

	public IDTRONIC_QRCodeUtil() {}
	
    /**
     * Action strings of the broadcast protocol used to command the scanner; ACTION_STOP_SCAN is
     * declared but not sent by the shown methods.
     */
    private static final String ACTION_SCAN = "com.rfid.SCAN_CMD";
    private static final String ACTION_SCAN_INIT = "com.rfid.SCAN_INIT";
    private static final String ACTION_STOP_SCAN = "com.rfid.STOP_SCAN";
    private static final String ACTION_CLOSE_SCAN = "com.rfid.CLOSE_SCAN";
    private static final String ACTION_SET_SCAN_MODE = "com.rfid.SET_SCAN_MODE";
    private static final String ACTION_SCAN_TIME = "com.rfid.SCAN_TIME";
	
	
    /**
     * Diese Methode startet den eingebauten Scanner des Geräts
     * 
     * @param context
     */
	public static void startQRCodeScanner(Context context) {
		try {
			if (!IDTRONIC_QRCodeUtil.started) {
				// The result is not kept. The call sits inside the outer try, so an
				// UnsatisfiedLinkError raised here is caught below and leaves started false.
				UhfManager.getInstance();
				
				Intent scannerIntent = new Intent();
				scannerIntent.setAction(ACTION_SCAN_INIT);
				context.sendBroadcast(scannerIntent);
				
				// Mode and timeout each have their own try, so a failure in one is logged and the
				// other broadcast and the started flag still go ahead.
				try {
					scannerIntent = new Intent();
					// Scan-Modus setzen
					scannerIntent.setAction(ACTION_SET_SCAN_MODE);
					scannerIntent.putExtra("mode", 0);
					context.sendBroadcast(scannerIntent);
				} catch (Exception ex) {
					Log.e(TAG, "error setting qr scan-mode", ex);
				}
				
				try {
					scannerIntent = new Intent();
					// Scan-Timeout setzen
					scannerIntent.setAction(ACTION_SCAN_TIME);
					scannerIntent.putExtra("time", 3000);
					context.sendBroadcast(scannerIntent);
				} catch (Exception ex) {
					Log.e(TAG, "error setting qr scan-timeout", ex);
				}
				// Reached only after the init broadcast was sent; a failure there jumps to the
				// outer catch instead.
				IDTRONIC_QRCodeUtil.started = true;
			}
		} catch (Exception ex) {
			IDTRONIC_QRCodeUtil.started = false;
			Log.e(TAG, "error starting qr scan-service", ex);
		} catch (UnsatisfiedLinkError ex) {
			IDTRONIC_QRCodeUtil.started = false;
			Log.e(TAG, "error starting qr scan-service", ex);
		}
	}
	
	/**
	 * Registriert den BroadcastReceiver
	 * 
	 * @param context
	 * @param broadcastReceiver Receiver
	 */
	public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver) {
		try {
			// On devices flagged as non-IDTRONIC nothing is registered and the scanner is not
			// started.
			if (IDTRONIC_Device) {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("com.rfid.SCAN");
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// Exported so that broadcasts sent by another process, such as the scanner's
					// service, can reach the receiver.
					context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_EXPORTED);
				} else {
					// Android-Version 25 oder kleiner
					context.registerReceiver(broadcastReceiver, intentFilter);
				}
				// Registering implies starting. The started check inside startQRCodeScanner also
				// stops a second init if this is called twice.
				if (!IDTRONIC_QRCodeUtil.started) {
					IDTRONIC_QRCodeUtil.startQRCodeScanner(context);
				}
			}
		} catch (Exception ex) {
			Log.e(TAG, "error register qr scan-receiver", ex);
		}
	}
	
	/**
	 * Stoppt & beendet den Service im Hintergrund und trennt den BroadcastReceiver
	 * 
	 * @param context
	 * @param broadcastReceiver Receiver
	 */
	public static void unregister(Context context, BroadcastReceiver broadcastReceiver) {
		// A null receiver does nothing, so the close broadcast is not sent and started keeps its
		// value.
		if (broadcastReceiver != null) {
			try {
				// If unregistering throws, for example for a receiver that was never registered,
				// the close broadcast is skipped and started stays as it was.
				context.unregisterReceiver(broadcastReceiver);
				Intent scannerIntent = new Intent();
				scannerIntent.setAction(ACTION_CLOSE_SCAN);
				context.sendBroadcast(scannerIntent);
				IDTRONIC_QRCodeUtil.started = false;
			} catch (Exception e) {
				Log.e(TAG, "error stopping service", e);
			}
		}
	}
	
	/**
	 * Löst eine Scan-Anfrage aus.
	 */
	public static void scan(Context context) {
		// Sends the request whatever the started flag says; results arrive on the receiver
		// registered for "com.rfid.SCAN".
		Intent scanIntent = new Intent();	
		scanIntent.setAction(ACTION_SCAN);
		context.sendBroadcast(scanIntent);
	}
	
	/**
	 * Gibt zurück, ob der QRCode-Scanner im Hintergrund schon gestartet ist.
	 * 
	 * @return true, wenn der Scanner gestartet ist
	 */
	public static boolean isActive() {
		// Reports false on non-IDTRONIC devices even if started was set earlier.
		return IDTRONIC_Device ? IDTRONIC_QRCodeUtil.started : false;
	}
	
	/**
	 * Setzt von Hand, ob es sich um ein IDTRONIC-Gerät handelt
	 * 
	 * @param isIDTRONIC_Device
	 */
	public static void setIDTRONIC_Device(boolean isIDTRONIC_Device) {
		IDTRONIC_Device = isIDTRONIC_Device;
	}
}
