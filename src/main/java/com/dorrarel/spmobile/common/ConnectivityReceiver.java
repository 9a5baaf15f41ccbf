/*
 * Receives the local server-state broadcasts sent by ConnectivityUtil and passes them on to an
 * IServerStateListener as serverGoneOnline or serverGoneOffline. When the server is reported
 * offline and the state has just changed, it also shows a long, vertically centred toast with the
 * server-not-available message, so repeated offline checks do not show it again.
 */
package com.dorrarel.spmobile.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrarel.spmobile.R;

public class ConnectivityReceiver extends BroadcastReceiver  {

    private IServerStateListener listener;
    
    public ConnectivityReceiver() {
        super();
    }

    public ConnectivityReceiver(IServerStateListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        Boolean online = intent.getBooleanExtra(ConnectivityUtil.SERVER_ONLINE, false);
        // Defaults to true when the extra is missing, so a broadcast without it counts as a
        // change.
        Boolean stateChanged = intent.getBooleanExtra(ConnectivityUtil.SERVER_STATE_CHANGED, true);
        
        if(online) {
            listener.serverGoneOnline();
        } else {
            listener.serverGoneOffline();
            if (stateChanged && !online) {
                Toast msg = Toast.makeText(context, context.getString(R.string.message_server_not_available), Toast.LENGTH_LONG);
                LinearLayout layout = (LinearLayout) msg.getView();
                if (layout != null && layout.getChildCount() > 0 && layout.getChildAt(0) instanceof TextView) {
                    TextView messageTextView = (TextView)layout.getChildAt(0);
                    msg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    msg.show();
                }
            }
        }
    }
}
