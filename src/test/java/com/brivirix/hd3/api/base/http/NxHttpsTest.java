/*
 * Tests the HTTPS side of NxConnectionManager and the socket factory classes against a local JDK
 * HttpsServer. setUp uses keytool to create a server key pair and a client key pair as PKCS12
 * files in a temporary folder. It writes a trust store that holds both certificates, then starts a
 * server that asks for a client certificate without requiring one. The server answers with the
 * peer principal's name, or "none", so each test can read from the body whether a client
 * certificate was presented. The server and key stores are static and shared by every test in the
 * class.
 */
package com.brivirix.hd3.api.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivirix.hd3.api.base.http.dns.NxInetAddress;
import com.brivirix.hd3.api.base.http.keymanager.NxApplicationKeyManager;
import com.brivirix.hd3.domain.http.NxConnectionRequestBase;
import com.brivirix.hd3.domain.repository.CertificateKeyRepository;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.security.Provider;
import java.security.Security;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Pair;
import okhttp3.internal.tls.OkHostnameVerifier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NxHttpsTest {
    /**
     * The one password used for every key store, trust store and private key in this class.
     */
    private static final String PW = "changeit";
    private static File sDir;
    private static HttpsServer sServer;
    private static KeyStore sClient;

    @BeforeClass
    public static void setUp() throws Exception {
        sDir = Files.createTempDirectory("nxtls").toFile();
        KeyStore server = keyPair("server", "CN=localhost", "SAN=dns:localhost,ip:127.0.0.1");
        sClient = keyPair("client", "CN=client", null);

        // The trust store serves twice. It backs the server's trust manager, so the client
        // certificate is accepted. It is also written to trust.p12, which the strict-trust test
        // installs as the client's default trust store.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("client", sClient.getCertificate("client"));
        trusted.setCertificateEntry("server", server.getCertificate("server"));
        try (OutputStream out = new FileOutputStream(new File(sDir, "trust.p12"))) {
            trusted.store(out, PW.toCharArray());
        }

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(server, PW.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trusted);
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 lets the OS pick a free port; base() reads the actual port back.
        sServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sServer.setHttpsConfigurator(new HttpsConfigurator(context) {
            @Override
            public void configure(HttpsParameters params) {
                // Asking for client authentication without requiring it lets clients without a
                // certificate still finish the handshake and get "none".
                SSLParameters ssl = context.getDefaultSSLParameters();
                ssl.setWantClientAuth(true);
                params.setSSLParameters(ssl);
            }
        });
        sServer.createContext("/", ex -> {
            String peer;
            try {
                // getPeerPrincipal throws SSLPeerUnverifiedException when the client sent no
                // certificate.
                peer = ((HttpsExchange) ex).getSSLSession().getPeerPrincipal().getName();
            } catch (SSLPeerUnverifiedException e) {
                peer = "none";
            }
            NxURLConnectionTest.send(ex, 200, peer.getBytes(StandardCharsets.UTF_8));
        });
        sServer.start();
    }

    @AfterClass
    public static void tearDown() {
        sServer.stop(0);
        for (File file : sDir.listFiles()) {
            file.delete();
        }
        sDir.delete();
    }

    @Test
    public void getsWithAcceptAllAndWithStrictTrust() throws Exception {
        // In accept-all mode with no alias, the self-signed server is accepted and no client
        // certificate is sent.
        assertEquals("none", get(null, true, null));

        // Strict mode should trust this server only through trust.p12, which these properties name
        // as the default trust store.
        System.setProperty("javax.net.ssl.trustStore", new File(sDir, "trust.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PW);
        // a Robolectric test earlier in this JVM puts Conscrypt first; strict trust is the JDK's default trust store
        Provider conscrypt = Security.getProvider("Conscrypt");
        // Conscrypt is removed so the JDK provider builds the default trust. It is reinserted at
        // position 1 in the finally block, so later tests keep the same provider order.
        Security.removeProvider("Conscrypt");
        try {
            assertEquals("none", get(null, false, null));
        } finally {
            // Clearing the properties keeps the next test's strict connection from trusting the
            // local server.
            System.clearProperty("javax.net.ssl.trustStore");
            System.clearProperty("javax.net.ssl.trustStorePassword");
            if (conscrypt != null) {
                Security.insertProviderAt(conscrypt, 1);
            }
        }
    }

    /**
     * Without trust.p12 installed, the default trust store does not know the self-signed server,
     * so the handshake fails.
     */
    @Test(expected = SSLHandshakeException.class)
    public void strictTrustRejectsAnUnknownServer() throws Exception {
        get(null, false, null);
    }

    @Test
    public void aServerThatNeverHandshakesTimesOut() throws Exception {
        // With a backlog of 1, the OS queues the TCP connection, but nothing ever accepts it or
        // answers the TLS hello, so the handshake hangs.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            HttpsURLConnection connection = (HttpsURLConnection)
                    new URL("https://127.0.0.1:" + silent.getLocalPort() + "/").openConnection();
            // The read timeout is 20000. Failing within 10000 ms shows the handshake was cut off
            // by the factory's 300 rather than by the connection's read timeout.
            connection.setSSLSocketFactory(SSLSocketFactoryWrapper.getDefault(null, null, 300));
            connection.setReadTimeout(20000);
            long start = System.currentTimeMillis();
            try {
                connection.getResponseCode();
                fail();
            } catch (SocketTimeoutException e) {
                assertTrue(System.currentTimeMillis() - start < 10000);
            }
        }
    }

    @Test
    public void sendsTheClientCertificateOfAnAppAlias() throws Exception {
        // The repository returns the client.p12 bytes and password only for this exact alias. A
        // reply of "CN=client" shows the key presented was loaded from those bytes.
        final String alias = NxApplicationKeyManager.buildAliasKey("x");
        final byte[] p12 = Files.readAllBytes(new File(sDir, "client.p12").toPath());
        NxApplicationKeyManager.reset(alias);
        assertEquals("CN=client", get(new Repo() {
            @Override
            public Pair<byte[], String> getAppClientCertificate(String requested) {
                return alias.equals(requested) ? new Pair<>(p12, PW) : null;
            }
        }, true, alias));
    }

    @Test
    public void sendsTheClientCertificateOfASystemAlias() throws Exception {
        // For the system alias "client", the chain and key come from the client key store.
        // Arrays.copyOf retypes the Certificate[] chain as X509Certificate[].
        assertEquals("CN=client", get(new Repo() {
            @Override
            public X509Certificate[] getSystemCertificateChain(String alias) {
                try {
                    Certificate[] chain = sClient.getCertificateChain(alias);
                    return Arrays.copyOf(chain, chain.length, X509Certificate[].class);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public PrivateKey getSystemPrivateKey(String alias) {
                try {
                    return (PrivateKey) sClient.getKey(alias, PW.toCharArray());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }, true, "client"));
    }

    /**
     * The base Repo returns no chain and no key for "missing", so getConnection itself throws
     * before any request is made.
     */
    @Test(expected = CertificateException.class)
    public void aSystemAliasWithoutKeyFails() throws Exception {
        NxConnectionManager.getConnection(new Repo(), new URL(base()), true, "missing", null, false);
    }

    @Test
    public void handshakesThroughTheSocketFactoryHelper() throws Exception {
        // This trust manager accepts any chain, which lets the self-signed server through. The
        // hostname is checked separately by OkHostnameVerifier against "localhost", which the
        // server certificate names.
        TrustManager[] trust = {new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        // No key managers are given, so no client certificate is sent and the server replies
        // "none".
        NxSSLSocketFactoryHelper helper = new NxSSLSocketFactoryHelper(null, trust, 5000);
        helper.setHostnameVerifier(OkHostnameVerifier.INSTANCE);
        // The callback keeps whatever NxInetAddress is handed to it and returns it on request.
        helper.setNxInetAddressCallback(new NxInetAddressCallbackImpl() {
            private NxInetAddress mAddress;

            public void setCallback(NxInetAddress address) {
                mAddress = address;
            }

            public NxInetAddress getCallback() {
                return mAddress;
            }
        });
        int port = sServer.getAddress().getPort();
        // TLS is layered over a plain socket that is already connected, using "localhost" as the
        // host name for verification.
        try (SSLSocket ssl = (SSLSocket) helper.createSocket(new Socket("127.0.0.1", port),
                new NxInetAddress("localhost", ""), port, true, false)) {
            // "Connection: close" makes the server close the stream after replying, so
            // readAllBytes returns the whole response.
            ssl.getOutputStream().write("GET / HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n"
                    .getBytes(StandardCharsets.US_ASCII));
            String response = new String(ssl.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
            assertTrue(response, response.startsWith("HTTP/1.1 200") && response.endsWith("none"));
        }
    }

    /**
     * Builds a connection through NxConnectionManager with the given repository, trust mode and
     * alias, sends a GET to the server root, and returns the body text.
     */
    private static String get(CertificateKeyRepository repo, boolean acceptAll, String alias) throws Exception {
        URL url = new URL(base());
        NxConnection connection = NxConnectionManager.getConnection(repo, url, acceptAll, alias, null, false);
        return NxURLConnectionTest.body(connection.execute(new NxConnectionRequestBase("GET", url.toURI())));
    }

    private static String base() {
        return "https://127.0.0.1:" + sServer.getAddress().getPort() + "/";
    }

    /**
     * Runs the running JDK's keytool to create a 2048-bit RSA key pair, valid for 2 days, in
     * <sDir>/<alias>.p12, with ext added only when given. keytool's combined output becomes the
     * IOException message on a non-zero exit. The store is then loaded back with PW.
     */
    private static KeyStore keyPair(String alias, String dname, String ext) throws Exception {
        File store = new File(sDir, alias + ".p12");
        ProcessBuilder keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", dname, "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", PW, "-keypass", PW).redirectErrorStream(true);
        if (ext != null) {
            keytool.command().addAll(Arrays.asList("-ext", ext));
        }
        Process process = keytool.start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException(output);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PW.toCharArray());
        }
        return keyStore;
    }

    /**
     * Returns null for every lookup. Each test overrides only the method its alias kind needs.
     */
    private static class Repo implements CertificateKeyRepository {
        public Pair<byte[], String> getAppClientCertificate(String alias) {
            return null;
        }

        public X509Certificate[] getSystemCertificateChain(String alias) {
            return null;
        }

        public PrivateKey getSystemPrivateKey(String alias) {
            return null;
        }
    }
}
