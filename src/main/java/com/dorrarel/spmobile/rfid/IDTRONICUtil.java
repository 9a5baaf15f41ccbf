/*
 * Static front end for IDTRONICService. init() binds the service with auto-create, which runs its
 * start(). Once the connection callback stores the instance, scan(), disconnectAll() and
 * isConnected() forward to it; before that they do nothing or return false. init() must run before
 * onDestroy(), which uses the saved context.
 */
package com.dorrarel.spmobile.rfid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;

public class IDTRONICUtil {
    private static IDTRONICServiceConnection idTronicServiceConnection;
    private static IDTRONICService idTronicService;
    private static Context context;
    private static String TAG = IDTRONICUtil.class.getSimpleName();

    public static void init(Context ctx) {
        context = ctx;
        idTronicServiceConnection = new IDTRONICServiceConnection();
        Intent intent = new Intent(ctx, IDTRONICService.class);
        ctx.bindService(intent, idTronicServiceConnection,
                Context.BIND_AUTO_CREATE);
        // Also listens for the android.rfid.FUN_KEY broadcast through a new IDTRONICKeyReceiver,
        // registered again on each init() call.
        context.registerReceiver(new IDTRONICKeyReceiver(), new IntentFilter("android.rfid.FUN_KEY"));
    }


    public static void onDestroy() {
        context.unbindService(idTronicServiceConnection);
    }


    public static void disconnectAll() {

        if (idTronicService != null) {
            idTronicService.Close();
        }
    }

    /**
     * starts a scan with a timeout of 5 seconds
     */
    public static void scan() {
        if (idTronicService != null) {
            idTronicService.scan(5 * 1000);
        }
    }

    public static boolean isServiceStarted() {
        return idTronicService != null;
    }


    public static boolean isConnected() {
        if (idTronicService != null)
            return idTronicService.isConnected();
        else
            return false;
    }

    static class IDTRONICServiceConnection implements ServiceConnection {
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast holds because IDTRONICService.onBind returns an IDTRONICServiceBinder; the
            // broadcast then tells listeners on INTENT_IDTRONIC_SERVICE that the service is
            // usable.
            idTronicService = ((IDTRONICService.IDTRONICServiceBinder) service).getServiceInstance();
            Intent broadcast = new Intent(IDTRONICService.INTENT_IDTRONIC_SERVICE);
            broadcast.putExtra(BluetoothService.ACTION_SERVICE_STARTET, true);
            context.sendBroadcast(broadcast);
        }

        public void onServiceDisconnected(ComponentName className) {

        }

    }

}
