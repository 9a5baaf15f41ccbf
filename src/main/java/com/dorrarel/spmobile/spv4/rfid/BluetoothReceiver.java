/*
 * Base type for Bluetooth-connected tag readers. Each concrete reader is a BroadcastReceiver that
 * gets connection events and data from the Bluetooth service as intents and must provide connect,
 * write, scan and mode operations. The two mode constants choose between stopping after one read
 * and reading continuously.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class BluetoothReceiver extends BroadcastReceiver {
	
	/**
	 * Single scan lets a reader stop after the first accepted read, as AT288Receiver does; multi
	 * scan keeps reading.
	 */
	public static final int MODE_SIGLE_SCAN = 1;
	public static final int MODE_MULTI_SCAN = 2;
	
	/**
	 * Static, so a subclass can only hide it with its own static method, as AWRDefaultReceiver
	 * does; calls through this class always get an empty string.
	 */
	public static String getTypeName() {
		return "";
	}
	
	/**
	 * Static and always true here; a subclass can only hide it with a static method of its own.
	 */
	public static boolean isAvailable() {
		return true;
	}

    public abstract void onReceive(Context context, Intent intent);
    
    public abstract void connectToDevice();
    
    public abstract boolean isConnected();
    
    public abstract void writeMessage(String message);
    
    public abstract void writeMessage(byte[] data);
    
    public abstract void onDisconnected();
    
    public abstract void onConnected();
    
	public abstract void onDataReceived(byte[] buffer);
	
	public abstract void onDataReceived(String data);
	
	public abstract void onStop();
	
	public abstract void disconnect();
	
	public abstract int getMode();
	
	public abstract void setMode(int mode);

	public abstract boolean isDataAvailable();
	
	public abstract void scan();
	
	public abstract void stopScan();

    public abstract void sendData();

}
