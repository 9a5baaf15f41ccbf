/*
 * Tracks whether the web service is reachable and logs the user in to it. checkServerState probes
 * a ping URL built from the configured host and hands the outcome to setState, which keeps the
 * static online flag and, through sendMessage, broadcasts the state and whether it changed to
 * ConnectivityReceiver. login posts the configured credentials and device details to the login URL
 * and turns the XML reply into a LoginDTO stored in Configuration. The online flag starts as true
 * and reset puts it back there.
 */
package com.dorrarel.spmobile.common;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorrarel.spmobile.dto.LoginDTO;
import com.dorrarel.spmobile.exceptions.BusinessException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DateConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ConnectivityUtil {
    
    /**
     * Action of the state broadcast; only local receivers registered for this action get it.
     */
    public static final String SERVER_STATE = "com.dorrarel.spmobile.serverState";
    /**
     * Extra keys that ConnectivityReceiver.onReceive reads back.
     */
    public static final String SERVER_STATE_CHANGED = "server_state_changed";
    public static final String SERVER_ONLINE = "online";
    private static String TAG = "ConnectivityUtil";
    /**
     * Last known server state, shared by all callers; it starts as true so the first offline
     * result counts as a change.
     */
    private static Boolean online = true;
    
    private static TrustManager[] trustAllCerts = new TrustManager[] {
        new X509TrustManager() {
            
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
            
            @Override
            public void checkClientTrusted(final X509Certificate[] chain,
                                           final String authType) {
                Log.d(TAG, "checkClientTrusted");
            }
            
            @Override
            public void checkServerTrusted(final X509Certificate[] chain,
                                           final String authType) {
                Log.d(TAG, "checkServerTrusted");
            }
        }
    };
    
    static SSLContext sc;
    static HostnameVerifier hn;
    
    static {
        try {
            sc = SSLContext.getInstance("TLS");
            sc.init(null,
                    trustAllCerts,
                    new SecureRandom());
            hn =  new HostnameVerifier(){
                
                @Override
                public boolean verify(String hostname,
                                      SSLSession sslSession) {
                    return true;
                }
            };    
        } catch (Exception e) {
            Log.e(TAG, "error initializing RaWSRestClient", e);
        }
    }
    
    /**
     * Checks the server state and sends corresponding message.
     * 
     * @param context the application context
     * @param cm the application connectivity manager
     */
    public static boolean checkServerState(final Context context, final ConnectivityManager cm) {
        // Without an active network the server is reported offline at once, without any request.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            
            HttpURLConnection urlConnection;
            try {
                // The host value is concatenated directly in front of the path, so it must end
                // with a slash.
                urlConnection = (HttpURLConnection) (
                    new URL(Configuration.get("host") + "smallpigweb/services/smallpigws/ping")
                ).openConnection();
                // HEAD asks only for the status line and headers, and the five-second limit covers
                // connecting only, not reading the reply.
                urlConnection.setRequestMethod("HEAD");
                urlConnection.setConnectTimeout(5000);
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    setState(context, true);
                    return true;
                } else if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
                    String location = 
                        urlConnection.getHeaderField("location");
                    urlConnection = 
                        (HttpURLConnection) (new URL(location)).openConnection();
                    urlConnection.setRequestMethod("HEAD");
                    urlConnection.setConnectTimeout(5000);
                    boolean redirectOnline =
                        urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
                    setState(context, redirectOnline);
                    return redirectOnline;
                } else {
                    setState(context, false);
                    return false;
                }
            } catch (SocketTimeoutException ste) {
                setState(context, false);
                return false;
            } catch (Exception e) {
                Log.e(TAG, "error checking server state", e);
                setState(context, false);
                return false;
            }
        } else {
            setState(context, false);
            return false;
        }
    }
    
    /**
     * Set application to online or offline.
     * 
     * @param context application context
     * @param state online state
     */
    private static void setState(final Context context, final Boolean state) {
        // True when the new state differs from the stored one or nothing is stored. Example:
        // stored true and the probe fails, so changed is true and the receiver shows its toast;
        // the next failed probe gives false and only the listener hears of it.
        Boolean stateChanged = (online != null && online != state) || online == null;
        online = state;
        // A broadcast goes out on every check, changed or not, so listeners are refreshed each
        // time.
        sendMessage(context, stateChanged, online);
    }
    
    /**
     * Send a message about current server state.
     * 
     * @param context the application context
     * @param stateChanged whether the server state has changed
     * @param message the server state
     */
    private static void sendMessage(final Context context, 
                                    final Boolean stateChanged, 
                                    final Boolean message) {
        // Sent through LocalBroadcastManager, so the intent is delivered only inside this app's
        // process.
        Intent intent = new Intent(context, ConnectivityReceiver.class);
        intent.setAction(SERVER_STATE);
        intent.putExtra(SERVER_ONLINE, message);
        intent.putExtra(SERVER_STATE_CHANGED, stateChanged);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
    
    /**
     * Log into Server.
     * 
     * @throws BusinessException something went wrong while log in
     */
    public static LoginDTO login() throws BusinessException {
        
        // Stays null when no username or password is configured or the server answers 200 with an
        // empty body; DataSynchronizationTask skips synchronization on null.
        LoginDTO loginDTO = null;
        
        if (Configuration.get("username") != null &&
            Configuration.get("password") != null) {
        
            try {
          
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                    Configuration.get("host") + "smallpigweb/services/smallpigws/login");
                
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("benutzername", Configuration.get("username")));
                nameValuePairs.add(new BasicNameValuePair("passwort", Configuration.get("password")));
                // System info is the OS version, SDK level, device, model and product joined with
                // slashes.
                nameValuePairs.add(new BasicNameValuePair("systeminfo", System.getProperty("os.version") + "/" + 
                                    Build.VERSION.SDK_INT  + "/" + 
                                    Build.DEVICE           + "/" +
                                    Build.MODEL            + "/" +
                                    Build.PRODUCT));
        
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                
                // The whole body is read before the status is checked, because on failure it
                // becomes the exception message; lines are joined without line breaks.
                BufferedReader in = new BufferedReader(
                    new InputStreamReader(entity.getContent())); 
                
                String line = null;
        
                StringBuilder result = new StringBuilder("");
                while((line = in.readLine()) != null) {
                    result.append(line);
                }
                
                // Releases the connection's resources once the body has been read.
                entity.consumeContent();
                
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    if (!"".equals(result.toString())) {
                        XStream xstream = new XStream(new DomDriver("UTF-8"));
                        // XStream's default security is switched on and then only types in the
                        // LoginDTO package and its subpackages are allowed, so other classes named
                        // in the reply are rejected.
                        XStream.setupDefaultSecurity(xstream);
                        xstream.allowTypesByWildcard(new String[] {
                            LoginDTO.class.getPackage().getName() + ".**"
                        });
                        xstream.processAnnotations(LoginDTO.class);
                        // Dates are written with the first, full timestamp pattern and read with
                        // either, so a timestamp and a bare year-month-day both parse.
                        String[] dateFormats = { "yyyy-MM-dd'T'HH:mm:ss'Z'",
                                                 "yyyy-MM-dd" };
                        xstream.registerConverter(new DateConverter("yyyy-MM-dd'T'HH:mm:ss'Z'", dateFormats));
                        // Elements without a matching LoginDTO field are skipped instead of
                        // failing the parse.
                        xstream.ignoreUnknownElements();
                        loginDTO = (LoginDTO) xstream.fromXML(result.toString());
                        Configuration.setLoginData(loginDTO);
                    }
                } else {
                    throw new BusinessException(result.toString());
                }
         
            } catch (BusinessException e) {
                throw e;
            } catch (Exception e) {
                Log.e(TAG, "error log into server", e);
                throw new BusinessException(e.getMessage());
            }
            
        }
        return loginDTO;
    }
    
    /**
     * @return if server is online
     */
    public static Boolean isOnline() {
        return online;
    }
    
    /**
     * Reset to start state - online
     */
    public static void reset() {
        online = true;
    }
    
}
