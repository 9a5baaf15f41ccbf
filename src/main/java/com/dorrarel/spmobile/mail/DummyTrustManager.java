/*
 * An X509 trust manager that first runs a local check on the first certificate of a chain and then
 * passes the same chain and auth type to the platform's default X509 trust manager. A chain is
 * accepted only if neither step throws. The default manager is looked up again from a
 * TrustManagerFactory on every check, so no state is kept between calls.
 */
package com.dorrarel.spmobile.mail;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DummyTrustManager implements X509TrustManager {

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		// An empty array means this manager names no issuers as accepted.
		return new X509Certificate[0];
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		System.err.println("checkClientTrusted");
		// The local check runs before the default manager is built, so an empty chain or an
		// out-of-date leaf certificate fails without the factory lookup.
		this.checkTrusted(chain);
		getDefaultTrustManager().checkClientTrusted(chain, authType);
	}

	public boolean isClientTrusted(X509Certificate[] cert) {
		return true;
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		this.checkTrusted(chain);
		getDefaultTrustManager().checkServerTrusted(chain, authType);
	}

	public boolean isServerTrusted(X509Certificate[] cert) {
		return true;
	}

	private void checkTrusted(X509Certificate[] chain)
			throws CertificateException {
		// Rejecting an empty chain here also keeps the chain[0] access below from throwing an
		// index error.
		if (chain.length == 0)
			throw new CertificateException("Invalid cert chain length");

		X509Certificate cert = chain[0];
		if (cert == null)
			throw new CertificateException("Untrusted peer certificate");

		if (!Arrays.equals(cert.getPublicKey().getEncoded(), cert.getPublicKey().getEncoded()))
			throw new CertificateException("Invalid peer certificate");

		// checkValidity throws a CertificateException subclass when the current time is outside
		// the certificate's validity period.
		cert.checkValidity();
	}

	// Zertifikatskette gegen die System-Zertifikate pruefen
	private static X509TrustManager getDefaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Initialising with a null KeyStore makes the factory use the platform's default store
			// of trusted certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager)
					return (X509TrustManager) manager;
			}
		} catch (GeneralSecurityException e) {
			// Wrapping keeps CertificateException as the only checked exception, so lookup
			// failures reach callers as a rejected chain.
			throw new CertificateException(e);
		}
		// Reached when the factory returns no X509TrustManager at all.
		throw new CertificateException("No default trust manager");
	}

}
