package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.http.keymanager.NxKeyManagerBuilder;
import com.brivirix.hd3.domain.repository.CertificateKeyRepository;

import java.net.URL;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Creates connections for http and https urls.
 *
 */
public class NxConnectionManager  {
    /**
     * Each call builds a new, unconnected connection object; no connections are pooled or cached.
     */
    private final static String TAG = NxConnectionManager.class.getSimpleName();

    private static class AcceptAllTrustManager implements X509TrustManager {
        public void checkClientTrusted(java.security.cert.X509Certificate[] x509Certificates,
                java.lang.String s) throws java.security.cert.CertificateException {
            // Don't do anything.
        }

        public void checkServerTrusted(java.security.cert.X509Certificate[] x509Certificates,
                java.lang.String s) throws java.security.cert.CertificateException {
            // Don't do anything.
        }

        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            // Don't do anything.
            return null;
        }
    }


    /**
     * @param keyAlias key alias for key manager.
     * @param ip fix ip address, if this value is null, will use host name.
     * @param isOverCT12 whether SNI is used for the https connection.
     * @return NxConnection value will save connection param. Not active connection.
     * @throws CertificateException
     */
    public static NxConnection getConnection(final CertificateKeyRepository repository, final URL url, final boolean isAcceptAllCert, final String keyAlias,
                                          final String ip, final boolean isOverCT12) throws CertificateException {
        // Returns null for any failure other than CertificateException. A CertificateException is
        // logged and rethrown so the caller can tell certificate problems apart from other
        // failures.
        NxConnection connection = null;

        try {
            NxConnectionImpl impl = null;
            // The scheme is lower-cased so "HTTPS" and "https" take the same branch.
            final String schemeLowerCase = url.getProtocol().toLowerCase();

            if (schemeLowerCase.equals("http")) {
                impl = new NxURLConnection(schemeLowerCase);
            } else if (schemeLowerCase.equals("https")) {
                LogTimber.tag(TAG).v("getConnection(%s, %b, %s, %s, %b)", url.toString(), isAcceptAllCert,
                        keyAlias, ip, isOverCT12);
                // The client certificate key managers come from the repository for this alias and
                // are used only on the https path.
                final KeyManager[] keyManagers = getKeyManagers(repository, keyAlias);
                final TrustManager[] trustManagers = getTrustManagers(isAcceptAllCert);
                final HostnameVerifier hostnameVerifier = NxURLConnection.getHostnameVerifier(isAcceptAllCert);
                impl = new NxURLConnection(schemeLowerCase, keyManagers, trustManagers, hostnameVerifier,
                        ip, isOverCT12);
            }

            connection = new NxConnection(impl);

        } catch (CertificateException e) {
            LogTimber.tag(TAG).wtf(e,"failed to get connection.\n");
            throw e;
        } catch (Exception e) {
            LogTimber.tag(TAG).wtf(e,"failed to get connection.\n");
            connection = null;
        }

        return connection;
    }

    // Builds the key managers for the client certificate alias.
    private static KeyManager[] getKeyManagers(CertificateKeyRepository repository, final String keyAlias) throws CertificateException {
        KeyManager[] keyManagers;
        keyManagers = NxKeyManagerBuilder.create(repository, keyAlias);
        return keyManagers;
    }


    @Deprecated
    private static String BUILD_MANUFACTURER = null;
    @Deprecated
    private static String BUILD_BRAND = null;
    @Deprecated
    private static String BUILD_FINGERPRINT = null;

    /**
     * Return SSLContext Trust Manager list.
     * @param isAcceptAllCertificates ignore certi or not.
     * @return accept-all trust manager if certificates are ignored, otherwise null.
     */
    private static TrustManager[] getTrustManagers(final boolean isAcceptAllCertificates) {
        TrustManager[] trustManagers = null;

        if (isAcceptAllCertificates) {
            trustManagers = new TrustManager[] { new AcceptAllTrustManager() };
        } else {
            // Null makes SSLContext.init use the platform default trust managers.
            trustManagers = null;
        }

        return trustManagers;
    }

    public void test() {
    }
}
