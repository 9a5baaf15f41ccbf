/*
 * Collects the runtime permissions a feature needs, drops those already granted and asks only for
 * the rest. The request code tells the activity's onRequestPermissionsResult which of the two
 * calls produced the answer.
 */
package com.dorrarel.spmobile.spv4.common;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragt die Laufzeit-Berechtigungen der App an, die noch nicht erteilt sind.
 */
public class PermissionUtil {

	private static final String TAG = "PermissionUtil";

	public static final int REQUEST_PERMISSIONS = 100;
	public static final int REQUEST_BLE_PERMISSIONS = 101;

	/**
	 * Kamera (Fotos, QR-Code), Standort und ab Android 12 Bluetooth-Suche und -Verbindung
	 * (Leser und Waagen).
	 */
	public static void requestPermissions(Activity activity) {
		List<String> permissions = new ArrayList<String>();
		permissions.add(Manifest.permission.CAMERA);
		permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		// BLUETOOTH_SCAN and BLUETOOTH_CONNECT exist only from Android 12 (API 31), so they are
		// requested only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			permissions.add(Manifest.permission.BLUETOOTH_SCAN);
			permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
		}
		request(activity, permissions, REQUEST_PERMISSIONS);
	}

	/**
	 * Vor dem Verbinden mit einem BLE-Geraet: ab Android 12 Bluetooth-Suche und -Verbindung,
	 * davor der Standort, ohne den keine BLE-Suche laeuft.
	 */
	public static void checkBLEPermissions(Activity activity) {
		List<String> permissions = new ArrayList<String>();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			permissions.add(Manifest.permission.BLUETOOTH_SCAN);
			permissions.add(Manifest.permission.BLUETOOTH_CONNECT);
		} else {
			permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
		}
		request(activity, permissions, REQUEST_BLE_PERMISSIONS);
	}

	private static void request(Activity activity, List<String> permissions, int requestCode) {
		// With a null activity the call does nothing and asks for nothing.
		if (activity == null) {
			return;
		}
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			// Checks each permission on its own, so a partly granted set asks only for the missing
			// ones.
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		// When everything is already granted, no dialog appears and no result callback arrives, so
		// callers must not wait for one in that case.
		if (!missing.isEmpty()) {
			Log.d(TAG, "requesting permissions " + missing);
			// The request is asynchronous; the answer arrives later in the activity's
			// onRequestPermissionsResult together with requestCode.
			ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
		}
	}
}
