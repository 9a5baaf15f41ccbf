/*
 * Logs USB attach and detach broadcasts from UsbManager under the tag UsbReceiver and takes no
 * other action; any other action logs a generic line.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.util.Log;

public class UsbReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
            Log.d("UsbReceiver", "device attached");

        } else if (intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {
            Log.d("UsbReceiver", "device detached");

        } else {
            Log.d("UsbReceiver", "device ....");

        }

    }

}
