/*
 * Runs ConnectivityUtil.checkServerState off the UI thread, using the Context passed to execute
 * and that Context's ConnectivityManager, but only when a host is configured.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.dorrarel.spmobile.spv4.R;

public class ServerStateTask extends AsyncTask<Context, Void, String>{

    private Context context;
    
    @Override
    protected String doInBackground(Context... params) {
        // The Context is kept in a field because onPostExecute needs it after the background work
        // ends.
        this.context = params[0];
        // Without a configured "host" entry, no check is made.
        if(Configuration.get("host") != null){
            ConnectivityManager connMgr = (ConnectivityManager) 
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityUtil.checkServerState(context, connMgr);
        }
        return null;
    }
    
    @Override
    protected void onPostExecute(String result) {
        ImageView myImage = (ImageView) LayoutInflater.from(context)
                .inflate(R.layout.serverstate, null).findViewById(R.id.serverState);
    }

}
