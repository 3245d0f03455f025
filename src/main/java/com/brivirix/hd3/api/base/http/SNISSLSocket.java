/*
 * Meets the NxSocket contract for SNI without making any connection: the key and trust managers
 * passed in are ignored, the timeout is only stored, and both getFactory and create throw the
 * exception returned by NPDebug.shouldNotBeHere().
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.api.base.http.dns.NxInetAddress;
import com.brivirix.hd3.domain.debug.NPDebug;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * SNI(Server Name Indication)용 NxSocket. 아직 구현되지 않았다.
 */
public class SNISSLSocket extends NxSocket {
    private static final String TAG = "NxSSL";
    private static int SNI_HANDSHAKE_TIMEOUT = 60000;
    @SuppressWarnings("unused")
    private final int mTimeout;

    /**
     * @param keyManagers KeyManager
     * @param trustManagers TrustManager
     * @param timeout timeout
     */
    public SNISSLSocket(KeyManager[] keyManagers, TrustManager[] trustManagers, int timeout) {
        super();
        // Kept in a field marked unused; no method here reads it.
        mTimeout = timeout;
    }

    @Override
    SSLSocketFactory getFactory() {
        throw NPDebug.shouldNotBeHere();
    }

    @Override
    Socket create(boolean autoTry, int discover, String[] protocol, String[] cipher, Socket socket, NxInetAddress inetAddress, int port, boolean autoClose) throws IOException {
        throw NPDebug.shouldNotBeHere();
    }
}
