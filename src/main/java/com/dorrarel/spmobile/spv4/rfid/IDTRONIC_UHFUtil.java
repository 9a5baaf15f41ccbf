/*
 * Wraps a bound IDTRONIC_UHFService behind static calls and listens for the "android.rfid.FUN_KEY"
 * broadcast through an IDTRONICKeyReceiver. init must run first: it stores the context, binds the
 * service and registers the receiver. The service instance only arrives later, in the connection
 * callback, so until then every call either does nothing or returns a default. A mode chosen
 * before binding is kept in a static field and pushed to the service once it connects.
 * disconnectAll closes the service and drops the receiver, while onDestroy unbinds.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.List;

public class IDTRONIC_UHFUtil {
    private static final String TAG = "IDTRONIC_UHFUtil";

    private static IDTRONICKeyReceiver keyReceiver;
    private static Context context;
    private static IDTRONIC_UHFService idTronicUHFService;
    private static IDTRONIC_UHFServiceConnection idTronicUHFServiceConnection;
    /**
     * -1 means no mode has been chosen yet; onServiceConnected forwards only values above -1, so a
     * mode set before binding is kept until the service exists.
     */
    private static int mode = -1;

    public static void init(Context context) {
        IDTRONIC_UHFUtil.context = context;
        IDTRONIC_UHFUtil.idTronicUHFServiceConnection = new IDTRONIC_UHFServiceConnection();
        Intent serviceIntent = new Intent(context, IDTRONIC_UHFService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. Binding is asynchronous, so
        // idTronicUHFService stays null until onServiceConnected runs.
        context.bindService(serviceIntent, idTronicUHFServiceConnection, Context.BIND_AUTO_CREATE);

        keyReceiver = new IDTRONICKeyReceiver();
        // On SDK O and above the receiver is registered with an explicit exported flag; older
        // versions use the overload without flags.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            IDTRONIC_UHFUtil.context.registerReceiver(keyReceiver, new IntentFilter("android.rfid.FUN_KEY"), Context.RECEIVER_EXPORTED);
        }
        else {
            IDTRONIC_UHFUtil.context.registerReceiver(keyReceiver, new IntentFilter("android.rfid.FUN_KEY"));
        }
    }

    public static void onDestroy() {
        // Guards against onDestroy being called before init, when there is nothing to unbind.
        if (IDTRONIC_UHFUtil.context == null || IDTRONIC_UHFUtil.idTronicUHFServiceConnection == null) {
            return;
        }

        ActivityManager mActivityManager = (ActivityManager) IDTRONIC_UHFUtil.context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for the whole list of running services rather than a capped
        // number.
        List<RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(Integer.MAX_VALUE);

        boolean isServiceRunning = false;
        for (RunningServiceInfo service : mServiceList) {
            if (IDTRONIC_UHFService.class.getName().equals(service.service.getClassName())) {
                isServiceRunning = true;
                break;
            }
        }

        // Unbinds only when the service class appears in the running list; otherwise the
        // connection is left as it is.
        if (isServiceRunning) {
            IDTRONIC_UHFUtil.context.unbindService(idTronicUHFServiceConnection);
        }
    }

    public static void disconnectAll() {
        if(idTronicUHFService != null){
            idTronicUHFService.Close();
            idTronicUHFService = null;
            // The receiver is unregistered only inside the service check, so it is dropped only if
            // a service instance had been bound. Nulling it keeps a second call from unregistering
            // it again.
            if(keyReceiver != null){
                IDTRONIC_UHFUtil.context.unregisterReceiver(keyReceiver);
                keyReceiver = null;
            }
        }
    }

    public static void scan(){
        if(idTronicUHFService != null){
             // Passes the fixed value 1500 to the service's scan.
             idTronicUHFService.scan(1500);
        }
    }

    public static void stopScan(){
        if(idTronicUHFService != null){
            idTronicUHFService.stopScan();
        }
    }

    public static void setMode(int mode){
        IDTRONIC_UHFUtil.mode = mode;
        if(idTronicUHFService != null){
            idTronicUHFService.setMode(mode);
        }
    }

    /**
     * Reads the live mode from the service when bound; otherwise it returns the last value given
     * to setMode, or -1 if there was none.
     */
    public static int getMode() {
        if(idTronicUHFService != null){
            return idTronicUHFService.getMode();
        }

        return mode;
    }

    public static boolean isConnected(){
        if(idTronicUHFService != null){
            return idTronicUHFService.isConnected();
        }else{
            return false;
        }
    }

    public static boolean isServiceStarted() {
        // True once onServiceConnected has stored the instance, even if the reader itself is not
        // yet connected.
        return idTronicUHFService != null;
    }

    public static void setOutputPower(int power) {
        if(idTronicUHFService != null){
            idTronicUHFService.setOutputPower(power);
        }
    }

    public static boolean isScanning() {
        if(idTronicUHFService != null){
            return idTronicUHFService.isScanning();
        }
        return false;
    }

    static class IDTRONIC_UHFServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder localBinder) {
            // The binder is cast to the service's own binder type, so this connection works only
            // with IDTRONIC_UHFService.
            idTronicUHFService = ((IDTRONIC_UHFService.IDTRONIC_UHFServiceBinder) localBinder).getServiceInstance();
            if(mode > -1){
                idTronicUHFService.setMode(mode);
            }

            // Announces the bound service on INTENT_IDTRONIC_UHF_SERVICE with the service-started
            // extra set to true, so listeners can react to it.
            Intent intent = new Intent(IDTRONIC_UHFService.INTENT_IDTRONIC_UHF_SERVICE);
            intent.putExtra(BluetoothService.ACTION_SERVICE_STARTET, true);
            IDTRONIC_UHFUtil.context.sendBroadcast(intent);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
