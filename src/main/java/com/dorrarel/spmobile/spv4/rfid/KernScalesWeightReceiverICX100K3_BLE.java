/*
 * Turns broadcasts from a Bluetooth LE service into scale connection handling, device selection
 * dialogs and weight readings for a WeightBaseActivity. getInstance keeps one static instance and
 * binds it to the current activity. If the service is not running, it registers a one-shot
 * receiver, starts the service and connects once the start broadcast arrives; otherwise it may
 * reconnect at once. onReceive dispatches on which extra an intent carries, and string data is
 * parsed into currentWeight and passed to the activity. The "scaleConnectionFailed" configuration
 * flag, set on a connection error, makes connectToDevice do nothing until a successful connection
 * or a press of the connection button clears it.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KernScalesWeightReceiverICX100K3_BLE extends BluetoothReceiver {
	private static final String TAG = KernScalesWeightReceiverICX100K3_BLE.class.getSimpleName();
	/**
	 * Shared by all callers: created on the first getInstance call, and later calls only swap in
	 * the new parent activity.
	 */
	private static KernScalesWeightReceiverICX100K3_BLE instance = null;
	/** receiver waiting for the service start broadcast, null when none is registered */
	private static BroadcastReceiver serviceStartReceiver = null;
	public static final String MANUFACTURER = "KERN";

	/**
	 * The three UUIDs are always passed together, in this order (service, notify, writer), to
	 * every BLEServiceUtil.connectToDevice call.
	 */
	public static final String serviceUUID ="0000fff0-0000-1000-8000-00805f9b34fb";
	public static final String writerUUID ="0000fff2-0000-1000-8000-00805f9b34fb";
	public static final String notifyUUID ="0000fff1-0000-1000-8000-00805f9b34fb";
	
	/**
	 * Shown while a connection is being set up, and dismissed at the start of every onReceive
	 * call, whatever the intent carries.
	 */
	private Dialog connectionProgress = null;
	/**
	 * Shown when a start-scan broadcast arrives, and dismissed when the scan reports no devices or
	 * delivers a device list.
	 */
	private Dialog scanProgress = null;
	
	private WeightBaseActivity parentActivity = null;
	/**
	 * Null means no reading has been parsed since the last sendData call or null input;
	 * isDataAvailable reports on this field.
	 */
	private BigDecimal currentWeight = null;
	/**
	 * Uses the default locale's symbols, so the decimal separator it parses depends on the device
	 * locale; onDataReceived switches it to BigDecimal parsing.
	 */
	DecimalFormat formatWeight = new DecimalFormat("##0.00");
	
	/**
	 * Package-private; outside code goes through getInstance so the static instance is reused.
	 */
	KernScalesWeightReceiverICX100K3_BLE(WeightBaseActivity parentActivity){
		this.parentActivity = parentActivity;
	}
	
	/**
	 * Permissions are checked before any service or connection work, and the button listener is
	 * registered on both paths at the end.
	 */
	public static KernScalesWeightReceiverICX100K3_BLE getInstance(Context context,WeightBaseActivity parentActivity,int baudrate){
		if(instance == null){
			instance = new KernScalesWeightReceiverICX100K3_BLE(parentActivity);
		}else{
			instance.setParentActivity(parentActivity);
		}
		PermissionUtil.checkBLEPermissions(parentActivity);
		if(! BLEServiceUtil.isServiceRunning()){
			BroadcastReceiver scalesServiceReceiver = new BroadcastReceiver(){
				@Override
				public void onReceive(Context context, Intent intent){
					// Unregisters itself and clears the static field, so a later getInstance call
					// can register a new receiver; only then does it connect the instance.
					if(intent.getSerializableExtra(BluetoothService.ACTION_SERVICE_STARTET) != null){
						context.unregisterReceiver(this);
						serviceStartReceiver = null;
						instance.connectToDevice();
					}
				}		
			};
			// At most one start receiver is registered at a time; on a repeated call while one is
			// pending, the newly built receiver is dropped, but init is still called.
			if(serviceStartReceiver == null){
				serviceStartReceiver = scalesServiceReceiver;
				// Registered on the application context so it outlives the activity. The flagged
				// overload is used from SDK 26 and the plain one below that.
				if(Build.VERSION.SDK_INT >= 26){
					context.getApplicationContext().registerReceiver(scalesServiceReceiver,new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE),Context.RECEIVER_NOT_EXPORTED);	
				}else{
					context.getApplicationContext().registerReceiver(scalesServiceReceiver,new IntentFilter(BluetoothService.INTENT_BLUETOOTH_SERVICE));	
				}
			}
			// The receiver is registered before init, so a start broadcast sent during init still
			// reaches it.
			BLEServiceUtil.init(context	); 
		}else{
			// With the service already running, it reconnects only when a scale address is stored
			// and "scale_connection" is exactly "false"; a missing or "true" value leaves the
			// connection as it is.
			if(Configuration.getScaleAddress(parentActivity) != null 
					&& Configuration.get("scale_connection") != null 
					&& Configuration.get("scale_connection").equals("false")){
				BLEServiceUtil.connectToDevice(Configuration.getScaleAddress(parentActivity), serviceUUID, notifyUUID, writerUUID,BluetoothService.INTENT_SCALE_SERVICE,1);	
			} 
		}
		instance.registerButtonListener();
		return instance;
	}   
	
	public static String getTypeName(){
		return "Kern IXC 100K-3 (BLE)";
	}
 
	@Override
	public void onReceive(Context context, Intent intent) {	
		// The branches are tested in order and only the first matching extra is handled; any
		// exception is logged and not rethrown.
		try{
			if(connectionProgress != null){
				connectionProgress.dismiss();
	    	} 	
			if(intent.getByteArrayExtra(BluetoothService.ACTION_DATA_CHANGED) != null){ 
				
				byte[] data = intent.getByteArrayExtra(BluetoothService.ACTION_DATA_CHANGED);
				onDataReceived(data);
				 
			}else if(intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED) != null){	
				// The chosen address is saved so that later connectToDevice, isConnected and
				// disconnect calls use it.
				String selectedDevice = (String)intent.getSerializableExtra(BluetoothService.ACTION_DEVICE_SELECTED);
	    		
				connectionProgress = MyProgressDialog.create(context, R.string.title_connect_scale,null,0);
	    		connectionProgress.show();
				
	    		BLEServiceUtil.connectToDevice(selectedDevice, serviceUUID, notifyUUID, writerUUID,BluetoothService.INTENT_SCALE_SERVICE,1);
	    		
				Configuration.saveScaleAddress(parentActivity, selectedDevice); 
		    	
			}else if(intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR) != null){
				// Setting this flag stops connectToDevice from reconnecting automatically. The
				// dialog's OK button only closes it, and its neutral button reopens the scale
				// device list.
				Configuration.put("scaleConnectionFailed", "true");
				
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which == DialogInterface.BUTTON_POSITIVE){
							dialog.dismiss();
						}else if(which == DialogInterface.BUTTON_NEUTRAL){
							BluetoothUtil.showDeviceList(parentActivity, parentActivity.getString(R.string.title_scale_devices), BluetoothService.INTENT_SCALE_SERVICE);
						}
					}
				};
	    		
			    AlertDialog.Builder builder = DialogUtil.prepareDialog(parentActivity, parentActivity.getString(R.string.message_scale_connection_error,"KERN",intent.getStringExtra(BluetoothService.ACTION_CONNECTIONERROR)), listener);
			    builder.setPositiveButton(parentActivity.getString(R.string.button_ok), listener);
			    builder.setNeutralButton(parentActivity.getString(R.string.label_device_selection),listener);
			    builder.show();
			}else if(intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED) != null){
	    		Toast toast;
				String stateEvent = intent.getStringExtra(BluetoothService.ACTION_STATE_CHANGED);
				
				if(stateEvent.equals(BluetoothService.STATE_CONNECTED)){
					toast = Toast.makeText(parentActivity, parentActivity.getString(R.string.messafe_scale_connected), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
		    		toast.show();	
					// A successful connection clears the failure flag and swaps the visible
					// buttons.
					Configuration.remove("scaleConnectionFailed");	
					this.onConnected();
				}else if(stateEvent.equals(BluetoothService.STATE_DISCONNECTED)){
					toast = Toast.makeText(parentActivity, parentActivity.getString(R.string.message_scale_disconnected), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
		    		toast.show();	
					this.onDisconnected();					
				} else if(stateEvent.equals(BluetoothService.STATE_ALREADY_CONNECTED)){
					Log.d(TAG,"scale already connected");
				}
	    	}else if(intent.getStringExtra(BluetoothService.ACTION_DATA_RECEIVED) != null){
	    		// Text payloads go to the string parser, while byte payloads from the first branch
	    		// go to the byte[] overload.
	    		String raw = intent.getStringExtra(BluetoothService.ACTION_DATA_RECEIVED);
	    		onDataReceived(raw);
				
	    	}else if(intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND) != null){
	    		if(scanProgress != null){
	    			scanProgress.dismiss();
				}
	    		Toast toast = Toast.makeText(parentActivity, intent.getStringExtra(BluetoothService.ACTION_NO_DEVICES_FOUND), Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
	    		toast.show();
	    	}else if(intent.getStringExtra(BluetoothService.ACTION_MISSING_PERMISSION) != null){
				if(parentActivity.shouldShowRequestPermissionRationale(intent.getStringExtra(BluetoothService.ACTION_MISSING_PERMISSION))){
					ActivityCompat.requestPermissions(parentActivity, new String[]{intent.getStringExtra(BluetoothService.ACTION_MISSING_PERMISSION)},200);
				 }else{
					 BLEServiceUtil.scanDevices();
				 }
			}else if(intent.getStringExtra(BluetoothService.ACTION_MISSING_LOCATION) != null){
				Intent locationActivity= new Intent();
				intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				parentActivity.startActivityForResult(intent, 5);
			}else if(intent.getSerializableExtra(BluetoothService.ACTION_DEVICELIST) != null){
				if(scanProgress != null){
		    			scanProgress.dismiss();
				}
				// Names are added in list order, so a tapped row position indexes lstDevices
				// directly.
				final List<BluetoothDevice> lstDevices = (List<BluetoothDevice>) intent.getSerializableExtra(BluetoothService.ACTION_DEVICELIST);
				Iterator<BluetoothDevice> iter = lstDevices.iterator();
				List<String> lstDeviceNames = new ArrayList<String>();
				BluetoothDevice device;
				while(iter.hasNext()){
					device = iter.next();
					lstDeviceNames.add(device.getName()+"("+device.getAddress()+")");
				}	
				AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
				LayoutInflater inflater = LayoutInflater.from(parentActivity);
				View dialogView = inflater.inflate(R.layout.device_list, null);
				builder.setView(dialogView);
				builder.setCancelable(false);
				// The dialog cannot be dismissed by back press or by tapping outside it; Cancel is
				// the only way out, and it shows the connection button again.
				builder.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
	        			parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
					}
				});
				final AlertDialog dialog = builder.create();
				ListView lV = (ListView)dialogView.findViewById(R.id.deviceList);
				lV.setAdapter(new ArrayAdapter(parentActivity, android.R.layout.simple_list_item_1, lstDeviceNames));

				lV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView parent,View itemView, int position,long id) {
						try {
							// Connects to the tapped device and stores its address. Any failure is
							// shown to the user instead of escaping the click handler.
							BluetoothDevice selectedDevice = lstDevices.get(position);
							dialog.dismiss();
							BLEServiceUtil.connectToDevice(selectedDevice.getAddress(), serviceUUID, notifyUUID, writerUUID,BluetoothService.INTENT_SCALE_SERVICE,1);	
							Configuration.saveScaleAddress(parentActivity, selectedDevice.getAddress()); 
						} catch (Exception e) {
							DialogUtil.showDialog(parentActivity, e.getMessage());
						}

					}
				});
				dialog.show();
			}else if(intent.getBooleanExtra(BluetoothService.ACTION_START_SCAN_DEVICES, false)){
				scanProgress = MyProgressDialog.create(context, R.string.title_scan_ble_devices, null, 0);
				scanProgress.show();
			}
	   	 } catch(Exception e){
	   		 Log.e(TAG, "unexpected error", e);
	   	 } 
	}
	
	/**
	 * Does nothing while the failure flag is set. With a stored address it shows progress and
	 * connects; without one it starts a device scan instead.
	 */
	@Override
	public void connectToDevice(){	
    	if(Configuration.get("scaleConnectionFailed") == null){
    		if(Configuration.getScaleAddress(parentActivity) != null){
    			try {
					// A failure to show the progress dialog is only logged, so the connection
					// attempt below still runs.
					connectionProgress = MyProgressDialog.create(parentActivity, R.string.title_connect_scale,null,0);
					connectionProgress.show();
				}catch (Exception e) {
					Log.d(TAG,"error displaying progress dialog",e);
				}
    			BLEServiceUtil.connectToDevice(Configuration.getScaleAddress(parentActivity), serviceUUID, notifyUUID, writerUUID,BluetoothService.INTENT_SCALE_SERVICE,1);	
			}else{
				BLEServiceUtil.scanDevices();
			}
    	}
	}
	
 
	@Override
	public boolean isConnected(){
		// Connection state is looked up by the stored scale address, so it reports false whenever
		// no address is saved.
		return BLEServiceUtil.isConnected(Configuration.getScaleAddress(parentActivity));
	}
	
	@Override
	public void onDisconnected() {
		// Either button may be missing from the activity, hence the null checks; connected and
		// disconnected states show exactly one of the two.
		if(parentActivity.getConnectionButton() != null){
			parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
		}
		
		if(parentActivity.getTakeOverButton() != null){
			parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onConnected() {
		if(parentActivity.getConnectionButton() != null){
			parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
		}
		
		if(parentActivity.getTakeOverButton() != null){
			parentActivity.getTakeOverButton().setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The regex takes the first run of digits, a comma or dot, and optional digits. The separator
	 * is first turned into '.' and then every '.' into the locale's separator. For example, "ST,GS
	 * 12,35 kg" gives "12,35", then "12.35", then "12,35" under a comma locale, which parses to
	 * 12.35. Null input only clears currentWeight, and parse errors are logged and shown in a
	 * dialog.
	 */
	@Override
	public void onDataReceived(String rawData) {
		try {
			if(rawData != null){
				// extract the numeric weight and normalise the decimal separator before parsing
				String sEinWaage=StringUtil.extract(rawData,"\\d+(\\,|\\.)\\d*"); 
			    String weight = sEinWaage.replace(',', '.').replace('.', formatWeight.getDecimalFormatSymbols().getDecimalSeparator());
			    weight = weight.trim();
			    // With this set, parse returns a BigDecimal, so the cast below holds and no binary
			    // floating-point rounding happens.
			    formatWeight.setParseBigDecimal(true);
				BigDecimal fWert =(BigDecimal) formatWeight.parse(weight);
				currentWeight = fWert;
				parentActivity.handleWeightData(fWert);
			}else{
				currentWeight = null;
			}
		} catch (Exception e) {
			 Log.e(TAG, e.getMessage(),e);
			 DialogUtil.showDialog(parentActivity, e.getMessage()); 
		 
		}
	}
	
	@Override
	public void sendData(){
			// Clears the previous reading first, so isDataAvailable stays false until the reply to
			// this command has been parsed.
			currentWeight = null;
			// The fixed command text, terminated by CR LF, goes to the stored scale address.
			BLEServiceUtil.writeMessage(Configuration.getScaleAddress(parentActivity),BluetoothService.INTENT_SCALE_SERVICE,"SI"+"\r\n");
	}
	
	 
	@Override
	public void disconnect() {
		BLEServiceUtil.disconnect(Configuration.getScaleAddress(parentActivity));
	}
	
	@Override
	public int getMode() {
		return -1;
	}

	@Override
	public boolean isDataAvailable() {
		return currentWeight != null;
	}
	
	public void setParentActivity(WeightBaseActivity parentActivity){
		this.parentActivity = parentActivity;
	}
	
	/**
	 * A single listener serves both buttons. Their visibility is set from the live connection
	 * state, so a reused instance shows the right button on a new activity.
	 */
	public void registerButtonListener(){
		ButtonListener listener = new ButtonListener();
		if(parentActivity.getConnectionButton() != null){
			parentActivity.getConnectionButton().setOnClickListener(listener);
			if(this.isConnected()){
				parentActivity.getConnectionButton().setVisibility(View.INVISIBLE);
			}else{
				parentActivity.getConnectionButton().setVisibility(View.VISIBLE);
			}
		}
		if(parentActivity.getTakeOverButton() != null){
			parentActivity.getTakeOverButton().setOnClickListener(listener);
			if(this.isConnected()){
				parentActivity.getTakeOverButton().setVisibility(View.VISIBLE); 
			}else{
				parentActivity.getTakeOverButton().setVisibility(View.INVISIBLE);
			}	
		}
	}
	
	private class ButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Views are told apart by id. Clearing the failure flag first lets a manual retry get
			// past the check in connectToDevice.
			if(v.getId() == parentActivity.getConnectionButton().getId()){	
				Configuration.remove("scaleConnectionFailed");
				connectToDevice();
			}else if(v.getId() == parentActivity.getTakeOverButton().getId()){
				sendData();	
			} 
		}
	}

	@Override
	public void onStop() {
	}
 
	@Override
	public void setMode(int iMode) {
		
	}

	@Override
	public void writeMessage(String message) {
		
	}



	@Override
	public void scan() {
		
	}



	@Override
	public void stopScan() {
		
	}



	@Override
	public void writeMessage(byte[] message) {
		
	}



	@Override
	public void onDataReceived(byte[] data) {
		
	}
}
