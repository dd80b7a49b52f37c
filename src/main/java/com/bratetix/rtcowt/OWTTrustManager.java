/*
 * Forwards client and server chain checks to the platform's default X509 trust manager. system()
 * looks that manager up once through a TrustManagerFactory initialised with a null KeyStore, which
 * selects the default system trust store. The result is cached in the system field and reused by
 * later checks, and a rejected chain surfaces as the CertificateException the platform manager
 * throws.
 */
package com.bratetix.rtcowt;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager of the conference client's TLS context: checks the media server's certificate
 * against the system's trusted certificates.
 */
class OWTTrustManager implements X509TrustManager {
    final OWTHelper helper;
    private X509TrustManager system;

    OWTTrustManager(OWTHelper helper) {
        this.helper = helper;
    }

    /**
     * Any failure while building the factory is wrapped in CertificateException, so callers of the
     * check methods see only that exception type; when several X509 managers are listed, the last
     * one found is kept.
     */
    private X509TrustManager system() throws CertificateException {
        if (system == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        system = (X509TrustManager) manager;
                    }
                }
            } catch (Exception e) {
                throw new CertificateException(e);
            }
        }
        return system;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
