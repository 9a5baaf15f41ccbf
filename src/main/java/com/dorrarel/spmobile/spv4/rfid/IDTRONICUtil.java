/*
 * Holds the bound reader service in static fields for the rest of the app. init binds
 * IDTRONICService with auto-create and registers IDTRONICKeyReceiver for the
 * "android.rfid.FUN_KEY" broadcast. When binding completes, the connection stores the service and
 * broadcasts the service-started extra, which IDTRONICReceiver waits for. Until then scan and
 * disconnectAll do nothing, and isServiceStarted and isConnected return false.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

public class IDTRONICUtil {
	private static IDTRONICServiceConnection idTronicServiceConnection;
	private static Context context;
	private static String TAG = "IDTRONICUtil";
	private static IDTRONICService idTronicService;

	public static void init(Context context) {
		IDTRONICUtil.context = context;
		
		
		idTronicServiceConnection =  new IDTRONICServiceConnection();
		
		Intent gattServiceIntent = new Intent(context, IDTRONICService.class);
		context.bindService(gattServiceIntent, idTronicServiceConnection, Context.BIND_AUTO_CREATE);

		IDTRONICKeyReceiver idTRONICKeyReceiver = new IDTRONICKeyReceiver();
		IntentFilter filter =new IntentFilter("android.rfid.FUN_KEY");
		if (Build.VERSION.SDK_INT >= 26) {
			context.registerReceiver(idTRONICKeyReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(idTRONICKeyReceiver, filter);
		}
	}

	/**
	 * Uses the context and connection stored by init, so it must only follow init.
	 */
	public static void onDestroy() {
		context.unbindService(idTronicServiceConnection);
	}

	public static void disconnectAll() {
		if (idTronicService != null) {
			idTronicService.Close();
		}
	}

	
	public static void scan() {
		if (idTronicService != null) {
			// The scan waits up to 5000 ms for a telegram.
			idTronicService.scan(5000); 
		}
	}
	public static boolean isServiceStarted() {
		return (idTronicService != null);	
	}
	
	public static boolean isConnected() {
		if (idTronicService != null) {
			return idTronicService.isConnected(); 
		} else {
			return false;
		}
	}

	static class IDTRONICServiceConnection implements ServiceConnection {


		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

			// Stored first, so listeners of the following broadcast already see isServiceStarted
			// as true.
			IDTRONICUtil.idTronicService =  ((IDTRONICService.IDTRONICServiceBinder) iBinder).getServiceInstance();
			Intent intent = new Intent(IDTRONICService.INTENT_IDTRONIC_SERVICE);
			intent.putExtra(BluetoothService.ACTION_SERVICE_STARTET,  true);
			context.sendBroadcast(intent);

		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			
			
		}
	}
}
