/*
 * Provides an X509TrustManager and a hostname verifier that accept a server only if it passes the
 * platform's default trust check and its name appears in trustedServers. getSSLContext builds an
 * SSLContext around this manager for callers. apply installs such a context's socket factory and
 * the hostname verifier as process-wide HttpsURLConnection defaults. checkClientTrusted only logs,
 * and no accepted issuers are advertised.
 */
package com.dorrarel.spmobile.spv4.common;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllCertificatesManager implements TrustManager,
		X509TrustManager {

	private static final String TAG = TrustAllCertificatesManager.class
			.getSimpleName();
	/**
	 * Names are compared exactly and case-sensitively, both with certificate subject values and
	 * with the requested hostname.
	 */
	private static final String trustedServers[] = new String[] {
			"www.vendor.example", "test.vendor.example", "dev.vendor.example"};

	public TrustAllCertificatesManager() {
	}

	public final void checkClientTrusted(X509Certificate ax509certificate[],
			String s) throws CertificateException {
		Log.d(TAG, "checkClientTrusted string: " + s);
	}

	public final void checkServerTrusted(X509Certificate ax509certificate[],
			String s) throws CertificateException {
		// The platform trust manager is consulted first, and its CertificateException propagates
		// before the name check runs.
		getPlatformTrustManager().checkServerTrusted(ax509certificate, s);
		boolean trusted = false;
		String server = "";
		for (X509Certificate x509certificate : ax509certificate) {
			Principal p = x509certificate.getSubjectDN();
			// Only subjects whose DN has no comma are inspected, taking the text after the first
			// "=", e.g. "CN=host" gives "host". Each such certificate overwrites trusted, so the
			// last one in the chain decides, and a chain with none leaves trusted false.
			if (p.getName().indexOf(",") == -1) {
				String[] values = p.getName().split("=");
				if (values.length > 1) {
					server = values[1];
					int idx = Arrays.asList(trustedServers).indexOf(server);
					trusted = (idx >= 0);
				}
			}
		}
		// server holds the last inspected name, or "" if there was none, for the exception
		// message.
		if (!trusted) {
			throw new CertificateException("Untrusted Server: " + server);
		}
	}

	public final X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}

	private static X509TrustManager getPlatformTrustManager() throws CertificateException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null KeyStore makes the factory use the system default trust
			// store.
			tmf.init((KeyStore) null);
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					return (X509TrustManager) tm;
				}
			}
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		// Reached when the factory offers no X509TrustManager.
		throw new CertificateException("No X509TrustManager available");
	}

	public static SSLContext getSSLContext() {
		TrustManager[] trustAllCertificates = new TrustManager[] { new TrustAllCertificatesManager()};

		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("SSL");

			sslContext.init(null, trustAllCertificates, new SecureRandom());

		} catch (final Exception e) {
			Log.e("CertHostTruster",
					"Unable to initialize the Trust Manager to trust all the SSL certificates and HTTPS hosts.",
					e);
			// Callers get null when the context cannot be created or initialised.
			return null;
		}

		return sslContext;
	}

	public static HostnameVerifier getAllHostnamesVerifier() {
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				// The hostname must match a list entry exactly; any other host is logged and
				// refused.
				int idx = Arrays.asList(trustedServers).indexOf(hostname);
				if (idx >= 0)
					return true;
				else {
					Log.e(TAG, "hostname " + hostname + " not trusted!");
					return false;
				}
			}
		};
	}

	public static void apply() {
		TrustManager[] trustAllCertificates = new TrustManager[] { new TrustAllCertificatesManager()};

		SSLContext sslContext = null;
		try {
			sslContext = SSLContext.getInstance("SSL");

			sslContext.init(null, trustAllCertificates, new SecureRandom());

			// These defaults apply to every HttpsURLConnection created afterwards in the process.
			// If getInstance or init fails, the earlier defaults stay in place.
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext
					.getSocketFactory());

			HttpsURLConnection
					.setDefaultHostnameVerifier(getAllHostnamesVerifier());

		} catch (final Exception e) {
			Log.e("CertHostTruster",
					"Unable to initialize the Trust Manager to trust all the SSL certificates and HTTPS hosts.",
					e);
		}
	}

}
