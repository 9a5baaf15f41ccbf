/*
 * Probes the configured server, logs in to it, and keeps a process-wide online flag that other
 * components learn about through broadcasts. checkServerState sends a HEAD request to the ping
 * endpoint under the configured host. On every outcome it goes through setState, which updates the
 * flag and broadcasts SERVER_STATE with the new state and whether it changed. login posts the
 * stored credentials plus device and app details and turns the XML reply into a LoginDTO kept in
 * Configuration. Both block on network I/O, so callers here run them in doInBackground.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.dorrarel.spmobile.spv4.StartActivity;
import com.dorrarel.spmobile.spv4.dto.LoginDTO;
import com.dorrarel.spmobile.spv4.dto.WurfVerwendungDTO;
import com.dorrarel.spmobile.spv4.exceptions.BusinessException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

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

	public static final String SERVER_ONLINE = "online";

	/**
	 * Action of the broadcast built by sendMessage; SERVER_ONLINE and SERVER_STATE_CHANGED are the
	 * keys of its two boolean extras.
	 */
	public static final String SERVER_STATE = "com.dorrarel.spmobile.serverState";
	
	public static final String SERVER_STATE_CHANGED = "server_state_changed";

	private static final String TAG = ConnectivityUtil.class.getSimpleName();

	/**
	 * Starts true and goes back to true on reset, so the first failed check after either counts as
	 * a change.
	 */
	private static Boolean online = true;

	public static boolean checkServerState(Context context, ConnectivityManager cm) {
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active or connecting network means offline, with no request sent.
		if (info == null || !info.isConnectedOrConnecting()) {
			setState(context, false);
			return false;
		}

		try {
			URL url = new URL(Configuration.get("host") + "/services/smallpigws/ping");
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("HEAD");
			// Only the connection attempt is limited to 5000 ms; reaching the limit throws
			// SocketTimeoutException, handled below as offline.
			conn.setConnectTimeout(5000);

			if (conn.getResponseCode() == 200) {
				setState(context, true);
				return true;
				
			} else if (conn.getResponseCode() == 302) {
				String loc = conn.getHeaderField("location");
				
				URL url2 = new URL(loc);
				
				HttpURLConnection conn2 = (HttpURLConnection) url2.openConnection();
				conn2.setRequestMethod("HEAD");
				conn2.setConnectTimeout(5000);
				
				if (conn2.getResponseCode() == 200) {
					setState(context, true);
					return true;
				}
			}
			
			setState(context, false);
			return false;
		} catch (SocketTimeoutException e) {
			setState(context, false);
			return false;
		} catch (Exception e) {
			Log.e(TAG, "error checking server state", e);
			setState(context, false);
			return false;
		}
	}

	private static void setState(Context context, Boolean state) {
		Boolean changed = false;

		// changed is true only when the new state differs from the previous one, e.g. true then
		// false; the broadcast is sent either way.
		if (online != state) {
			changed = true;
		}

		online = state;

		sendMessage(context, changed, state);
	}
	
	private static void sendMessage(Context context, Boolean stateChanged, Boolean state) {
		Intent intent = new Intent(ConnectivityUtil.SERVER_STATE);

		intent.putExtra(ConnectivityUtil.SERVER_ONLINE, state);
		
		intent.putExtra(ConnectivityUtil.SERVER_STATE_CHANGED, stateChanged);
		
		context.sendBroadcast(intent);
	}

	public static LoginDTO login(Context context) throws BusinessException {
		LoginDTO login = null;

		// Without both a stored username and a stored password, no request is made and null is
		// returned.
		if (Configuration.get("username") == null || Configuration.get("password") == null) {
			return login;
		}

		try {
			HttpClient httpclient = new DefaultHttpClient();

			HttpPost httppost = new HttpPost(Configuration.get("host")+ "/services/smallpigws/login");

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("benutzername", Configuration.get("username")));
			nameValuePairs.add(new BasicNameValuePair("passwort", Configuration.get("password")));
			nameValuePairs.add(new BasicNameValuePair("systeminfo", System.getProperty("os.version") + "/" + Build.VERSION.SDK_INT
							+ "/" + Build.DEVICE + "/" + Build.MODEL + "/" + Build.PRODUCT));
			
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(StartActivity.context.getPackageName(), 0);
			
			nameValuePairs.add(new BasicNameValuePair("app_version", String.valueOf(info.versionCode)));
			
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			HttpResponse response = httpclient.execute(httppost);
			
			HttpEntity entity = response.getEntity();

			InputStream responseData = entity.getContent();

			BufferedReader in = new BufferedReader(new InputStreamReader(responseData));
			String line = null;
			String xml = "";
			while ((line = in.readLine()) != null) {
				xml += line;
			}

			entity.consumeContent();
			
			// A non-200 status turns the response body into the BusinessException message, so the
			// server's error text can be shown to the user.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new BusinessException(xml);
			}

			// An empty body with status 200 yields null, the same as missing credentials.
			if ("".equals(xml)) {
				return login;
			}

			XStream xStream = new XStream(new DomDriver("UTF-8"));
			// Only types in the DTO package may be created from the reply.
			xStream.allowTypesByWildcard(new String[] { "com.dorrarel.spmobile.spv4.dto.*" });
			
			//nötig um wurfVerwendungen als Collection zu deserialisieren
			xStream.processAnnotations(LoginDTO.class);
			xStream.registerLocalConverter(LoginDTO.class, "wurfVerwendungen", new CollectionConverter(xStream.getMapper()));
			
			xStream.processAnnotations(WurfVerwendungDTO.class);			
			
			xStream.ignoreUnknownElements();
			login = (LoginDTO) xStream.fromXML(xml);
			Configuration.setLoginData(login);
			
		} catch (BusinessException e) {
			throw e;
		} catch (Exception e) {
			Log.e(TAG, "error log into server", e);
			// Every other failure, network errors included, is rethrown as a BusinessException
			// carrying only the original message.
			throw new BusinessException(e.getMessage());
		}

		return login;
	}

	public static Boolean isOnline() {
		return online;
	}

	public static void reset() {
		online = true;
	}
}
