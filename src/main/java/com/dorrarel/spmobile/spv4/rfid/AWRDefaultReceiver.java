/*
 * Default reader for AWR tag readers over the app's Bluetooth service, shared as a singleton and
 * rebound to the current activity. startBluetoothService starts the service once and calls
 * connectToDevice when the service reports it is running. connectToDevice either connects to the
 * address stored under "readeradr" or opens a device list. All later events (device chosen,
 * connection error, state changes, data, scan start and stop) come back as intents to onReceive,
 * which shows toasts and dialogs, updates the stored configuration and the connect button, and
 * passes parsed tag numbers to the activity. A "readerConnectionFailed" entry in Configuration
 * stops automatic reconnects until the user presses the connect button or a connection succeeds.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.dorrarel.spmobile.spv4.common.DataUtil;
import com.dorrarel.spmobile.spv4.common.DialogUtil;
import com.dorrarel.spmobile.spv4.common.StringUtil;
import com.dorrarel.spmobile.spv4.controller.MobileController;
import com.dorrarel.spmobile.spv4.dto.OmDTO;

public class AWRDefaultReceiver extends BluetoothReceiver {
    private static final String TAG = AWRDefaultReceiver.class.getSimpleName();

    /**
     * Progress dialog for a connection attempt; any incoming intent dismisses it, whatever its
     * outcome.
     */
    private Dialog connectionProgress = null;
    private static AWRDefaultReceiver instance = null;
	private IOMBaseActivity parentActivity;
	/**
	 * Static and shared with every caller of getInstance. omLength only acts as the minimum frame
	 * length in onDataReceived.
	 */
	private static int mode;
	private static int omLength;
	
	public final static String MANUFACTURER = "AWR";

    public static String getTypeName() {
        return MANUFACTURER;
    }

	public static AWRDefaultReceiver getInstance(Context context, IOMBaseActivity parentActivity, int m, int omLengthParam,
                                                 boolean isAT288) {
		// Each call overwrites the static settings, rebinds the activity, makes sure the service
		// is started and re-applies the button state.
		omLength = omLengthParam;
		mode = m;
		if (instance == null) {
			instance = new AWRDefaultReceiver(parentActivity);
		} else {
			instance.setParentActivity(parentActivity);
		}
		instance.startBluetoothService(context);
    	instance.registerButtonListener();
		return instance;
	}

	void startBluetoothService(Context context) {
    	// The helper receiver is registered only once, together with the service start. It is
    	// never unregistered and stays bound to the given context.
    	if (!BluetoothUtil.isServiceStarted()) {
    		BroadcastReceiver bluetoothServiceStarter = new BroadcastReceiver() {
    				public void onReceive(android.content.Context context, android.content.Intent intent) {
    					// Reacts only to the service-started extra, so a fresh service start leads
    					// straight into an automatic connection attempt.
    					if (intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET) != null) {
    						connectToDevice();
    					}
    				}
    			};
    		
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    				// Not exported, so only broadcasts from inside the app reach the helper
    				// receiver.
    				context.registerReceiver(bluetoothServiceStarter, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE), Context.RECEIVER_NOT_EXPORTED);
    			} else {
    				// Android-Version 25 oder kleiner
    				context.registerReceiver(bluetoothServiceStarter, new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE));
    			}
    		
    		// Init runs after registration, so the service-started broadcast cannot arrive before
    		// anyone is listening.
    		BluetoothUtil.init(context);
    	}
	}

	/**
	 * The mode and length settings are static and are set by getInstance, not here.
	 */
	AWRDefaultReceiver(IOMBaseActivity parentActivity) {
		this.parentActivity = parentActivity;
	}

    /**
     * The intent extras are tested in a fixed order and only the first one present is handled, so
     * one intent never triggers two branches.
     */
    public void onReceive(Context context, Intent intent) {
		try {
			if (connectionProgress != null) {
				connectionProgress.dismiss();
			}
			
			// A device picked from the list is connected at once. Its address is stored both in
			// Configuration and through DataUtil.saveConfiguration, so later connectToDevice calls
			// reuse it instead of asking again.
			if (intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED) != null) {
				String adr = (String) intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED);
				connectionProgress = MyProgressDialog.create(context, R.string.title_connect_reader, null, 0);
				connectionProgress.show();
				BluetoothUtil.connectToDevice(adr, BluetoothService.INTENT_READER_SERVICE);
				Configuration.put("readeradr", adr);
				DataUtil.saveConfiguration("readeradr", adr);
			}
			else if (intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null) {
				Toast toast = Toast.makeText(parentActivity.getInstance()
						, parentActivity.getInstance().getString(R.string.message_reader_connection_error, MANUFACTURER, intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR))
						, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				// Blocks automatic reconnects from connectToDevice; the connect button or a
				// successful connection removes the flag.
				Configuration.put("readerConnectionFailed", "true");
			}else if (intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED) != null) {
				String state = intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED);
				// On success the failure flag is cleared and onConnected hides the connect button;
				// on disconnect onDisconnected shows it again.
				if (state.equals(BluetoothService.STATE_CONNECTED)) {
					Toast toast = Toast.makeText(parentActivity.getInstance()
							, parentActivity.getInstance().getString(R.string.message_reader_connected)
							, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					Configuration.remove("readerConnectionFailed");
					onConnected();
				} else if (state.equals(BluetoothService.STATE_DISCONNECTED)) {
					Toast toast = Toast.makeText(parentActivity.getInstance()
							, parentActivity.getInstance().getString(R.string.message_reader_disconnected)
							, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					onDisconnected();
				} else if (state.equals(BluetoothService.STATE_ALREADY_CONNECTED)) {
					Log.d(TAG, "reader already connected");
				}
			} else if (intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED) != null) {
				byte[] buffer = intent.getByteArrayExtra(BluetoothService.ACTION_DATA_RECEIVED);
				onDataReceived(buffer);
			} else if (intent.getStringExtra(BluetoothService.ACTION_STOP_SCAN) != null) {
				parentActivity.onScanStopped();
			} else if (intent.getStringExtra(BluetoothService.ACTION_START_SCAN) != null) {
				parentActivity.onScanStarted();
			}
		} catch (Exception ex) {
			Log.e(TAG, "unexpected error", ex);
		}
	}
    
    /**
     * Does nothing while a failure is recorded. With a stored address it connects only if not
     * already connected. Without an address it shows the device list, and the choice comes back as
     * ACTION_DEVICE_SELECTED in onReceive.
     */
    public synchronized void connectToDevice() {
    	if (Configuration.get("readerConnectionFailed") == null) {
	    	if (Configuration.get("readeradr") != null) {
	    		if (!BluetoothUtil.isConnected(Configuration.get("readeradr"))) {
	    			connectionProgress = MyProgressDialog.create(parentActivity.getInstance(), R.string.title_connect_reader, null, 0);
	    			connectionProgress.show();
	                BluetoothUtil.connectToDevice(Configuration.get("readeradr"), BluetoothService.INTENT_READER_SERVICE);
	            }
	        } else {
	            BluetoothUtil.showDeviceList(parentActivity.getInstance(), parentActivity.getInstance().getString(R.string.title_reader_devices), BluetoothService.INTENT_READER_SERVICE);
	        }
    	}
    }
    
    public boolean isConnected() {
    	return BluetoothUtil.isConnected(Configuration.get("readeradr"));
    }
    
    public void writeMessage(String message) {
    	BluetoothUtil.writeMessage(Configuration.get("readeradr"), BluetoothService.INTENT_READER_SERVICE, message);
    }

    public void writeMessage(byte[] data) {
    	BluetoothUtil.writeMessage(Configuration.get("readeradr"), BluetoothService.INTENT_READER_SERVICE, data);
    }

    public void onDisconnected() {
    	if (parentActivity.getReaderConnectionButton() != null) {
    		parentActivity.getReaderConnectionButton().setVisibility(View.VISIBLE);
    	}
    }

    public void onConnected() {
    	if (parentActivity.getReaderConnectionButton() != null) {
    		parentActivity.getReaderConnectionButton().setVisibility(View.INVISIBLE);
    	}
    }
    
	public void onDataReceived(byte[] buffer) {
		try {
			// The prefix and number lengths come from MobileController, not from omLength. With
			// number length 8 and prefix length 2, "XYDE12345678" gives number 12345678 and prefix
			// "DE". An empty prefix becomes null.
			String data = new String(buffer).replace("\n", "").replace("\r", "");

			if (data.length() >= omLength) {
				OmDTO om = new OmDTO();
				om.setOmnummer(Long.valueOf(data.substring(data.length() - MobileController.getInstance().getOmLength().intValue())));
				om.setPrefix(StringUtil.convertEmptyToNull(data.substring(
					data.length() - (MobileController.getInstance().getOmLength() + MobileController.getInstance().getOmPrefixLength()),
					data.length() - MobileController.getInstance().getOmLength())));
				parentActivity.handleOMData(om);
			}
		} catch (Exception ex) {
			// Parse errors, such as non-digit characters in the number, are shown to the user in a
			// dialog instead of being logged.
			DialogUtil.showDialog(parentActivity.getInstance(), ex.getMessage());
		}
	}
	
	
	public void onDataReceived(String data) {
	}
	
	public void onStop() {
	}
	
	/**
	 * Disconnect Reader
	 */
	public void disconnect() {
		if (Configuration.get("readeradr") != null) {
			BluetoothUtil.disconnect(Configuration.get("readeradr"));
		}
	}
	
	public int getMode() {
		return mode;
	}
	
	public void setMode(int mode) {
		AWRDefaultReceiver.mode = mode;
	}

	public void setParentActivity(IOMBaseActivity parentActivity) {
		this.parentActivity = parentActivity;		
	}
	
	/**
	 * The connect button is shown only while no reader is connected. The scan and stop buttons are
	 * always hidden, because scan and stopScan do nothing for this reader.
	 */
	public void registerButtonListener() {
        if (parentActivity.getReaderConnectionButton() != null) {
    		parentActivity.getReaderConnectionButton().setOnClickListener(new ButtonListener());
            if (isConnected()) {
        		parentActivity.getReaderConnectionButton().setVisibility(View.INVISIBLE);
            } else {
        		parentActivity.getReaderConnectionButton().setVisibility(View.VISIBLE);
            }
		}
    	if (parentActivity.getScanButton() != null) {
			parentActivity.getScanButton().setVisibility(View.GONE);
		}
		if (parentActivity.getStopScanButton() != null) {
			parentActivity.getStopScanButton().setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isDataAvailable() {
		// Always reports data as available, whatever the connection state.
		return true;
	}
	
	public void scan() {
	}
	
	public void stopScan() {
	}

    public void sendData() {
    }

    //################################################################################################
    // ButtonListener
    //################################################################################################
    
    private class ButtonListener implements View.OnClickListener {

        public void onClick(View v) {
        	
			// Clears the failure flag first, so a manual press always gets a new connection
			// attempt.
			if (v.getId() == parentActivity.getReaderConnectionButton().getId()) {
				Configuration.remove("readerConnectionFailed");
				connectToDevice();
			}
		}

    }


}
