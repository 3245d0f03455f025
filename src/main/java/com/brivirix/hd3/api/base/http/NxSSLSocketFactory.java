/*
 * Builds TLS sockets by layering them over an already connected socket. Each layered call reads
 * the plain socket's read timeout, builds a fresh NxSSLSocketFactoryHelper from the stored key and
 * trust managers, hostname verifier and address callback, resolves the host through
 * NxSocket.getProperInetAddress, and lets the helper negotiate the connection. The SNI flag
 * decides which mode the helper tries first. Setters must run before createSocket to take effect,
 * and abort makes later calls fail. Cipher-suite queries go to a default factory built lazily on
 * first use.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.http.dns.NxInetAddress;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Dynamic SSL Socket Factory.
 */
public class NxSSLSocketFactory extends SSLSocketFactory {
    public static final String TAG = NxSSLSocketFactory.class.getSimpleName();
    /**
     * Stays null when construction fails, so the next query tries to build it again.
     */
    private SSLSocketFactory mSSLSocketFactory = null;
    private final KeyManager[] mKeyManagers;
    private final TrustManager[] mTrustManagers;
    /**
     * Once set by abort it is never cleared, so this factory refuses all later layered sockets.
     */
    private transient boolean mAbort = false;
    private HostnameVerifier mHostnameVerifier;

    private NxStreamHandlerImpl mStreamHandler;
    private NxInetAddressCallbackImpl mInetAddressCallback;
    private String mIP;
    private boolean mSNISupported;

    public NxSSLSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers) {
        this.mKeyManagers = keyManagers;
        this.mTrustManagers = trustManagers;
        this.mHostnameVerifier = null;
    }

    public void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.mHostnameVerifier = hostnameVerifier;
    }


    public void setNxInetAddressCallback(NxInetAddressCallbackImpl inetAddressCallback) {
        this.mInetAddressCallback = inetAddressCallback;
    }

    /**
     * Null and empty strings both clear the value, so mIP is either null or non-empty.
     */
    public void setEnforcedIP (final String ip) {
        if (ip != null && ip.length() > 0) {
            mIP = ip;
        } else {
            mIP = null;
        }
    }

    /**
     * true makes the helper try SNI first and use SNI when reusing a cached config; false tries
     * without SNI first.
     */
    public void setSNISupported(final boolean supported) {
        mSNISupported = supported;
    }


    public void setNxStreamHandler(NxStreamHandlerImpl streamHandler) {
        this.mStreamHandler = streamHandler;
    }

    public NxInetAddressCallbackImpl getNxInetAddressCallback() {
        return mInetAddressCallback;
    }


    @Override
    public String[] getDefaultCipherSuites() {
        return getDefaultSSLSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return getDefaultSSLSocketFactory().getDefaultCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, final String host, int port, boolean autoClose) throws IOException {

        if (host == null) {
            throw new IllegalArgumentException("Target host may not be null.");
        }

        if (mAbort) {
            LogTimber.tag(TAG).v("connection aborted !");
            throw new IOException("connection aborted ! not retry.");
        }

        // Stays 0 when no socket is given; the helper then sets no read timeout on non-discovery
        // connections.
        int soTimeout = 0;
        if (s != null) {
            soTimeout = s.getSoTimeout();
            LogTimber.tag(TAG).v("socket timeout: %d", soTimeout);
        }

        // A new helper, with its own empty config cache, is made per call, so each call here goes
        // through full discovery using the current setter values.
        final NxSSLSocketFactoryHelper helper = new NxSSLSocketFactoryHelper(mKeyManagers, mTrustManagers, soTimeout);
        helper.setHostnameVerifier(mHostnameVerifier);
        helper.setNxInetAddressCallback(mInetAddressCallback);

        final NxInetAddress inetAddress = NxSocket.getProperInetAddress(host, mIP);
        final Socket sslSocket = helper.createSocket(s, inetAddress, port, autoClose, mSNISupported);

        return sslSocket;
    }

    /**
     * synchronized so concurrent first calls build only one default factory.
     */
    private synchronized SSLSocketFactory getDefaultSSLSocketFactory() {
        if (mSSLSocketFactory == null) {
            mSSLSocketFactory = NxSSLSocketFactoryHelper.makeDefaultSocketFactory(mKeyManagers, mTrustManagers);
        }
        return mSSLSocketFactory;
    }

    /**
     * Affects only later createSocket calls; sockets already returned are untouched.
     */
    public void abort() {
        mAbort = true;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException,
            UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return null;
    }
}
