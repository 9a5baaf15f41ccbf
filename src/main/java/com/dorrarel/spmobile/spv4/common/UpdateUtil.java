/*
 * Checks a server for a newer app build and, on request, downloads it and starts its installation.
 * updateAvailable and getUpdate both fetch the same JSON from the host's versionNumber endpoint,
 * reading one field each through getVersionCode or getUpdateUrl. getUpdate saves the package named
 * by updateURL in the app's files directory and keeps it only if matchesInstalledPackage finds the
 * installed app's package name and signatures. It then hands a FileProvider content URI to the
 * system installer. Every call needs StartActivity.context set and does network I/O, which Android
 * refuses on the main thread.
 */
package com.dorrarel.spmobile.spv4.common;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dorrarel.spmobile.spv4.StartActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class UpdateUtil {

    private static String TAG = UpdateUtil.class.getSimpleName();
    private static final String JSON_VERSION_CODE = "versionCode";
    private static final String JSON_UPDATE_URL = "updateURL";

    /**
     * Returns true only when the server's versionCode is strictly greater than the installed one.
     * For example, server 42 against installed 41 gives true, and 42 against 42 gives false.
     * Errors from the request or from JSON parsing propagate to the caller.
     */
    public boolean updateAvailable() throws PackageManager.NameNotFoundException, Exception {
        final String versionURL = Configuration.get("host") + "/services/smallpigws/versionNumber";
        int versionCode = this.getVersionCode(versionURL);
        return versionCode >StartActivity.context.getPackageManager().getPackageInfo(StartActivity.context.getPackageName(),0).versionCode;
    }


    public void getUpdate() throws FileNotFoundException, ClientProtocolException, IOException, Exception{
        HttpClient client = new DefaultHttpClient();
        //Get a URL to update SpMobile
        final String versionURL = Configuration.get("host") + "/services/smallpigws/versionNumber";
        // The update URL sits in the same JSON document as the version code, under updateURL, so
        // the version endpoint is queried again here.
        String updateURL = this.getUpdateUrl(versionURL);
        //Execute GET request
        HttpGet updateReq = new HttpGet(updateURL);

        HttpResponse response = client.execute(updateReq);
        HttpEntity entity = response.getEntity();
        //Download file location in the app's files directory
        File artifact = new File(StartActivity.context.getFilesDir(),"SpMobile.apk");
        if (artifact.exists()) {
            artifact.delete();
        }
        if (response.getStatusLine().getStatusCode() == 200) {
            //Save http response into SpMobile.apk
            FileOutputStream fos = new FileOutputStream(artifact);

            // The whole body is written and the stream closed before the package check, because
            // getPackageArchiveInfo reads the file from disk.
            entity.writeTo(fos);
            entity.consumeContent();
            fos.flush();
            fos.close();
            // On a mismatch the file is deleted, so it cannot be installed later.
            if (!matchesInstalledPackage(artifact)) {
                artifact.delete();
                throw new RuntimeException("Downloaded package does not match the installed application");
            }
        } else {
            throw new RuntimeException(String.format("Received %d from server", response.getStatusLine().getStatusCode()));
        }
        // The authority must match a FileProvider declared for the app. The content URI and
        // FLAG_GRANT_READ_URI_PERMISSION let the installer read a file in private storage, and
        // NEW_TASK allows starting from a non-Activity context.
        Uri contentUri = FileProvider.getUriForFile(StartActivity.context,
                "com.dorrarel.spmobile.fileprovider",
                artifact);
        //Trigger installation
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setData(contentUri);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        StartActivity.context.startActivity(intent);


    }
    /**
     * Both the package name and the signature arrays must match the installed app. An unreadable
     * archive or an empty signature list counts as a mismatch, and Arrays.equals compares element
     * by element in order.
     */
    private boolean matchesInstalledPackage(File apk) throws PackageManager.NameNotFoundException {
        PackageManager pm = StartActivity.context.getPackageManager();
        String packageName = StartActivity.context.getPackageName();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        return archiveInfo != null
                && packageName.equals(archiveInfo.packageName)
                && archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
    }

    /**
     * Queries the server for the version code of the latest app version.
     *
     * @param pathToVersionCodeFile URL of the version info json
     * @return version code for the app artifact
     */
    private int getVersionCode(String pathToVersionCodeFile) throws Exception {
        // Collects the whole response body line by line into one string before parsing, and throws
        // on any status other than 200. The finally block disconnects on every path.
        HttpURLConnection connection = (HttpURLConnection) new URL(pathToVersionCodeFile).openConnection();
        try {
            connection.connect();
            //A http 200 response code from the server indicates all is well
            int response = connection.getResponseCode();
            if (response != 200) {
                throw new RuntimeException(String.format("Received %d from server", response));
            }
            else {
                InputStream stream = connection.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(stream));
                StringBuilder builder = new StringBuilder();

                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    builder.append(inputLine);
                    builder.append('\n');
                }
                in.close();

                JSONObject json = new JSONObject(builder.toString());
                // getInt throws if versionCode is missing or not a number.
                return json.getInt(JSON_VERSION_CODE);
            }
        }
        finally {
            connection.disconnect();
        }
    }

    /**
     * Makes the same request and does the same parsing as getVersionCode, but returns the
     * updateURL string; getString throws if that field is absent.
     */
    private String getUpdateUrl(String pathToVersionCodeFile) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(pathToVersionCodeFile).openConnection();
        try {
            connection.connect();
            //A http 200 response code from the server indicates all is well
            int response = connection.getResponseCode();
            if (response != 200) {
                throw new RuntimeException(String.format("Received %d from server", response));
            }
            else {
                InputStream stream = connection.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(stream));
                StringBuilder builder = new StringBuilder();

                String inputLine;
                while ((inputLine = in.readLine()) != null) {
                    builder.append(inputLine);
                    builder.append('\n');
                }
                in.close();

                JSONObject json = new JSONObject(builder.toString());
                return json.getString(JSON_UPDATE_URL);
            }
        }
        finally {
            connection.disconnect();
        }
    }




}
