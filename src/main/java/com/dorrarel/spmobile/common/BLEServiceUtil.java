/*
 * Keeps one shared BLEService in static fields: init builds it directly, which starts a scan or a
 * connection at once, and the other methods forward to it. isConnected and disconnect tolerate a
 * missing instance. A bound BLEServiceConnection can also swap in the instance returned by a
 * BLEServiceBinder.
 */
package com.dorrarel.spmobile.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BLEServiceUtil {


  private static Context context;

  /**
   * Null until init or onServiceConnected sets it; isServiceRunning reports only whether it is
   * set.
   */
  private static BLEService bleService;
  private static BLEServiceConnection bleServiceConnection;

  private static boolean connected;


  public static void init(Context ctxt) {
    context = ctxt;

    bleService = new BLEService(context);

  }


  static class BLEServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      bleService = ((BLEService.BLEServiceBinder)service).getServiceInstance();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
  }

  /**
   * A null address reruns start, which scans or connects to the stored address; this call fails if
   * init has not run.
   */
  public static void connectToDevice(String address) {

    if (address ==  null) {
      bleService.start();
    } else {
      bleService.connectToDevice(address);
    }

  }

  public static boolean isConnected() {
    if (bleService != null) {
      return bleService.isConnected();
    }
    return false;
  }

  public static boolean isServiceRunning() {
    return bleService != null;
  }

  public static void disconnect() {
    if (bleService != null) {
      bleService.disconnect();
    }
  }

}
