/*
 * Turns the server-state broadcasts sent by ConnectivityUtil into listener callbacks. An online
 * state calls serverGoneOnline. Anything else calls serverGoneOffline and, only when the state has
 * just changed, also shows a long toast saying the server is not available.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.spv4.R;

/**
 * Receives the intent on server connectivity state change.
 * 
 * 
 */
public class ConnectivityReceiver extends BroadcastReceiver {

	private IServerStateListener listener;

	public ConnectivityReceiver() {
		super();
	}
	
	public ConnectivityReceiver(IServerStateListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without the online extra is treated as offline.
		Boolean online = intent.getBooleanExtra(ConnectivityUtil.SERVER_ONLINE, false);
		// Defaults to true, so an offline broadcast lacking this extra still shows the toast.
		Boolean serverStateChanged = intent.getBooleanExtra(ConnectivityUtil.SERVER_STATE_CHANGED, true);

		if (online) {
			listener.serverGoneOnline();
		} else {
			listener.serverGoneOffline();
			
			if (!online && serverStateChanged) {
				Toast msg = Toast.makeText(context, context
						.getString(R.string.message_server_not_available),
						Toast.LENGTH_LONG);

				LinearLayout toastLayout = (LinearLayout) msg.getView();
				
				// Centred only if its view is a layout whose first child is a TextView.
				if ((toastLayout != null) && (toastLayout.getChildCount() > 0)) {
					if (toastLayout.getChildAt(0) instanceof TextView) {
						TextView toastTV = (TextView) toastLayout.getChildAt(0);
						msg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					}
				}
				msg.show();
			}
		}
	}

}
