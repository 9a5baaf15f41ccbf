/*
 * Holds one BLEService in static fields so that any component can scan, connect, write and
 * disconnect without keeping its own reference. init() must run first. The isConnected, disconnect
 * and write helpers return quietly before init(), while connectToDevice and scanDevices call the
 * service directly.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BLEServiceUtil {

    private static BLEService bleService;
    private static BLEServiceConnection bleServiceConnection;
    private static Context context;
    private static boolean connected = false;

    public static void init(Context context) {
        BLEServiceUtil.context = context;
        // Each call builds a new BLEService, which runs start() again; the previous instance and
        // its connections are then no longer reachable from here.
        bleService = new BLEService(context);
    }


    public static boolean isConnected(String macAddress) {
        if (bleService != null) {
            return bleService.isConnected(macAddress);
        }
        return false;
    }

    public static boolean isServiceRunning() {
        return (bleService != null);
    }

    public static void disconnectAll() {
        if (bleService != null) {
            bleService.disconnectAll();
        }
    }

    public static void disconnect(String macAddress) {
        if (bleService != null) {
            bleService.disconnect(macAddress);
        }
    }

    public static void writeMessage(String macAddress, String intentName, String message) {
        if (bleService != null) {
            bleService.writeMessageToDevice(macAddress, intentName, message);
        }
    }

    public static void writeMessage(String macAddress, String intentName, byte[] data) {
        if (bleService != null) {
            bleService.writeMessageToDevice(macAddress, intentName, data);
        }
    }

    public static void connectToDevice(String macAddress, String serviceUUID, String notifyUUID, String writeUUID, String intentName, int DATA_TYPE) {
        // A null address makes no connection and instead reruns start(), which re-checks BLE
        // support and prompts to enable Bluetooth.
        if (macAddress == null) {
            bleService.start();
        } else {
            bleService.connectToDevice(macAddress, serviceUUID, notifyUUID, writeUUID, intentName,  DATA_TYPE);
        }
    }

    public static void scanDevices() {
        bleService.scanLeDevice(true);
    }

    static class BLEServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder must be a BLEServiceBinder; the instance it returns replaces the one
            // created by init().
            BLEServiceUtil.bleService = ((BLEService.BLEServiceBinder) iBinder).getServiceInstance();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) { }
    }
}
