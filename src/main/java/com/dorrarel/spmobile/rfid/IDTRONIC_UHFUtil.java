/*
 * Keeps one process-wide binding to IDTRONIC_UHFService, plus a receiver for the
 * "android.rfid.FUN_KEY" broadcast, in static fields. init must run first: it stores the context,
 * binds the service and registers the receiver. Until onServiceConnected stores the service
 * instance, the service calls do nothing, isConnected returns false, and the mode is only cached.
 * onDestroy later uses the same stored context and connection to unbind.
 */
package com.dorrarel.spmobile.rfid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

public class IDTRONIC_UHFUtil {
    private static IDTRONIC_UHFServiceConnection idTronicUHFServiceConnection;
    private static IDTRONIC_UHFService idTronicUHFService;
    private static Context context;
    private static IDTRONICKeyReceiver idtronicKeyReceiver;
    private static int mode = -1;
    private static String TAG = IDTRONIC_UHFUtil.class.getSimpleName();

    /**
     * Any receiver left by an earlier init is unregistered through the old stored context before
     * that context is replaced, because a receiver must be unregistered from the context it was
     * registered on.
     */
    public static void init(final Context context) {
        if (idtronicKeyReceiver != null) {
            IDTRONIC_UHFUtil.context.unregisterReceiver(idtronicKeyReceiver);
            idtronicKeyReceiver = null;
        }
        IDTRONIC_UHFUtil.context = context;
        idTronicUHFServiceConnection = new IDTRONIC_UHFServiceConnection();
        final Intent intent = new Intent(context, IDTRONIC_UHFService.class);

        // BIND_AUTO_CREATE creates the service if needed. Binding is asynchronous, so
        // idTronicUHFService stays null until onServiceConnected runs, and calls made right after
        // init have no effect.
        context.bindService(intent, idTronicUHFServiceConnection, Context.BIND_AUTO_CREATE);

        final IntentFilter iFilter = new IntentFilter("android.rfid.FUN_KEY");
        idtronicKeyReceiver = new IDTRONICKeyReceiver();
        context.registerReceiver(idtronicKeyReceiver, iFilter);
    }

    /**
     * Requires an earlier init, because it unbinds the connection through the context that init
     * stored.
     */
    public static void onDestroy() {
        context.unbindService(idTronicUHFServiceConnection);
        if (idtronicKeyReceiver != null) {
            context.unregisterReceiver(idtronicKeyReceiver);
            idtronicKeyReceiver = null;
        }
    }

    public static void disconnectAll() {
        if (idTronicUHFService != null)
            idTronicUHFService.Close();
    }

    public static void connect() {
        if (idTronicUHFService != null) {
            idTronicUHFService.start();
        }
    }

    /**
     * A scan first opens the reader connection when it is not open. It then passes 5000 to the
     * service's scan.
     */
    public static void scan() {
        if (idTronicUHFService != null) {
            if (!idTronicUHFService.isConnected()) {
                idTronicUHFService.start();
            }
            idTronicUHFService.scan(5000);
        }
    }

    /**
     * The mode is cached even when the service is not yet bound, so onServiceConnected can apply
     * it once binding completes.
     */
    public static void setMode(int mode) {
        IDTRONIC_UHFUtil.mode = mode;
        if (idTronicUHFService != null)
            idTronicUHFService.setMode(mode);
    }

    /**
     * Before binding, this returns the cached value, which is -1 if setMode was never called.
     */
    public static int getMode() {
        return idTronicUHFService != null ? idTronicUHFService.getMode() : mode;
    }

    public static boolean isConnected() {
        return idTronicUHFService != null && idTronicUHFService.isConnected();
    }

    public static boolean isServiceStarted() {
        return idTronicUHFService != null;
    }

    static class IDTRONIC_UHFServiceConnection implements ServiceConnection {

        public void onServiceDisconnected(final ComponentName name) {
            // called upon crash of the service, not called if the service is killed by a stop Service call
        }

        /**
         * The cached mode is pushed to the service only if setMode gave a value above -1. The
         * broadcast, with ACTION_SERVICE_STARTET set to true, tells listeners that the service can
         * now be used.
         */
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            idTronicUHFService = ((IDTRONIC_UHFService.IDTRONIC_UHFServiceBinder) service).getServiceInstance();
            if (mode > -1)
                idTronicUHFService.setMode(mode);

            final Intent intent = new Intent("com.dorrarel.spmobile.spv4.rfid.intentIdTronicUhfService");
            intent.putExtra(BluetoothService.ACTION_SERVICE_STARTET, true);

            context.sendBroadcast(intent);
        }
    }
}
