package com.brivirix.hd3.api.base.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * TLS socket factory whose connected sockets finish their handshake within a timeout.
 * Host names are checked by the caller's HostnameVerifier, not here.
 */
public class SSLSocketFactoryWrapper extends SSLSocketFactory {
    private final SSLSocketFactory mFactory;
    private final int mHandshakeTimeout;

    private SSLSocketFactoryWrapper(final SSLSocketFactory factory, final int handshakeTimeout) {
        mFactory = factory;
        mHandshakeTimeout = handshakeTimeout;
    }

    /**
     * @param keyManagers client certificates, may be null
     * @param trustManagers server trust, null for the platform default
     * @param handshakeTimeout handshake timeout in milliseconds
     */
    public static SSLSocketFactory getDefault(final KeyManager[] keyManagers, final TrustManager[] trustManagers,
                                              final int handshakeTimeout) throws GeneralSecurityException {
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers, trustManagers, null);
        return new SSLSocketFactoryWrapper(context.getSocketFactory(), handshakeTimeout);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return mFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return mFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(final Socket socket, final String host, final int port, final boolean autoClose)
            throws IOException {
        return handshake(mFactory.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        return handshake(mFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost, final int localPort)
            throws IOException {
        return handshake(mFactory.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return handshake(mFactory.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port, final InetAddress localAddress,
                               final int localPort) throws IOException {
        return handshake(mFactory.createSocket(address, port, localAddress, localPort));
    }

    // SSLSocket has no handshake timeout on the JVM: bound the handshake with SO_TIMEOUT, then restore it.
    // No createSocket(): HttpsURLConnection would then handshake its unconnected SSLSocket without this bound.
    private Socket handshake(final Socket socket) throws IOException {
        final SSLSocket ssl = (SSLSocket) socket;
        final int soTimeout = ssl.getSoTimeout();
        try {
            ssl.setSoTimeout(mHandshakeTimeout);
            ssl.startHandshake();
            ssl.setSoTimeout(soTimeout);
        } catch (IOException e) {
            ssl.close();
            throw e;
        }
        return ssl;
    }
}
