/*
 * Declares the callbacks a concrete Bluetooth receiver must supply: broadcast handling, connect
 * and disconnect notifications, scanning, writing and receiving text messages, and a connection
 * check. Two integer constants name single and multi scan modes.
 */
package com.dorrarel.spmobile.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BluetoothReceiver extends BroadcastReceiver {
	
	public static final int MODE_SIGLE_SCAN = 1;	
	public static final int MODE_MULTI_SCAN = 2;	
	
	@Override
	public abstract void onReceive(Context context, Intent intent);		
	public abstract void onConnected();		
	public abstract void onDisconnected();		
	public abstract void scan();		
	public abstract void writeMessage(String strMessage);	
	public abstract void connectToDevice();
	public abstract boolean isConnected();	
	public abstract void onDataReceived(String strMessage);	
	
}
