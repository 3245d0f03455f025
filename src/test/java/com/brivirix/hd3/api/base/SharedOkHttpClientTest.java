/*
 * Checks the process-wide OkHttp client against a loopback HTTP server. Requests must carry the
 * app's User-Agent and reuse one pooled connection. Each test starts a fresh server, records the
 * header and client port of every request, and asserts on those lists.
 */
package com.brivirix.hd3.api.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import so.rework.app.desktop.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SharedOkHttpClientTest {
    private HttpServer mServer;
    /**
     * The server's handler thread writes these lists and the test thread reads them, so they are
     * copy-on-write lists.
     */
    private final List<String> mAgents = new CopyOnWriteArrayList<>();
    private final List<Integer> mClientPorts = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, which get() reads back from the server address.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", ex -> {
            mAgents.add(ex.getRequestHeaders().getFirst("User-Agent"));
            mClientPorts.add(ex.getRemoteAddress().getPort());
            // The fixed length of 2 matches the two bytes written, so the body can end without the
            // connection being closed.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void sendsTheAppUserAgent() throws IOException {
        get();
        // The actual header is passed as the failure message; the expected pattern has a
        // 4/2/2-digit date and ends with the BuildConfig release.
        assertTrue(mAgents.get(0), mAgents.get(0).matches(
                "OfficeMail \\(\\d{4}/\\d{2}/\\d{2}; okhttp/3\\.7\\) Desktop/" + BuildConfig.VERSION.RELEASE));
    }

    @Test
    public void requestsShareOneConnectionPool() throws IOException {
        get();
        get();
        // The same remote port means the second request went over the first socket; get() closes
        // each response, which hands that connection back to the pool.
        assertEquals(mClientPorts.get(0), mClientPorts.get(1));
    }

    private void get() throws IOException {
        // newBuilder keeps the shared client's connection pool, and the plain http URL needs
        // cleartext to be allowed.
        OkHttpClient client = SharedOkHttpClient.INSTANCE.getClient().newBuilder()
                .connectionSpecs(Collections.singletonList(ConnectionSpec.CLEARTEXT)).build();
        Request request = new Request.Builder().url("http://127.0.0.1:" + mServer.getAddress().getPort() + "/").build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals("ok", response.body().string());
        }
    }
}
