/*
 * Tests plain-HTTP NxConnection against a local JDK HttpServer with three contexts. /echo returns
 * the request body and copies the method, Authorization and Content-Type into X-Got-* headers.
 * /status/<code> answers with that code, a Location header and the body "s<code>", or no body for
 * 204. /slow blocks until it is released or 10 seconds pass. mArrived signals that a request has
 * reached /slow, and mRelease lets /slow finish. The static helpers header, body and send are also
 * used by NxHttpsTest.
 */
package com.brivirix.hd3.api.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brivirix.hd3.api.base.protocol.TestFiles.PlainFile;
import com.brivirix.hd3.api.base.http.dns.NxDnsManager;
import com.brivirix.hd3.domain.http.NxConnectionBase;
import com.brivirix.hd3.domain.http.NxConnectionHeader;
import com.brivirix.hd3.domain.http.NxConnectionRequestBase;
import com.brivirix.hd3.domain.http.NxConnectionResponseBase;
import com.brivirix.hd3.domain.http.NxEntity;
import com.brivirix.hd3.domain.http.NxHttpParams;
import com.brivirix.hd3.domain.http.NxNameValuePair;
import com.brivirix.hd3.domain.platform.cypher.SecureString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NxURLConnectionTest {
    private HttpServer mServer;
    private final CountDownLatch mArrived = new CountDownLatch(1);
    private final CountDownLatch mRelease = new CountDownLatch(1);

    @Before
    public void setUp() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // With a thread pool, a /slow handler waiting on its latch does not hold up other
        // exchanges.
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/echo", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            ex.getResponseHeaders().add("X-Got-Method", ex.getRequestMethod());
            copyHeader(ex, "Authorization", "X-Got-Auth");
            copyHeader(ex, "Content-Type", "X-Got-Type");
            send(ex, 200, body);
        });
        mServer.createContext("/status", ex -> {
            // The code comes from the path: "/status/302" gives 302.
            int code = Integer.parseInt(ex.getRequestURI().getPath().substring("/status/".length()));
            ex.getResponseHeaders().add("Location", "http://127.0.0.1/moved");
            send(ex, code, code == 204 ? null : ("s" + code).getBytes(StandardCharsets.UTF_8));
        });
        mServer.createContext("/slow", ex -> {
            mArrived.countDown();
            try {
                // The timed wait lets a blocked handler finish even if a test never releases it.
                mRelease.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            send(ex, 200, new byte[] {'x'});
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        // Releasing the latch before stop lets any /slow handler still waiting send its reply.
        mRelease.countDown();
        mServer.stop(0);
    }

    @Test
    public void executesGetAndPost() throws Exception {
        NxConnectionResponseBase get = execute("GET", "/echo", null, null);
        assertEquals(200, get.getStatusLine().getStatusCode());
        // The server never sets this header, so the client side adds it, carrying the status line
        // it received.
        assertEquals("HTTP/1.1 200 OK", header(get, "X-ReWork-Response-Source"));
        assertEquals("", body(get));

        NxByteArrayEntity entity = new NxByteArrayEntity("hello".getBytes(StandardCharsets.UTF_8));
        entity.setContentType("text/plain");
        NxConnectionResponseBase post = execute("POST", "/echo", entity, null);
        assertEquals("POST", header(post, "X-Got-Method"));
        assertEquals("text/plain", header(post, "X-Got-Type"));
        assertEquals("hello", body(post));
    }

    @Test
    public void everyEntityKindReachesTheServerInFixedLengthMode() throws Exception {
        NxHttpParams params = NxConnectionParams.getDefault();
        // Fixed-length mode needs each entity's byte length in advance. The text is 7 characters
        // but 11 bytes in UTF-8 (ü and ß take 2 bytes each, ✓ takes 3), and it must still arrive
        // intact.
        NxConnectionParams.setEnableFixedLengthStreamingMode(params, true);
        String text = "gr\u00fc\u00dfe \u2713";
        File file = Files.createTempFile("nx", ".bin").toFile();
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3, 4});
        }

        assertEquals(text, body(execute("POST", "/echo", new NxStringEntity(text), params)));
        // Form encoding turns the space into "+" and "&" into "%26", then joins the pairs with
        // "&".
        assertEquals("a=1+2&b=x%26y", body(execute("POST", "/echo", new NxURLEncodedFormEntity(Arrays.asList(
                new NxNameValuePair("a", "1 2"), new NxNameValuePair("b", "x&y"))), params)));
        NxConnectionResponseBase fromFile = execute("POST", "/echo", new NxFileEntity(new PlainFile(file),
                "application/octet-stream"), params);
        assertEquals("application/octet-stream", header(fromFile, "X-Got-Type"));
        assertTrue(Arrays.equals(new byte[] {1, 2, 3, 4}, fromFile.getEntity().getContent().readAllBytes()));
        // The declared length of 6 equals the byte count of "stream".
        assertEquals("stream", body(execute("POST", "/echo", new NxInputStreamEntity(
                new ByteArrayInputStream("stream".getBytes(StandardCharsets.UTF_8)), 6), params)));
    }

    @Test
    public void credentialsSetTheAuthorizationHeader() throws Exception {
        NxConnectionRequestBase basic = request("POST", "/echo");
        // The domain and user are joined with a backslash. The colon inside the password is kept
        // as is before Base64 encoding.
        new NxBasicCredentials("CORP", "bob", new SecureString("pa:ss")).prepare(basic);
        String expected = "Basic " + Base64.getEncoder().encodeToString("CORP\\bob:pa:ss".getBytes(StandardCharsets.UTF_8));
        assertEquals(expected, header(connection(null).execute(basic), "X-Got-Auth"));

        NxConnectionRequestBase oauth = request("POST", "/echo");
        new NxOAuthCredentials(new SecureString("tok")).prepare(oauth);
        assertEquals("Bearer tok", header(connection(null).execute(oauth), "X-Got-Auth"));

        NxConnectionRequestBase noPassword = request("POST", "/echo");
        // With no domain and an empty password, no Authorization header is sent, so /echo has
        // nothing to copy and X-Got-Auth is absent.
        new NxBasicCredentials(null, "bob", new SecureString("")).prepare(noPassword);
        assertNull(header(connection(null).execute(noPassword), "X-Got-Auth"));
    }

    @Test
    public void nonOkResponsesKeepTheirBody() throws Exception {
        // Error statuses still expose their body, and the 204 reply reads as an empty string.
        assertEquals("s500", body(execute("GET", "/status/500", null, null)));
        assertEquals("", body(execute("GET", "/status/204", null, null)));

        // The 302 is not followed. Its Location is reported in X-ReWork-Redirect, and its body
        // stays readable.
        NxConnectionResponseBase redirect = execute("GET", "/status/302", null, null);
        assertEquals(302, redirect.getStatusLine().getStatusCode());
        assertEquals("http://127.0.0.1/moved", header(redirect, "X-ReWork-Redirect"));
        assertEquals("s302", body(redirect));
    }

    @Test
    public void timeouts() throws Exception {
        NxHttpParams read = NxConnectionParams.getDefault();
        // /slow never replies within 300, so the read fails with NxNoResponseTimeoutException,
        // whose elapsed time is at least 300.
        NxConnectionParams.setReadTimeout(read, 300);
        try {
            execute("GET", "/slow", null, read);
            fail();
        } catch (NxNoResponseTimeoutException e) {
            assertTrue(e.getElapsed() >= 300);
        }

        NxHttpParams force = NxConnectionParams.getDefault();
        // The forced connection timeout of 100 also cuts off the wait on /slow. It surfaces as a
        // SocketTimeoutException that names the host and port.
        NxConnectionParams.setEnableForceConnectionTimeout(force, true);
        NxConnectionParams.setForceConnectionTimeout(force, 100);
        try {
            execute("GET", "/slow", null, force);
            fail();
        } catch (SocketTimeoutException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("failed to connect to 127.0.0.1(port "));
        }
    }

    @Test
    public void refusedConnectionWithoutTimeoutsIsNotANoResponseTimeout() throws Exception {
        int closedPort;
        // The socket is opened and closed at once, leaving a port with nothing listening, so
        // connecting there is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        NxConnection connection = NxConnectionManager.getConnection(null,
                new URL("http://127.0.0.1:" + closedPort + "/"), false, null, null, false);
        try {
            connection.execute(new NxConnectionRequestBase("GET", new URL("http://127.0.0.1:" + closedPort + "/").toURI()));
            fail();
        } catch (ConnectException e) {
            // A refused connection gets unstable rank 0.
            assertEquals(0, NxDnsManager.getUnstableRank(e));
        }
    }

    @Test
    public void abortFromAnotherThreadFailsTheRequest() throws Exception {
        final NxConnectionRequestBase request = request("GET", "/slow");
        // The aborter waits until the request has reached /slow and then aborts it through the
        // request's close handler. execute then fails with an IOException whose message starts
        // with "aborted at ".
        Thread aborter = new Thread(() -> {
            try {
                mArrived.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            request.getConnectionCloseHandler().abort();
        });
        aborter.start();
        try {
            connection(null).execute(request);
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("aborted at "));
            assertEquals(0, NxDnsManager.getUnstableRank(e));
        } finally {
            // Joining makes sure the aborter has finished before the test ends.
            aborter.join();
        }
    }

    private NxConnectionResponseBase execute(String method, String path, NxEntity entity, NxHttpParams params)
            throws Exception {
        NxConnectionRequestBase request = request(method, path);
        request.setEntity(entity);
        return connection(params).execute(request);
    }

    private NxConnectionRequestBase request(String method, String path) throws Exception {
        return new NxConnectionRequestBase(method, new URL(base() + path).toURI());
    }

    /**
     * Each call builds a new connection to the server root. Without params the connection keeps
     * its defaults.
     */
    private NxConnection connection(NxHttpParams params) throws Exception {
        NxConnection connection = NxConnectionManager.getConnection(null, new URL(base()), false, null, null, false);
        if (params != null) {
            connection.setConnectionParams(params);
        }
        return connection;
    }

    private String base() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /**
     * Looks the name up case-insensitively and returns the first match, or null if there is none.
     */
    static String header(NxConnectionBase message, String name) {
        for (NxConnectionHeader header : message.getAllHeaders()) {
            if (name.equalsIgnoreCase(header.getName())) {
                return header.getValue();
            }
        }
        return null;
    }

    /**
     * Reads the whole entity and decodes it as UTF-8.
     */
    static String body(NxConnectionResponseBase response) throws IOException {
        return new String(response.getEntity().getContent().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        // In HttpExchange, -1 means no body, while 0 would mean chunked, so an empty body is sent
        // as -1 too.
        ex.sendResponseHeaders(code, body == null ? -1 : body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    /**
     * Copies only the first value and adds nothing when the header is absent; this is how the
     * no-password case sees no X-Got-Auth.
     */
    private static void copyHeader(HttpExchange ex, String from, String to) {
        String value = ex.getRequestHeaders().getFirst(from);
        if (value != null) {
            ex.getResponseHeaders().add(to, value);
        }
    }
}
