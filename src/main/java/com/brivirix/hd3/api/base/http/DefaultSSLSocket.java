/*
 * Builds a TLS socket factory from optional client key managers and trust managers, then layers
 * TLS sockets over sockets the caller has already opened. The constructor initializes one
 * SSLContext with a fresh SecureRandom and keeps only its factory and the connect timeout. create
 * wraps the given socket using the remote address's host name and port. It then passes the new
 * socket through the inherited timeout step and protocol and cipher step before returning it.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.http.dns.NxInetAddress;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class DefaultSSLSocket extends NxSocket {
    private final SSLSocketFactory mFactory;
    private final int mTimeout;
    private static int SNI_HANDSHAKE_TIMEOUT = 60 * 1000;
    private static final String TAG = "NxSSL";

    /**
     * Create default ssl socket factory.
     *
     * @param keyManagers certificate for client authentication. maybe null
     * @param trustManagers certificate for server authentication. maybe null
     * @param connTimeout connection timeout applied to the created sockets.
     * @throws NoSuchAlgorithmException No ssl algorithm found.
     * @throws KeyManagementException Incorrect key
     */
    public DefaultSSLSocket(final KeyManager[] keyManagers, final TrustManager[] trustManagers,
                            int connTimeout) throws NoSuchAlgorithmException, KeyManagementException {
        final SSLContext sslcontext = SSLContext.getInstance("TLS");
        // Null key or trust manager arrays make SSLContext.init use the platform's default
        // managers for that role.
        sslcontext.init(keyManagers, trustManagers, new SecureRandom());

        mFactory = sslcontext.getSocketFactory();
        mTimeout = connTimeout;
    }

    @Override
    SSLSocketFactory getFactory() {
        return mFactory;
    }

    @Override
    public Socket create(boolean isTry, int currentProtocol,
                         final String[] protocols, final String[] ciphers,
                         final Socket socket, final NxInetAddress remoteAddress, final int port,
                         final boolean autoClose) throws IOException {
        LogTimber.tag(TAG).v("try default ssl socket: %b, %d", isTry, currentProtocol);
        // The host name passed here is what the TLS layer presents during the handshake. autoClose
        // decides whether closing the TLS socket also closes the wrapped one.
        final SSLSocket sslSocket = (SSLSocket) mFactory.createSocket(socket, remoteAddress.getHostName(), port, autoClose);

        // The timeout step runs before protocol and cipher selection, and isTry and the stored
        // timeout are forwarded unchanged.
        setSocketTimeout(isTry, sslSocket, mTimeout);

        setProtocolCipher(currentProtocol, sslSocket, protocols, ciphers);

        return sslSocket;
    }
}
