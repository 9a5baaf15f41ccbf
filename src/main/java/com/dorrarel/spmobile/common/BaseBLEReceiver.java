/*
 * Turns the service's broadcasts into UI actions for a host activity. State changes, missing
 * devices and connection errors become toasts, a scanned device list becomes a picker dialog, and
 * weights are passed on. onReceive checks the intent's extras in a fixed order, handles only the
 * first one present, then calls the matching abstract hook that a subclass implements.
 * connectToDevice shows a progress dialog, which the next received broadcast dismisses, and either
 * starts the service through BLEServiceUtil or asks it to connect to the saved address.
 */
package com.dorrarel.spmobile.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dorrarel.spmobile.MyProgressDialog;
import com.dorrarel.spmobile.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseBLEReceiver extends BroadcastReceiver {
	private Activity parantActivity;
	private Dialog connectionProgress = null;
	public BaseBLEReceiver(Activity parantActivity) {
		this.parantActivity = parantActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Any broadcast ends the wait, whether it reports success, failure or a device list.
		if(connectionProgress!=null)
			connectionProgress.dismiss();

		if (intent.getStringExtra(BLEService.ACTION_WEIGHT_CHANGED) != null) {
			onDataReceived(intent
					.getStringExtra(BLEService.ACTION_WEIGHT_CHANGED));
		} else if (intent.getStringExtra(BLEService.ACTION_STATE_CHANGED) != null) {

			// The state value is used as the name of a string resource, which is then formatted
			// with the state code, or -1 when the code is absent.
			int resString = parantActivity.getResources().getIdentifier(
					intent.getStringExtra(BLEService.ACTION_STATE_CHANGED),
					"string", parantActivity.getPackageName());

			Toast.makeText(parantActivity,
					parantActivity.getString(resString,intent.getIntExtra(BLEService.STATE_CODE,-1)), Toast.LENGTH_SHORT)
					.show();

			onStateChanged(intent.getIntExtra(BLEService.STATE_CODE,-1));

		} else if (intent.getStringExtra(BLEService.ACTION_NO_DEVICES_FOUND) != null) {

			int resString = parantActivity.getResources().getIdentifier(
					BLEService.ACTION_NO_DEVICES_FOUND, "string",
					parantActivity.getPackageName());

			Toast.makeText(parantActivity,
					parantActivity.getString(resString), Toast.LENGTH_SHORT)
					.show();

			onNoDevicesFound();

		} else if (intent
				.getSerializableExtra(BLEService.ACTION_DEVICELIST) != null) {
			
			// The dialog's rows are built from this list in the same order, so a clicked position
			// indexes the matching device.
			final List<BluetoothDevice> lstDevices = (List<BluetoothDevice>) intent.getSerializableExtra(BLEService.ACTION_DEVICELIST);
			
			Iterator<BluetoothDevice> itDevices = lstDevices.iterator();
			
			List<String> devices = new ArrayList<String>();
			
			while(itDevices.hasNext()) {
				
				BluetoothDevice device = (BluetoothDevice)itDevices.next();
				devices.add(device.getName()+"("+device.getAddress()+")");
			}
			
			AlertDialog.Builder bldrSelection = new AlertDialog.Builder(parantActivity);
	        LayoutInflater inflater = LayoutInflater.from(parantActivity);

	        View dialogView = inflater.inflate(R.layout.device_list, null);
	        bldrSelection.setView(dialogView);
	        // The dialog cannot be cancelled, so it closes only when a device is picked.
	        bldrSelection.setCancelable(false);
	        final Dialog dialog = bldrSelection.create();
	        
	        ListView lstView = (ListView) dialogView.findViewById(R.id.deviceList);
	        
	        ArrayAdapter<String> adapter = new ArrayAdapter<String>(parantActivity,
	          android.R.layout.simple_list_item_1, devices);
	        lstView.setAdapter(adapter);
	        lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				    	
				    	try {
							BluetoothDevice selectedDevice = (BluetoothDevice) lstDevices.get(position);
							dialog.dismiss();
							BLEServiceUtil.connectToDevice(selectedDevice.getAddress());
							
							// The address is stored in Configuration and persisted, so later
							// service starts connect directly instead of scanning.
							Configuration.put("scale_address",selectedDevice.getAddress());
							
							DataUtil.saveConfiguration("scale_address", selectedDevice.getAddress());

							
						} catch(Exception e) {
							
							DialogUtil.showDialog(parantActivity, e.getMessage());
							
						}
					}
	        });
	        dialog.show();

		}else if (intent.getStringExtra(BLEService.ACTION_CONNECTIONERROR) != null) {

			int resString = parantActivity.getResources().getIdentifier(
					BLEService.ACTION_CONNECTIONERROR, "string",
					parantActivity.getPackageName());

			Toast.makeText(parantActivity,parantActivity.getString(resString,intent.getStringExtra(BLEService.ACTION_CONNECTIONERROR)),
					Toast.LENGTH_LONG).show();
			
			
			// Dropping the address makes the next start scan again instead of retrying the same
			// device.
			Configuration.remove("scale_address");
			

			onConnectionError(intent
					.getStringExtra(BLEService.ACTION_CONNECTIONERROR));

		}

	}

	protected abstract void onStateChanged(int stateCode);

	protected abstract void onNoDevicesFound();

	protected abstract void onDataReceived(String currentWeight);
	
	protected abstract void onConnectionError(String errorMessage);

	public void connectToDevice() {
		connectionProgress  = MyProgressDialog.create(parantActivity, R.string.title_connect_scale, null);
		connectionProgress.show();
		
		// A newly started service uses the saved address or scans on its own; a service that is
		// already running is told to connect to the saved address.
		if(!BLEServiceUtil.isServiceRunning()) {
			BLEServiceUtil.init(parantActivity);
		} else {
        	BLEServiceUtil.connectToDevice(com.dorrarel.spmobile.common.Configuration.get("scale_address"));
        }
	}
	
	public boolean isConnected(){
		return BLEServiceUtil.isConnected();
	}
	


}
