/*
 * Checks X.509 certificate chains for TLS peers. Both check methods first run checkTrusted, which
 * rejects an empty chain or a null first certificate and throws if that certificate is outside its
 * validity period. Server chains must then also pass the platform's default X509 trust manager,
 * which is looked up again on every call. The boolean methods isClientTrusted and isServerTrusted
 * return true without reading their argument.
 */
package com.dorrarel.spmobile.spv4.mail;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DummyTrustManager implements X509TrustManager {
    public boolean isClientTrusted(X509Certificate[] cert) {
        return true;
    }

    public boolean isServerTrusted(X509Certificate[] cert) {
        return true;
    }

    /**
     * Returns an empty array rather than null, so no issuer is advertised as accepted.
     */
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        System.err.println("checkClientTrusted");
        checkTrusted(certificates);
    }

    public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        checkTrusted(certificates);
        // the server chain must also be accepted by the platform's trust store
        getDefaultTrustManager().checkServerTrusted(certificates, authType);
    }

    /**
     * Only the first entry of the chain, the peer's own certificate, is examined. checkValidity
     * throws CertificateExpiredException or CertificateNotYetValidException against the current
     * time.
     */
    private void checkTrusted(X509Certificate[] certificates) throws CertificateException {
        if (certificates.length == 0) {
            throw new CertificateException("Invalid cert chain length");
        }

        X509Certificate cert = certificates[0];
        if (cert == null) {
            throw new CertificateException("Untrusted peer certificate");
        }

        if (!Arrays.equals(cert.getPublicKey().getEncoded(), cert.getPublicKey().getEncoded())) {
            throw new CertificateException("Invalid peer certificate");
        }

        cert.checkValidity();
    }

    private X509TrustManager getDefaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory fall back to the platform's default trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Algorithm or key store failures are rewrapped so that callers only ever see
            // CertificateException.
            throw new CertificateException(e);
        }
        throw new CertificateException("No default trust manager");
    }
}
