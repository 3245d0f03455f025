/*
 * Negotiates a TLS socket over an existing connection by trying combinations of SNI use and
 * protocol/cipher discover modes until a handshake yields a session that passes the checks.
 * createSocket looks up a per-instance cache keyed on host, port and autoClose: a hit reconnects
 * with the stored mode and the current SNI flag, while a miss or a failed reuse runs
 * trySocketCreate. create picks the NxSocket kind and builds the socket; verifySession then
 * handshakes, validates through isValidSSLSession and records the negotiated protocol and cipher
 * into the config. sConnTryOrder is static and rewritten by every createSocket call.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.http.dns.NxInetAddress;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class NxSSLSocketFactoryHelper {
    static final String TAG = "NxSSL";
    /**
     * These values go to NxSocket.setProtocolCipher; 0 falls to its default branch, which enables
     * the protocol and cipher held in the config.
     */
    static final int TRY_DISCOVER_USE_CONFIG = 0;
    static final int TRY_DISCOVER_SUPPORTED_ALL = 1;
    static final int TRY_DISCOVER_SUPPORTED_ALL_PARTIAL = 2;
    static final int TRY_DISCOVER_SUPPORTED_LEGACY_ONLY_ALL = 3;
    static final int TRY_DISCOVER_SUPPORTED_LEGACY_ONLY_PARTIAL = 4;
    static final int TRY_DISCOVER_SUPPORTED_ALL_DH_DISABLED = 5;
    /**
     * Try order when SNI is supported: with SNI first, then without.
     */
    static final boolean[] sConnSNIOrder = {true, false};
    static final boolean[] sConnDefaultOrder = {false, true};
    static boolean[] sConnTryOrder = sConnDefaultOrder;
    /**
     * Discovery only tries modes 1 and 2, so a cached config's discover is always one of them.
     */
    static final int[] sFullDiscoverTry = {TRY_DISCOVER_SUPPORTED_ALL, TRY_DISCOVER_SUPPORTED_ALL_PARTIAL};
    private final SSLConfigCache cache;

    private final KeyManager[] mKeyManagers;
    private final TrustManager[] mTrustManagers;
    /**
     * Read timeout of the plain socket, used only outside discovery; discovery attempts use
     * NxSocket's fixed minimum.
     */
    private final int mTimeout;
    private HostnameVerifier mHostnameVerifier;
    private NxInetAddressCallbackImpl mNxInetAddressCallback;

    public NxSSLSocketFactoryHelper(KeyManager[] keyManagers, TrustManager[] trustManagers, final int timeout) {
        mKeyManagers = keyManagers;
        mTrustManagers = trustManagers;
        mTimeout = timeout;
        cache = new SSLConfigCache();
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.mHostnameVerifier = hostnameVerifier;
    }

    public void setNxInetAddressCallback(NxInetAddressCallbackImpl callback) {
        this.mNxInetAddressCallback = callback;
    }

    public Socket createSocket(final Socket socket, final NxInetAddress inetAddress, final int port,
                               final boolean autoClose, final boolean sniSupported) throws IOException {
        Socket ssl = null;

        // Written on every call into a static field shared by all helpers.
        sConnTryOrder = sniSupported ? sConnSNIOrder : sConnDefaultOrder;

        final String cacheKey = SSLConfigCache.buildCacheKey(inetAddress.getHostName(), port, autoClose);
        final SSLConfigCache.SSLProtocolConfig cacheConfig = cache.get(cacheKey);

        if (cacheConfig == null) {
            LogTimber.tag(TAG).v("cache NOT found. %s", cacheKey);

            final SSLConfigCache.SSLProtocolConfig config = new SSLConfigCache.SSLProtocolConfig(
                    inetAddress.getHostName(), port, autoClose);
            ssl = trySocketCreate(config, socket, inetAddress);
            if (ssl != null) {
                cache.put(config);
            }

        } else {
            LogTimber.tag(TAG).v("cache found. %s", inetAddress.getHostName());
            try {
                // The SNI flag comes from the current call, not from the attempt that was cached.
                cacheConfig.sni = sniSupported;
                // autoTry false means the socket uses mTimeout and TLSv1/SSLv3 sessions are
                // accepted; only a verification failure evicts the entry, while other IOExceptions
                // propagate.
                ssl = create(false, cacheConfig.discover, cacheConfig, socket, inetAddress);

            } catch (SSLPeerUnverifiedException e) {
                LogTimber.tag(TAG).v("failed to connect with cache %s", cacheConfig);
                cache.remove(cacheConfig);
                ssl = null;
            }

            // Also reached when create returned null without throwing.
            if (ssl == null) {
                final SSLConfigCache.SSLProtocolConfig config = new SSLConfigCache.SSLProtocolConfig(
                        inetAddress.getHostName(), port, autoClose);
                ssl = trySocketCreate(config, socket, inetAddress);
                if (ssl != null) {
                    cache.put(config);
                }
            }
        }

        return ssl;
    }

    /**
     * Prints the stack trace and returns null when the default context can't be built.
     */
    public static SSLSocketFactory makeDefaultSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers) {
        try {
            final DefaultSSLSocket sslSocket = new DefaultSSLSocket(keyManagers, trustManagers, -1);
            return sslSocket.getFactory();

        } catch (final NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (final KeyManagementException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Tries each SNI setting in sConnTryOrder combined with each discover mode in sFullDiscoverTry,
     * returning the first socket that connects and passes session verification.
     */
    private Socket trySocketCreate(SSLConfigCache.SSLProtocolConfig config, final Socket socket,
                                   final NxInetAddress inetAddress) throws IOException {
        LogTimber.tag(TAG).v("trySocketCreate");
        Socket ssl = null;
        SSLPeerUnverifiedException verifyException = null;

        // SNI 지원 및 지원 안함의 두가지 모두 연결 시도를 한다.
        // 1. Discover Option 사용해서 모든 방법으로 연결 시도.
        for (final boolean sniSupport : sConnTryOrder) {
            config.sni = sniSupport;

            for (final int discover : sFullDiscoverTry) {
                try {
                    // Example with sniSupported true: attempts run (SNI, mode 1), (SNI, mode 2),
                    // (no SNI, mode 1), (no SNI, mode 2), stopping at the first non-null socket.
                    // Mode 1 rejects TLSv1/SSLv3 sessions, so such a server is accepted only on a
                    // mode 2 attempt.
                    ssl = create(true, discover, config, socket, inetAddress);
                    if (ssl == null) continue;
                    config.discover = discover;
                    return ssl;

                } catch (SSLPeerUnverifiedException e) {
                    // Only verification failures are caught here; any other IOException ends the
                    // search at once. The last verification failure is kept for rethrow.
                    verifyException = e;
                }
            }
        }

        // When attempts failed verification and none succeeded, the last such exception is
        // rethrown; otherwise null is returned.
        if (ssl == null && verifyException != null) {
            throw verifyException;
        }

        return ssl;
    }

    private Socket create(final boolean autoTry, final int discover, SSLConfigCache.SSLProtocolConfig config,
                          final Socket socket, final NxInetAddress inetAddress) throws IOException {
        NxSocket sock = null;

        // SNISSLSocket for SNI, DefaultSSLSocket otherwise.
        if (config.sni) {
            sock = new SNISSLSocket(mKeyManagers, mTrustManagers, mTimeout);
        } else {
            try {
                sock = new DefaultSSLSocket(mKeyManagers, mTrustManagers, mTimeout);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }
        }

        // setNxInetAddressCallback must have been called with a non-null value, since the callback
        // is used here unconditionally and receives the target before the socket is built.
        mNxInetAddressCallback.setCallback(inetAddress);

        // config.protocol and config.cipher are filled only after a successful verifySession.
        final Socket ssl = sock.create(autoTry, discover, config.protocol, config.cipher, socket, inetAddress, config.port, config.autoClose);
        // The result is cast to SSLSocket; a null socket skips verification and is returned as is.
        verifySession(autoTry, discover, (SSLSocket) ssl, config);
        return ssl;
    }

    private SSLConfigCache.SSLProtocolConfig verifySession(final boolean autoTry, final int discover,
                                                           final SSLSocket ssl, SSLConfigCache.SSLProtocolConfig config) throws IOException {

        if (ssl != null) {
            // Forcing the handshake makes the session report the negotiated protocol and suite
            // checked below.
            ssl.startHandshake();

            final SSLSession session = ssl.getSession();

            if (!isValidSSLSession(config.host, session, autoTry, discover)) {
                // Closed before throwing so a rejected socket isn't left open; the exception lets
                // callers try the next combination or evict a cached config.
                ssl.close();
                LogTimber.tag(TAG).v("failed to connect to %s", config.host);
                throw new SSLPeerUnverifiedException("failed to connect to " + config.host);
            }

            // Single-element arrays holding the negotiated values, stored back into the caller's
            // config, which may be the cached one.
            config.protocol = new String[]{session.getProtocol()};
            config.cipher = new String[]{session.getCipherSuite()};

            LogTimber.tag(TAG).v("!!! '%s' connection established. [%s, %s] SNI: %b",
                    session.getPeerHost(), session.getProtocol(), session.getCipherSuite(), config.sni);
        }

        return config;
    }


    private boolean isValidSSLSession(final String hostname, final SSLSession session, final boolean autoTry, final int discover) {

        if (session != null) {
            final String protocol = session.getProtocol();

            if (protocol == null) {
                LogTimber.tag(TAG).v("failed to get SSL protocol name.");
                return false;
            }

            try {
                // getPeerPrincipal throws when the peer is unverified; the catch keeps logging
                // from ending the check.
                LogTimber.tag(TAG).v("Peer Principal: %s", session.getPeerPrincipal());
                LogTimber.tag(TAG).v("!!! '%s' connection established. [%s, %s]", session.getPeerHost(), session.getProtocol(), session.getCipherSuite());
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A session whose protocol is named NONE is rejected like a missing protocol.
            if ("NONE".equalsIgnoreCase(protocol)) {
                LogTimber.tag(TAG).v("SSL protocol name is NONE.");
                return false;
            }

            // 호스트 이름 검증
            if (mHostnameVerifier != null && !mHostnameVerifier.verify(hostname, session)) {
                // Reached only when a verifier is set; without one, host names are not checked
                // here.
                LogTimber.tag(TAG).v("not allowed host [%s]", hostname);
                return false;
            }

            // Weak 프로토콜 확인해서 재시도 한다.
            if (autoTry && discover == TRY_DISCOVER_SUPPORTED_ALL) {
                // SSLv3 TLSv1 프로토콜이면 재시도 한다.
                if ("TLSv1".equalsIgnoreCase(protocol) || "SSLv3".equalsIgnoreCase(protocol)) {
                    // In discovery mode 1 a TLSv1 or SSLv3 session is rejected, which moves the
                    // loop on to mode 2, where it is accepted.
                    LogTimber.tag(TAG).v("Weak secure protocol connected. [%s, %s] try next...", session.getProtocol(), session.getCipherSuite());
                    return false;
                }
            }

            return true;
        }

        LogTimber.tag(TAG).v("SSLSession is null");
        return false;
    }

}
