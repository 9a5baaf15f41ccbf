/*
 * Handles hardware key broadcasts from IDTRONIC devices. On key-down of the left, right or F1 code
 * it triggers the connected reader, checking IDTRONICUtil before IDTRONIC_UHFUtil.
 */
package com.dorrarel.spmobile.spv4.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dorrarel.spmobile.spv4.qrcode.IDTRONIC_QRCodeUtil;

public class IDTRONICKeyReceiver extends BroadcastReceiver {
	private static final String TAG = IDTRONICKeyReceiver.class.getSimpleName();

	public static final Integer BTN_LEFT = 133;
	public static final Integer BTN_RIGHT = 135;
	public static final Integer BTN_F1 = 131;

	@Override
    public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		if (extras != null) {
			Integer keyCode = (Integer) extras.get("keyCode");
			Boolean keyDown = (Boolean) extras.get("keydown");
			
			if (keyCode != null && keyDown != null && keyDown.booleanValue()) {
				// The left key does nothing while IDTRONIC_QRCodeUtil reports active; right and F1
				// still trigger.
				if (IDTRONIC_QRCodeUtil.isActive() && keyCode.equals(BTN_LEFT)) {
					return;
				}
				
				if (keyCode.equals(BTN_LEFT) || keyCode.equals(BTN_RIGHT) || keyCode.equals(BTN_F1)) {
					if (IDTRONICUtil.isConnected()) {
						IDTRONICUtil.scan();
					}
					else if (IDTRONIC_UHFUtil.isConnected()) {
						// On the UHF reader, a press stops a running scan only in mode 2 and
						// starts a scan when idle; a running scan in any other mode is left alone.
						if (IDTRONIC_UHFUtil.isScanning() && IDTRONIC_UHFUtil.getMode() == 2) {
							IDTRONIC_UHFUtil.stopScan();
						}
						else if (!IDTRONIC_UHFUtil.isScanning()) {
							IDTRONIC_UHFUtil.scan();
						}
					}					
		        }								
			}
		}
		
		Log.d(TAG, "ACTION:" + intent.getAction());
    }
	
	
}
