/*
 * Broadcast receiver that turns hardware key presses into scans. It reads the integer extra
 * keyCode and the boolean extra keydown; on a key-down for one of the three listed codes it scans
 * through IDTRONICUtil when that service is started and connected, otherwise through
 * IDTRONIC_UHFUtil when that service is started, connecting first if needed. Every broadcast has
 * its action logged.
 */
package com.dorrarel.spmobile.rfid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class IDTRONICKeyReceiver extends BroadcastReceiver {
	
	private final static String TAG = IDTRONICKeyReceiver.class.getSimpleName();

	public final static Integer BTN_F1 = 131;
	public final static Integer BTN_LEFT = 133;
	public final static Integer BTN_RIGHT = 135;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();

		if (bundle != null) {
			Integer keyCode = (Integer) bundle.get("keyCode");
			Boolean keyDown = (Boolean) bundle.get("keydown");

			if (keyCode != null && keyDown != null && keyDown
					&& (keyCode.equals(BTN_LEFT) || keyCode.equals(BTN_RIGHT) || keyCode.equals(BTN_F1))) {
				// scan on hardware button press
				if (IDTRONICUtil.isServiceStarted()) {
					// When IDTRONICUtil's service is started but not connected, the press is
					// dropped and the UHF path is not tried.
					if (IDTRONICUtil.isConnected()) {					
						IDTRONICUtil.scan();
					}
				}
				else if (IDTRONIC_UHFUtil.isServiceStarted()) {					
					if (!IDTRONIC_UHFUtil.isConnected()) {
						IDTRONIC_UHFUtil.connect();
					}
					IDTRONIC_UHFUtil.scan();					
				}
			}
			
		}

		Log.d(TAG, "ACTION:" + intent.getAction());
	}

}
