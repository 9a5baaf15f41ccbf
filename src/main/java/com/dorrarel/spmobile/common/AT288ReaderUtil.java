package com.dorrarel.spmobile.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.dorrarel.spmobile.R;

import reader.api.blue.Reader;

/**
 * Verwaltet den Reader der Applikation.
 * Hier wird ein AT288 oder UHF-Reader als Schnittstellen-Klasse zum Reader verwaltet (Singelton)
 * 
 */
public class AT288ReaderUtil {
	
	private static final String TAG = "AT288ReaderUtil";
	
	public static final int MODE_SINGLE = 0;
	public static final int MODE_MULTIPLE = 1;
	
	private ProgressDialog waitDialog = null;
	
	/**
	 * The reader, listener and mode are static, so every activity shares one listener and one scan
	 * mode; getHandle replaces whatever was registered before.
	 */
	private static Reader atReader = null;
	private static AT288ReaderUtil instance = null;
	private static IAT288ReaderListener listener = null;
	private static int mode = MODE_SINGLE;
	private static boolean permissionRequested = false;
	//State of the reader (on to avoid dupplicates)
	private int readerState = 1;
	
	// Handle für UHF
	private UhfReaderUtil uhfReaderUtil = null;
	private Activity activity = null;
	
	/**
	 * Konstruktor.
	 * @param activity
	 */
	public AT288ReaderUtil(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Holt ein neues AT288ReaderUtil Objekt. 
	 * <br />
	 * Nur 1 ReaderUtil Handle ist global erlaubt (schon während der Initialisierung).
	 * @param activity - Oberste activity (MainActivity)
	 * @return AT288ReaderUtil
	 */
	public static AT288ReaderUtil getInstance(Activity activity) {
		// While the permission is missing, no instance is built and null is returned, so callers
		// must handle null. The next call checks again.
		if (instance == null) {
			// Die Berechtigung BLUETOOTH_CONNECT wird erst ab API-Level 31 geprüft
			int permissionCheck = 0;
			// Below API level S permissionCheck stays 0, which equals PERMISSION_GRANTED, so those
			// devices skip the check.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
				permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.BLUETOOTH_CONNECT);
			}
			if (permissionCheck == PermissionChecker.PERMISSION_GRANTED) {
				instance = new AT288ReaderUtil(activity);
				instance.createReader();
			} else {
				// Dem Nutzer wird die Berechtigung erteilt, bzw. nicht für den dauerhaft abgelehnt
				boolean dialogAnzeigen = false;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					dialogAnzeigen = !permissionRequested || activity.shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT);
				else
					dialogAnzeigen = true;
				if(dialogAnzeigen) {
					// The answer arrives in the activity's onRequestPermissionsResult under
					// request code 200. No instance exists until getInstance is called again.
					permissionRequested = true;
					ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 200);
				} else {
					BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
						// The hint keeps appearing until the user closes it once with a button
						// other than "Einstellungen". That choice is kept in the configuration and
						// saved.
						if (Configuration.get("bluetooth_message_displayed") == null) {
							DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// BUTTON3 is the neutral button set below. It opens this app's
									// system settings page and leaves the flag unset, so the hint
									// comes back later.
									if (which == DialogInterface.BUTTON3) {
										Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);	
										Uri uri = Uri.fromParts("package", activity.getApplicationContext().getPackageName(), null);
										intent.setData(uri);
										activity.startActivity(intent);	
									} else {
										Configuration.put("bluetooth_message_displayed", "true");
										DataUtil.saveConfiguration("bluetooth_message_displayed", "true");
									}				
								}							
							};									
							AlertDialog.Builder builder = DialogUtil.prepareDialog(activity, activity.getString(R.string.message_bluetooth_permission), dialogClickListener);
							builder.setCancelable(false);						
							builder.setNeutralButton(R.string.label_einstellungen, dialogClickListener);
							// Dem Benutzer die Möglichkeit geben in die Appmanager gehen zu können um dort die Berechtigung zu erteilen
				    		builder.show();
				    	}
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Setzt den Handler für einen SerialListener
	 * @param readerListener - SerialListener-Handle
	 * @param readerMode - Lesemodus: MODE_SINGLE = Es wird nur eine Erkennungsmeldung angefordert, MODE_MULTIPLE = Der Reader erhält die Anweisung eine OnRecognizeMessage jede n Millisekunden zu erzeugen
	 */
	public void getHandle(IAT288ReaderListener readerListener, int readerMode) {
		listener = readerListener;
		mode = readerMode;
		if (atReader != null) {
			// This only affects an AT288 reader. A UHF reader gets the mode when it is built in
			// createReader and again on each inventory call.
			if (mode == MODE_SINGLE)
				atReader.SetContinueModeEx(false);
			else
				atReader.SetContinueModeEx(true);
		}
	}
	
	/**
	 * Löscht einen Handler für den Listener.
	 * @param readerListener - SerialListener-Handle
	 */
	public void releaseHandle(IAT288ReaderListener readerListener) {
		// Listeners are matched by class name. Any listener of the same class clears the
		// registration, while one of another class leaves it in place.
		if (listener != null && listener.getClass().getName().equals(readerListener.getClass().getName()))
			listener = null;
	}
	
	/**
	 * Startet den Reader Scan
	 */
	public void onStart() {
		if (atReader != null)
			atReader.OnStart();
	}
	
	/**
	 * Stoppt den Reader Scan
	 */
	public void onStop() {
		if (atReader != null)
			atReader.OnStop();
		// Setting 0 makes a later switch to state 1 show the connection-failed toast.
		readerState = 0;
	}
	
	/**
	 * Wird beim Activity Pause-Event aufgerufen:
	 * 		Reader wird unterbrochen
	 */
	public void onPause() {
		if (atReader != null)
			atReader.OnPause();
	}
	
	/**
	 * Wird beim Activity Resume-Event aufgerufen:
	 * 		Reader wird wieder gestartet
	 */
	public void onResume() {
		if (atReader != null)
			atReader.OnResume();
	}
	
	/**
	 * Wird beim Activity Destroy-Event aufgerufen:
	 * 		Reader wird beendet
	 */
	public void onDestroy() {
		if (atReader != null)
			atReader.OnDestroy();
		instance = null;
	}
	
	/**
	 * Wartet auf ein Anwendungs-Ergebnis
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (atReader != null)
			atReader.OnActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Erzeugt einen Reader abhängig von der Gerätekonfiguration
	 */
	public void createReader() {
		// The UHF reader is tried first. The Bluetooth AT288 is used only if that constructor
		// throws and Bluetooth is switched on. Otherwise neither reader exists and getState
		// returns 0.
		try {
			uhfReaderUtil = new UhfReaderUtil(mode, new UhfReaderHandler());
		} catch (Exception e) {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
				atReader = new Reader(activity, new AT288Handler());
				// Reuses the address stored after the last successful connection (state 3 in
				// onReaderStateChange).
				if (Configuration.get("readeradr") != null)
					atReader.mDeviceAddress = Configuration.get("readeradr");
				atReader.setResponseTimeout(6000);
				this.connectReader();
			} else {
				DialogUtil.showDialog(activity, activity.getString(R.string.message_bluetooth_inactive));
			}
		}
	}
	
	/**
	 * Verbindet sich für das Reader Objekt vollständig
	 */
	public void connectReader() {
		if (atReader != null) {
			atReader.SetContinueMode(true);
			atReader.ConnectMostRecentDevice();
		}
	}
	
	/**
	 * Führt einen Stop-Befehl an den Reader aus.
	 */
	public void stopScan() {
		// An AT288 takes precedence; the UHF reader is stopped only when no AT288 exists.
		if (atReader != null) {
			atReader.StopOperation();
		} else if (uhfReaderUtil != null) {
			uhfReaderUtil.stopScan();
		}
	}
	
	/**
	 * Führt einen Stop-Befehl an den Reader aus.
	 */
	public void stopOperation() {
		// Unlike stopScan, this never reaches a UHF reader.
		if (atReader != null)
			atReader.StopOperation();
	}
	
	/**
	 * Fordert an den Reader an, dass einen Scan erfolgt
	 * @param type
	 */
	public void Inventory(String type) {
		if (atReader != null) {
			atReader.Inventory(type);
		} else if (uhfReaderUtil != null) {
			// type applies to the AT288 only; the UHF reader reads with the current mode.
			uhfReaderUtil.inventory(mode);
		}
			
	}
	
	/**
	 * Fordert an den Reader an, dass einen Scan erfolgt
	 */
	public void InventoryMultiple() {
		if (atReader != null)
			atReader.InventoryMultiple();
		else if (uhfReaderUtil != null) {
			uhfReaderUtil.inventory(mode);
		}
	}
	
	/**
	 * Liefert den Status des Readers
	 * @return 0 = nicht verbunden, 1 = Verbindung zum Reader wartet, 2 = Verbindung wird aufgebaut, 3 = Verbunden
	 */
	public int getState() {
		// A UHF reader has no connection phase here and always counts as connected (3).
		if (atReader != null)
			return atReader.getState();
		else if (uhfReaderUtil != null)
			return 3;
		else
			return 0;
	}
	
	/**
	 * Beendet eine Bluetooth-Verbindung
	 */
	public void disconnect() {
		if (atReader != null) {
			atReader.OnStop();
			atReader.OnDestroy();
		}
	}
	
	/**
	 * Private Klasse für den UHF-Reader-Handler
	 * <br />
	 * Dieser Handler erzeugt eine Erkennungsmeldung bzw. empfängt diese von der Reader Scan-Funktion
	 * 
	 */
	private static class UhfReaderHandler extends Handler {
		
		/**
		 * This class is static, so it reaches the listener only through the static field. Messages
		 * that arrive while no listener is registered are dropped.
		 */
		public void handleMessage(Message msg) {
			if (msg.what == UhfReaderUtil.MESSAGE_BEFORE_READ) {
				if (listener != null) {
					listener.beforeScan();
				}
			} else if (msg.what == UhfReaderUtil.MESSAGE_READ) {
				if (listener != null)
					listener.handleReceivedData((String) msg.obj);
			} else if (msg.what == UhfReaderUtil.MESSAGE_AFTER_READ) {
				if (listener != null) {
					listener.afterScan();
				}
			}
		}
	}
	
	/**
	 * Private Klasse für den AT288-Reader-Handler
	 * <br />
	 * Dieser Handler empfängt alle Meldungen des AT288 und leitet diese an die einzelnen Listener weiter.
	 * Zudem wird dieser Reader in einen Scanmodus versetzt.
	 *
	 */
	private class AT288Handler extends Handler {
		
		public void handleMessage(Message msg) {
			// what 1 carries a state change in arg1 and what 2 a recognition message; other codes
			// are ignored.
			switch (msg.what) {
			// Reader status message
			case 1:
				System.err.println("Reader-State: arg1:"+msg.arg1+" arg2:"+msg.arg2 + " what:" + msg.what);
				onReaderStateChange(msg.arg1);
				break;
			// Erkennungsmeldung
			case 2:
				// arg1 == 3: Timeout
				if (msg.arg1 == 3)
					onReaderTimeout();
				else {
					// The payload is decoded with the platform default charset and must hold at
					// least three characters, otherwise charAt throws.
					String data = new String((byte[])msg.obj);
					// Prüfe Inhalt auf Zeichen
					char c1 = data.charAt(0);
					char c2 = data.charAt(1);
					char c3 = data.charAt(2);
					// ">T" messages carry tag data and go to the listener. ">C" and ">A" are only
					// logged, apart from the scan start and stop codes below.
					if (c1 == '>') {
						if (c2 == 'T') {
							Log.d("OM - DATA:",data);
							if (listener != null) {
								listener.handleReceivedData(data);
							}
							// In single mode the scan stops after the first tag message.
							if (mode == MODE_SINGLE) {
								instance.stopScan();
							}
						} else if (c2 == 'C') {
							Log.d("Response -Code",data);
						} else if (c2 == 'A') {
							Log.d("ACTION -Code",data);
							if (c3 == '3') {
								// Stop Scan
								instance.stopScan();
								if (listener != null) {
									listener.afterScan();
								}
							} else if (c3 == 'a' || c3 == 'b' || c3 == 'e' || c3 == 'f') {
								// Scan is active
								if (listener != null) {
									listener.beforeScan();
								}
							}
						} else if (data.charAt(1) == 'C') {
							Log.d("Properties",data);
						}
					}
					else if(c1 =='~'){
						// standby
						if(c2 == '8' && c3 == '0' && listener!=null){
							listener.afterConnect();
						}
					}
				}
				break;
			}
		}
		
		/**
		 * Handler für die Veränderung des Reader Status:
		 * 		Wartet auf Verbindung = 1
		 * 		Verbindung wird aufgebaut = 2
		 * 		Verbunden = 3
		 * @param state - State des Readers
		 */
		private void onReaderStateChange(int state) {
			// The connected toast appears only when coming from 1 or 2, the failure toast only
			// from 0, and the interruption toast only from 3.
			switch(state) {
			case 2:
				Log.d(TAG, "---> reader connecting ....");
				readerState = 2;
				instance.showWaitDialog();
				break;
			case 3:
				Log.d(TAG, "---> reader connected");
				// The address is saved so that createReader connects to the same device next time.
				String currentAdress = atReader.mDeviceAddress;
				Configuration.put("readeradr", currentAdress);
				DataUtil.saveConfiguration("readeradr", currentAdress);
				instance.hideWaitDialog();
				atReader.Activate();
				
				if(readerState == 2 || readerState ==1){
					Toast connectToast =  Toast.makeText(activity, activity.getString(R.string.message_reader_connected), Toast.LENGTH_LONG);
					connectToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					connectToast.show();
				}
				readerState = 3;
				break;
			case 1:
				hideWaitDialog();
				// 0 is set by onStop or by a disconnect that did not follow a connection, so
				// falling back to waiting from there counts as a failed attempt.
				if (readerState == 0) {
					Toast toast = Toast.makeText(activity, activity.getString(R.string.message_reader_connection_faild), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
				}
				readerState = 1;
				break;
			default:
				Log.d(TAG, "---> reader disconnected");
				// Only the loss of an established connection is reported and marked as 4; any
				// other disconnect becomes 0.
				if (readerState == 3) {
					//Notify disconnect to the user
					Toast toast =  Toast.makeText(activity, activity.getString(R.string.message_reader_connection_interrupted), Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
					readerState = 4;
				}
				else
					readerState = 0;
				
				break;
			}
		}
		
		/**
		 * Wenn kein Reader gefunden wurde
		 */
		private void onReaderTimeout() {
			Log.d(TAG, "### TIMEOUT");
			DialogUtil.showDialog(activity, activity.getString(R.string.error_no_serial_device));
		}
	}	
	
	/**
	 * Öffnet einen "Bitte warten"-Dialog.
	 */
	private void showWaitDialog() {
		// Repeated "connecting" states reuse the open dialog instead of stacking new ones.
		if (waitDialog == null) {
			waitDialog = ProgressDialog.show(activity, "Connection ...", "Verbindung zum Reader wird hergestellt");
			waitDialog.setCancelable(true);
		}
	}
	
	/**
	 * Schließt einen "Bitte warten"-Dialog wieder.
	 */
	private void hideWaitDialog() {
		if (waitDialog != null)
			waitDialog.cancel();
		// The field is cleared even when the user already cancelled the dialog, so the next
		// connecting state opens a fresh one.
		waitDialog = null;
	}
}
