/*
 * Base for the TLS socket builders used by NxSSLSocketFactoryHelper. Subclasses supply a factory
 * and a create method, and call the protected helpers to set the read timeout and the enabled
 * protocols and cipher suites for a given discover mode. Cipher lists are filtered by substrings
 * of their names. The list without Diffie–Hellman suites is computed once and kept in a static
 * field shared by all instances.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.http.dns.NxInetAddress;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Abstract Socket.
 */
public abstract class NxSocket {
    private static final String TAG = "NxSock";
    /**
     * Milliseconds, as passed to setSoTimeout during discovery attempts.
     */
    protected final int MIN_SO_TIMEOUT = 6000;
    /**
     * Filled on first use from whichever socket is passed first, then reused for every later
     * socket.
     */
    private static String[] DH_DISABLED_CIPHER_SUITES = null;

    /**
     * Builds the address for the given host. The ip argument is not used.
     *
     * @param hostName Host name. use original host name.
     * @return NxInetAddress for the host name.
     */
    public static NxInetAddress getProperInetAddress(final String hostName, final String ip) {
        return new NxInetAddress(hostName, "");
    }

    /**
     * Example: with autoTry false and socketTimeout 0 no call is made, so the socket keeps its
     * existing timeout; with autoTry true the timeout is always 6000. A SocketException is
     * ignored, leaving the previous timeout.
     */
    protected void setSocketTimeout(final boolean autoTry, final SSLSocket ssl, final int socketTimeout) {
        // Set the socket timeout to 6 seconds only if in 'discover' mode
        int timeout = 0;

        if (autoTry) {
            timeout = MIN_SO_TIMEOUT;
        } else {
            timeout = socketTimeout;
        }

        try {
            if (timeout > 0) {
                LogTimber.tag(TAG).v("set socket timeout %d", timeout);
                ssl.setSoTimeout(timeout);
            }
        } catch (SocketException ex) {
        }
    }

    /**
     * Modes 1, 3 and 5 also replace cipher suites; modes 2 and 4 change only protocols and keep
     * the socket's current suites. Mode 0 and any unknown value use the passed arrays, which must
     * be non-null, since setEnabledProtocols rejects null.
     */
    protected void setProtocolCipher(final int discover, final SSLSocket ssl, final String[] protocol, final String[] cipher) {
        switch (discover) {
            case NxSSLSocketFactoryHelper.TRY_DISCOVER_SUPPORTED_ALL:
                ssl.setEnabledProtocols(ssl.getSupportedProtocols());
                ssl.setEnabledCipherSuites(getSupportedCipherSuitesExcludeWeak(ssl));
                break;
            case NxSSLSocketFactoryHelper.TRY_DISCOVER_SUPPORTED_ALL_PARTIAL:
                ssl.setEnabledProtocols(ssl.getSupportedProtocols());
                break;
            case NxSSLSocketFactoryHelper.TRY_DISCOVER_SUPPORTED_LEGACY_ONLY_ALL:
                // setEnabledProtocols throws IllegalArgumentException if the platform doesn't
                // support either name.
                ssl.setEnabledProtocols(new String[]{"SSLv3", "TLSv1"});
                ssl.setEnabledCipherSuites(getSupportedCipherSuitesExcludeWeak(ssl));
                break;
            case NxSSLSocketFactoryHelper.TRY_DISCOVER_SUPPORTED_LEGACY_ONLY_PARTIAL:
                ssl.setEnabledProtocols(new String[]{"SSLv3", "TLSv1"});
                break;
            case NxSSLSocketFactoryHelper.TRY_DISCOVER_SUPPORTED_ALL_DH_DISABLED:
                ssl.setEnabledProtocols(ssl.getSupportedProtocols());
                ssl.setEnabledCipherSuites(getSupportedCipherSuitesExcludeDH(ssl));
                break;
            default:
                ssl.setEnabledProtocols(protocol);
                ssl.setEnabledCipherSuites(cipher);
                break;
        }
    }

    /**
     * Drops anonymous, export and null-encryption suites by name; for example
     * TLS_RSA_WITH_NULL_SHA contains _NULL_ and is dropped, and names ending in _NULL are caught
     * by the last test.
     */
    private static String[] getSupportedCipherSuitesExcludeWeak(final SSLSocket ssl) {
        final List<String> suites = new ArrayList<>();
        for (final String cipherName : ssl.getSupportedCipherSuites()) {
            if (!cipherName.contains("_anon_") && !cipherName.contains("_EXPORT")
                    && !cipherName.contains("_NULL_") && !cipherName.endsWith("_NULL")) {
                suites.add(cipherName);
            }
        }
        return suites.toArray(new String[0]);
    }

    private String[] getSupportedCipherSuitesExcludeDH(final SSLSocket ssl) {
        if (DH_DISABLED_CIPHER_SUITES == null) {
            final Set<String> DH_ExcludedCipherSuites = new HashSet<>();

            final String[] allSupported = getSupportedCipherSuitesExcludeWeak(ssl);

            for (final String cipherName : allSupported) {
                // DHE나 DH_를 사용하는 Cipher는 제외
                if (cipherName.indexOf("_DHE_") <= 0 && cipherName.indexOf("_DH_") <= 0) {
                    // A name is kept when neither substring occurs past its first character. For
                    // example, TLS_DHE_RSA_WITH_AES_128_CBC_SHA has _DHE_ at index 3 and is
                    // dropped, while TLS_ECDHE_RSA suites are kept because _ECDHE_ does not
                    // contain _DHE_.
                    DH_ExcludedCipherSuites.add(cipherName);
                } else {
                    LogTimber.tag(TAG).v("Diffie\u2013Hellman NOT allowed : %s", cipherName);
                }
            }

            // The HashSet discards the supported-suite order, so the order of the enabled list is
            // arbitrary.
            DH_DISABLED_CIPHER_SUITES = DH_ExcludedCipherSuites.toArray(new String[0]);
        }

        return DH_DISABLED_CIPHER_SUITES;
    }

    /**
     * makeDefaultSocketFactory exposes this factory for cipher-suite queries.
     */
    abstract SSLSocketFactory getFactory();

    /**
     * Implementations return the layered socket; the helper casts it to SSLSocket and handshakes
     * it.
     */
    abstract Socket create(final boolean autoTry, final int discover, final String[] protocol, final String[] cipher,
                                  final Socket socket, final NxInetAddress inetAddress, final int port, final boolean autoClose) throws IOException;
}
