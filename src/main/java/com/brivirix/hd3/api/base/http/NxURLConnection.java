/*
 * Sends one HTTP or HTTPS request through HttpURLConnection and turns the reply into an
 * NxConnectionResponseBase whose entity streams the body. execute opens the connection with an
 * optional proxy, an optional static IP and an SSL factory, then applies the params, headers and
 * body. It connects either on the calling thread or on a one-shot executor bounded by a forced
 * timeout. An NxCloseHandler attached to both request and response lets another thread mark the
 * exchange aborted, disconnect it and cancel the worker. execute's finally block turns that into
 * an IOException and reports the outcome to NxDnsManager as a stable or unstable address.
 */
package com.brivirix.hd3.api.base.http;

import android.text.TextUtils;

import com.brivirix.hd3.LogTimber;
import com.brivirix.hd3.api.base.http.dns.NxDnsManager;
import com.brivirix.hd3.api.base.http.dns.NxInetAddress;
import com.brivirix.hd3.api.base.http.keymanager.NxTrackingKeyManager;
import com.brivirix.hd3.domain.http.NxConnectionBase;
import com.brivirix.hd3.domain.http.NxConnectionHeader;
import com.brivirix.hd3.domain.http.NxConnectionRequestBase;
import com.brivirix.hd3.domain.http.NxConnectionResponseBase;
import com.brivirix.hd3.domain.http.NxEntity;
import com.brivirix.hd3.domain.http.NxHttpParams;
import com.brivirix.hd3.domain.http.NxStatusLine;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

import org.apache.commons.io.IOUtils;

/**
 * - HTTP
 * - HTTPS with SSL certificate
 */
public class NxURLConnection implements NxConnectionImpl {
    private static final String TAG = NxURLConnection.class.getSimpleName();
    /**
     * Handshake timeout in milliseconds, passed to SSLSocketFactoryWrapper.getDefault for every
     * HTTPS connection.
     */
    private static final int SSL_HANDSHAKE_TIMEOUT = 30000;

    /**
     * Compared case-insensitively with "http" and "https"; any other value makes getURLConnection
     * throw IllegalArgumentException.
     */
    private final String mSchema;
    /**
     * Null in the single-argument constructor and passed as-is to
     * SSLSocketFactoryWrapper.getDefault; getLastCertReqTime inspects only element 0.
     */
    private final KeyManager[] mKeyManagers;
    private final TrustManager[] mTrustManagers;
    /**
     * When null, the HttpsURLConnection keeps its own default verifier.
     */
    private final HostnameVerifier mHostnameVerifier;
    /**
     * Filled during execute with the name of a header to strip and the write timeout.
     */
    private final NxStreamHandlerImpl mStreamHandler = new NxStreamHandler();
    private final NxInetAddressCallbackImpl mInetAddressCallback = new NxInetAddressCallback();
    /**
     * Last connection opened by execute; disconnect and getNxInetAddress act on it, and disconnect
     * can be reached from the close handler on another thread.
     */
    private URLConnection mURLConnection;
    /**
     * Optional literal address; if it parses as IPv4 or IPv6 it is registered with NxDnsManager as
     * the static IP for the request host.
     */
    private String mIP;
    private boolean mSNISupported;
    private NxHttpParams mParams;
    /**
     * One-shot flag: NxCloseHandler.abort sets it, execute's finally block reads it, and nothing
     * in this class clears it.
     */
    private AbortState mAbortState = new AbortState();
    /**
     * Times the connecting phase; start and end are each recorded only once for the life of this
     * instance.
     */
    private StopWatch mStopWatch = new StopWatch();
    /**
     * Connect, read and forced timeouts in milliseconds; the first two stay 0 when the params do
     * not set them.
     */
    private long mConnTimeout = 0;
    private long mConnSoTimeout = 0;
    private long mForceConnTimeout = 0;

    /**
     * Future of the background connect, set only when the forced timeout is enabled;
     * cancelConnectionThread cancels it.
     */
    private Future<?> mConnThread;

    /**
     * Phase of the current execute call; toString returns the phase word, which is what the log
     * lines print.
     */
    enum ConnectionState {
        CONN_STATE_READY(1, "ready"),
        CONN_STATE_CONNECTING(2, "connecting"),
        CONN_STATE_CONNECTED(3, "connected"),
        CONN_STATE_FINISHED(4, "finished"),
        CONN_STATE_ABORTED(10, "aborted");

        private final int code;
        private final String phase;

        private ConnectionState(final int code, final String phase) {
            this.code = code;
            this.phase = phase;
        }

        public String toString() {
            return phase;
        }
    }

    /**
     * Accessed only through the synchronized setter and getter, because NxCloseHandler may read it
     * from another thread while execute moves it forward.
     */
    private ConnectionState mState = ConnectionState.CONN_STATE_READY;

    /**
     * Hostname verifier that checks hosts with the platform's default verifier.
     */
    private static class NxAllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(final String hostname, final SSLSession session) {
            LogTimber.tag(TAG).v("NxAllowAllHostnameVerifier");
            // The result is whatever the platform default verifier returns for the same host and
            // session; this class adds only a log line.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }

    /**
     * Plain holder: both getters return whatever the last setter stored, null or 0 before any
     * call.
     */
    private static class NxStreamHandler implements NxStreamHandlerImpl {
        private String key;
        private int timeoutMillis;

        public NxStreamHandler() {
        }

        @Override
        public void setRemoveHttpHeader(String key) {
            this.key = key;
        }

        @Override
        public String getRemoveHttpHeader() {
            return key;
        }

        @Override
        public void setWriteTimeout(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public int getWriteTimeout() {
            return timeoutMillis;
        }
    }

    /**
     * Holder for one NxInetAddress; getCallback returns the last value given to setCallback, or
     * null before any call.
     */
    private static class NxInetAddressCallback implements NxInetAddressCallbackImpl {
        private NxInetAddress nxInetAddress;

        public NxInetAddressCallback() {
        }

        @Override
        public void setCallback(NxInetAddress nxInetAddress) {
            this.nxInetAddress = nxInetAddress;
        }

        @Override
        public NxInetAddress getCallback() {
            return nxInetAddress;
        }
    }

    /**
     * Given to both the request and the response, so either side can stop an exchange that execute
     * is still running or has returned.
     */
    private static class NxCloseHandler implements NxConnectionBase.ConnectionCloseHandler {
        final NxURLConnection nxURLConnection;

        public NxCloseHandler(NxURLConnection nxURLConnection) {
            this.nxURLConnection = nxURLConnection;
        }

        @Override
        public void abort() {
            LogTimber.tag(TAG).v("!!! closeHandler.aborted()");
            // Marks the abort before tearing down, so that whatever failure disconnect causes in
            // execute is reported by its finally block as an abort.
            nxURLConnection.getAbortState().setAborted();
            try {
                final ConnectionState state = nxURLConnection.getConnectionState();
                LogTimber.tag(TAG).v("connection state: %s", state);
                nxURLConnection.disconnect();
                // Cancelling the future wakes execute out of future.get with a
                // CancellationException when the forced-timeout path is in use.
                nxURLConnection.cancelConnectionThread();
            } catch (NullPointerException npx) {
                npx.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void disconnect() {
            // Same teardown as abort but without setting the abort flag, so execute reports the
            // resulting failure as an ordinary error.
            LogTimber.tag(TAG).v("!!! closeHandler.disconnect");
            try {
                final ConnectionState state = nxURLConnection.getConnectionState();
                LogTimber.tag(TAG).v("connection state: %s", state);
                nxURLConnection.disconnect();
                nxURLConnection.cancelConnectionThread();
            } catch (NullPointerException npx) {
                npx.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private boolean mUseDefaultSSLFactory = false;

    /**
     * No key or trust managers, verifier or static IP; params start from
     * NxConnectionParams.getDefault until setConnectionParams replaces them.
     */
    public NxURLConnection(final String schema) {
        mSchema = schema;
        mKeyManagers = null;
        mTrustManagers = null;
        mHostnameVerifier = null;
        mIP = null;
        mSNISupported = false;
        mParams = NxConnectionParams.getDefault();
    }

    /**
     * Every argument is stored as given, with no null or format checks here; mIP is validated
     * later in getURLConnection.
     */
    public NxURLConnection(final String schema,
                           final KeyManager[] keyManagers,
                           final TrustManager[] trustManagers,
                           final HostnameVerifier hostnameVerifier,
                           final String ip,
                           final boolean sniSupported) {
        mSchema = schema;
        mKeyManagers = keyManagers;
        mTrustManagers = trustManagers;
        mHostnameVerifier = hostnameVerifier;
        mIP = ip;
        mSNISupported = sniSupported;
        mParams = NxConnectionParams.getDefault();
    }

    @Override
    public NxConnectionResponseBase execute(NxConnectionRequestBase httpRequest) throws IOException {
        LogTimber.tag(TAG).v("!!! execute");

        NxConnectionResponseBase httpResponse = null;
        IOException exception = null;

        // Resets the phase, then attaches the close handler before the connection exists, so an
        // abort can arrive while the connection is being set up.
        setConnectionState(ConnectionState.CONN_STATE_READY);
        final NxCloseHandler closeHandler = new NxCloseHandler(this);
        httpRequest.setConnectionCloseHandler(closeHandler);

        try {
            // Null when the params carry no usable proxy host and port, which selects the direct
            // openConnection path.
            final Proxy proxy = getProxy(mParams);
            final URI uri = httpRequest.getURI();
            mURLConnection = getURLConnection(uri, proxy);
            // The cast holds for both schemas because HttpsURLConnection extends
            // HttpURLConnection.
            HttpURLConnection urlConnection = (HttpURLConnection) mURLConnection;
            // Turns off caches and user interaction and clears If-Modified-Since, so every call
            // goes to the network.
            urlConnection.setDefaultUseCaches(false);
            urlConnection.setUseCaches(false);
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setIfModifiedSince(0);
            urlConnection.setRequestMethod(httpRequest.getMethod());
            urlConnection.setDoInput(true);

            // Each getter yields null when the value is absent; a null leaves the connection's own
            // default in place.
            final Integer connTimeout = NxConnectionParams.getConnectTimeout(mParams);
            final Integer readTimeout = NxConnectionParams.getReadTimeout(mParams);
            final Integer writeTimeout = NxConnectionParams.getWriteTimeout(mParams);
            final Boolean enableRedirect = NxConnectionParams.getEnableRedirect(mParams);
            final Boolean enableForceConnTimeout = NxConnectionParams.getEnableForceConnectionTimeout(mParams);
            final Integer forceConnTimeout = NxConnectionParams.getForceConnectionTimeout(mParams);
            final Boolean enableFixedLengthStreamMode = NxConnectionParams.getEnableFixedLengthStreamingMode(mParams);

            if (connTimeout != null) {
                urlConnection.setConnectTimeout(connTimeout);
                mConnTimeout = connTimeout;
            }

            if (readTimeout != null) {
                urlConnection.setReadTimeout(readTimeout);
                mConnSoTimeout = readTimeout;
            }

            // Without a positive forced timeout it falls back to connect plus read, for example
            // 10000 + 20000 = 30000; when both are unset it is 0, and connect() then uses thirty
            // minutes.
            if (forceConnTimeout != null && forceConnTimeout> 0) {
                mForceConnTimeout = forceConnTimeout;
            } else {
                mForceConnTimeout = (mConnTimeout + mConnSoTimeout);
            }

            if (enableRedirect != null) {
                urlConnection.setInstanceFollowRedirects(enableRedirect);
            }

            LogTimber.tag(TAG).v("ConnectionTimeout (%d)", connTimeout);
            LogTimber.tag(TAG).v("ReadTimeout (%d)", readTimeout);
            LogTimber.tag(TAG).v("WriteTimeout (%d)", writeTimeout);
            LogTimber.tag(TAG).v("EnableRedirect (%b)", enableRedirect);
            LogTimber.tag(TAG).v("EnableForceConnectionTimeout (%b)", enableForceConnTimeout);
            LogTimber.tag(TAG).v("ForceConnectionTimeout (%d)", forceConnTimeout);
            LogTimber.tag(TAG).v("EnableFixedLengthStreamingMode (%b)", enableFixedLengthStreamMode);

            // write header
            final NxConnectionHeader[] allHeaders = httpRequest.getAllHeaders();
            // Headers are applied in array order with setRequestProperty, so a later header with
            // the same name replaces an earlier one.
            if (allHeaders != null) {
                for (final NxConnectionHeader header : allHeaders) {
                    setHeaderToConnection(header, urlConnection);
                }
            }

            // write body
            final NxEntity entity = httpRequest.getEntity();
            if (entity == null) {
                urlConnection.setDoOutput(false);
                // A bodiless POST gets an empty Content-Type, and the header name is recorded in
                // mStreamHandler as one to remove.
                if ("POST".equals(httpRequest.getMethod())) {
                    urlConnection.setRequestProperty("Content-Type", "");
                    mStreamHandler.setRemoveHttpHeader("Content-Type");
                }

            } else {
                urlConnection.setDoOutput(true);
                // Fixed-length mode applies only when the flag is true and the length is positive;
                // zero or unknown lengths keep the default streaming mode.
                if (enableFixedLengthStreamMode != null && true == enableFixedLengthStreamMode) {
                    final long contentLength = entity.getContentLength();
                    if (contentLength > 0) {
                        LogTimber.tag(TAG).v("setFixedLengthStreamingMode(%d)", contentLength);
                        urlConnection.setFixedLengthStreamingMode(contentLength);
                    }
                }
                // Applied after the request headers, so the entity's content type and encoding win
                // over same-named request headers; null values are skipped.
                setHeaderToConnection(entity.getContentType(), urlConnection);
                setHeaderToConnection(entity.getContentEncoding(), urlConnection);
                // The write timeout is stored only when positive, otherwise the handler keeps its
                // previous value.
                if (writeTimeout != null && writeTimeout > 0) {
                    mStreamHandler.setWriteTimeout(writeTimeout);
                }
            }

            // The state becomes CONNECTING before the stopwatch starts, and it reaches CONNECTED
            // only if connect returns without throwing.
            setConnectionState(ConnectionState.CONN_STATE_CONNECTING);
            mStopWatch.start();
            // The long forced timeout is narrowed to int here; connect adds its buffer after this.
            connect(urlConnection, entity, enableForceConnTimeout, (int)mForceConnTimeout);
            setConnectionState(ConnectionState.CONN_STATE_CONNECTED);

            // The code was already read inside connectRemote, so this call returns the value that
            // was read there.
            final int responseCode = urlConnection.getResponseCode();
            final String responseReason = urlConnection.getResponseMessage();
            // Only a reported length of 0 is passed on; every other value, including a known
            // positive length, becomes -1.
            final long length = urlConnection.getContentLength() == 0 ? 0 : -1;

            final NxStatusLine statusLine = new NxStatusLine(responseCode, responseReason);
            httpResponse = new NxConnectionResponseBase(null, statusLine);
            final Map<String, List<String>> responseHeaders = urlConnection.getHeaderFields();
            setResponseHeader(responseHeaders, httpResponse);
            // Exposes the status line as a header so callers that read only headers can see it.
            httpResponse.setHeader("X-ReWork-Response-Source", statusLine.toString());

            NxEntity responseEntity;
            // A 200 reads the normal body stream. Any other code below 400 reads the input stream
            // and anything from 400 up reads the error stream. For example, 302 records Location
            // and reads the input stream, while 404 reads the error stream.
            if (responseCode == 200) {
                responseEntity = new NxInputStreamEntity(new BufferedInputStream(urlConnection.getInputStream()), length);
            } else {
                // Only 301, 302 and 303 are recorded as redirects; other 3xx codes get no
                // X-ReWork-Redirect header.
                if (isRedirect(responseCode)) {
                    final String address = urlConnection.getHeaderField("Location");
                    LogTimber.tag(TAG).v("Redirect(%d) URL: %s", responseCode, address);
                    httpResponse.setHeader("X-ReWork-Redirect", address);
                }
                responseEntity = new NxInputStreamEntity(new BufferedInputStream(responseCode < 400 ? urlConnection.getInputStream() : urlConnection.getErrorStream()), length);
            }

            httpResponse.setEntity(responseEntity);
            // Giving the response the same handler lets whoever consumes the body later disconnect
            // the underlying connection.
            httpResponse.setConnectionCloseHandler(closeHandler);

        } catch (NullPointerException npx) {
            // consider the connection was aborted.
            exception = new IOException("maybe connection aborted.", npx);

        } catch (SocketTimeoutException stx) {
            // Example: a connect timeout of 10000 and a read timeout of 20000 give 30000; if 31000
            // ms elapsed, the exception becomes NxNoResponseTimeoutException, otherwise the
            // original is kept.
            exception = castException(stx, mStopWatch.stop(), mConnTimeout + mConnSoTimeout);
            if (exception == null) {
                exception = stx;
            }

        } catch (ConnectException cex) {
            exception = castException(cex, mStopWatch.stop(), mConnTimeout + mConnSoTimeout);
            if (exception == null) {
                exception = cex;
            }

        } finally {
            // Runs on every path, including exceptions not caught above, such as
            // IllegalArgumentException or other IOExceptions. Those leave exception null, so they
            // propagate unchanged unless the exchange was aborted.
            setConnectionState(ConnectionState.CONN_STATE_FINISHED);
            LogTimber.tag(TAG).v("!!! finished.");
            // Rank 0 copy of the address the SSL factory last reported, used for logging and to
            // clear the unstable mark.
            NxInetAddress lastInetAddress = getNxInetAddress(mURLConnection, 0);
            if (lastInetAddress != null) {
                LogTimber.tag(TAG).v("!!! current connection: %s", lastInetAddress);
            }

            // An abort overrides every other outcome: its IOException, carrying the abort time and
            // detail, replaces any caught exception, and throwing it here also replaces an
            // uncaught one. stop() keeps the first end time, so repeated calls measure the same
            // interval.
            if (mAbortState.isAborted()) {
                setConnectionState(ConnectionState.CONN_STATE_ABORTED);
                final IOException abortException = new IOException(mAbortState.toString() + getAbortDetail(mConnSoTimeout, mStopWatch.stop()));
                exception = castException(abortException, mStopWatch.stop(), mConnTimeout + mConnSoTimeout);
                if (exception == null) {
                    exception = abortException;
                }
            }

            if (exception != null) {
                // A rank of 0 clears the unstable mark for the address; any other rank registers
                // the address again with that rank attached.
                final long unstableRank = NxDnsManager.getUnstableRank(exception);
                if (unstableRank == 0) {
                    NxDnsManager.unregisterUnstable(lastInetAddress);
                } else {
                    LogTimber.tag(TAG).v("!!! unstable connection detected !!!");
                    NxDnsManager.registerUnstable(getNxInetAddress(mURLConnection, unstableRank));
                }
                throw exception;
            }

            // Reached only on success, which clears any unstable mark left on the address.
            NxDnsManager.unregisterUnstable(lastInetAddress);
        }

        return httpResponse;
    }

    /**
     * Returns null unless the schema is https, the connection's factory is an NxSSLSocketFactory,
     * and that factory's callback holds an address. Otherwise it returns a new NxInetAddress with
     * that host name and IP and the given rank. Any exception, such as a null connection, also
     * yields null.
     */
    private NxInetAddress getNxInetAddress(URLConnection urlConnection, long rank) {
        try {
            if (!"https".equalsIgnoreCase(mSchema)) {
                return null;
            }

            final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
            final SSLSocketFactory sslSocketFactory = httpsURLConnection.getSSLSocketFactory();
            if (!(sslSocketFactory instanceof NxSSLSocketFactory)) {
                return null;
            }

            final NxSSLSocketFactory nxSSLSocketFactory = (NxSSLSocketFactory) sslSocketFactory;
            final NxInetAddressCallbackImpl inetAddressCallback = nxSSLSocketFactory.getNxInetAddressCallback();
            final NxInetAddress query = inetAddressCallback.getCallback();

            NxInetAddress lastInetAddress = null;
            if (query != null) {
                lastInetAddress = new NxInetAddress(query.getHostName(), query.getIpAddress(), rank);
            }
            return lastInetAddress;
        } catch (Exception ignorable) {
            ignorable.printStackTrace();
        }

        return null;
    }

    @Override
    public void disconnect() {
        LogTimber.tag(TAG).v("!!! disconnect");

        // Null until getURLConnection has succeeded once; after that it refers to the most recent
        // connection.
        if (mURLConnection != null) {
            try {
                final HttpURLConnection httpURLConnection = (HttpURLConnection) mURLConnection;
                httpURLConnection.disconnect();
                if ("https".equalsIgnoreCase(mSchema)) {
                    final HttpsURLConnection httpsURLConnection = (HttpsURLConnection) mURLConnection;
                    final SSLSocketFactory sslSocketFactory = httpsURLConnection.getSSLSocketFactory();
                    // For HTTPS, the NxSSLSocketFactory is also aborted after the disconnect; any
                    // other factory type is left alone.
                    if (sslSocketFactory instanceof  NxSSLSocketFactory) {
                        final NxSSLSocketFactory nxSSLSocketFactory = (NxSSLSocketFactory) sslSocketFactory;
                        nxSSLSocketFactory.abort();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        LogTimber.tag(TAG).v("!!! disconnect end.");
    }

    @Override
    public void setConnectionParams(NxHttpParams params) {
        mParams = params;
    }

    @Override
    public NxHttpParams getConnectionParams() {
        return mParams;
    }

    @Override
    public long getLastCertReqTime() {
        // Returns -1 when there are no key managers or the first one is not an
        // NxTrackingKeyManager; later entries are never inspected.
        if (mKeyManagers != null && mKeyManagers.length > 0
            && mKeyManagers[0] instanceof NxTrackingKeyManager) {
            final NxTrackingKeyManager keyManager = (NxTrackingKeyManager) mKeyManagers[0];
            return keyManager.getLastCertReqTime();
        }
        return -1;
    }

    public void enableDefaultSSLFactory(boolean enable) {
        mUseDefaultSSLFactory = enable;
    }

    public static HostnameVerifier getHostnameVerifier(boolean isAcceptAll) {
        // true gives the verifier that delegates to the platform default, and false gives OkHttp's
        // shared OkHostnameVerifier instance.
        return isAcceptAll ? new NxAllowAllHostnameVerifier() : OkHostnameVerifier.INSTANCE;
    }

    private URLConnection getURLConnection(final URI uri, final Proxy proxy) throws IOException {
        URLConnection urlConnection = null;
        URL url = uri.toURL();

        LogTimber.tag(TAG).v("!!! getURLConnection(%s) %s", uri.toString(), mSchema);
        // The static IP is registered before the connection is opened; an empty or unparsable mIP
        // is ignored without error.
        if (!TextUtils.isEmpty(mIP)) {
            if (NxConnectionUtils.isValidIPv4Address(mIP) || NxConnectionUtils.isValidIPv6Address(mIP)) {
                final String host = uri.getHost();
                NxDnsManager.registerStaticIP(host, mIP);
            }
        }

        if (proxy == null) {
            urlConnection = url.openConnection();
        } else {
            LogTimber.tag(TAG).v("Proxy enabled. %s", proxy.toString());
            urlConnection = url.openConnection(proxy);
        }

        if ("http".equalsIgnoreCase(mSchema)) {
            // plain connection, no TLS setup needed

        } else if ("https".equalsIgnoreCase(mSchema)) {
            SSLSocketFactory sslSocketFactory;
            try {
                // A new wrapper factory is built for each connection from the stored managers and
                // the handshake timeout; any failure is rethrown as IOException so execute's
                // callers see an I/O error.
                sslSocketFactory = (SSLSocketFactoryWrapper) SSLSocketFactoryWrapper.getDefault(mKeyManagers, mTrustManagers, SSL_HANDSHAKE_TIMEOUT);
            } catch (Exception ex) {
                throw new IOException(ex);
            }
            ((HttpsURLConnection) urlConnection).setSSLSocketFactory(sslSocketFactory);
            if (mHostnameVerifier != null) {
                ((HttpsURLConnection) urlConnection).setHostnameVerifier(mHostnameVerifier);
            }

        } else {
            // Thrown as an unchecked exception, so execute's catch blocks do not convert it; it
            // passes through the finally block.
            throw new IllegalArgumentException("Unsupported schema: " + mSchema);
        }

        return urlConnection;
    }

    private Proxy getProxy(NxHttpParams params) {
        final String proxyHost = NxConnectionParams.getProxyHost(params);
        final Integer proxyPort = NxConnectionParams.getProxyPort(params);
        Proxy proxy;
        // Example: host "proxy" with port 0, or any empty host, gives no proxy; only a non-empty
        // host with a positive port builds an HTTP-type Proxy.
        if (proxyHost == null || proxyHost.length() <= 0 || proxyPort == null || proxyPort <= 0) {
            proxy = null;
        } else {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
        }
        return proxy;
    }

    private void setHeaderToConnection(NxConnectionHeader header, HttpURLConnection connection) {
        // Null is allowed because the entity's content type and encoding may be absent.
        if (header == null) {
            return;
        }

        LogTimber.tag(TAG).v("setHeaderToConnection([%s: %s])", header.getName(), header.getValue());
        connection.setRequestProperty(header.getName(), header.getValue());
    }

    private void setResponseHeader(Map<String, List<String>> headers, NxConnectionResponseBase response) {
        // Each value of a multi-valued header is added separately; entries with null or empty
        // value lists are skipped.
        for (Map.Entry<String, List<String>> entry: headers.entrySet()) {
            final String name = entry.getKey();
            final List<String> listValue = entry.getValue();
            if (listValue == null || listValue.size() <= 0) {
                continue;
            }
            for (final String val : listValue) {
                LogTimber.tag(TAG).v("setResponseHeader([%s: %s])", name, val);
                response.addHeader(name, val);
            }
        }
    }

    private boolean isRedirect(int statusCode) {
        return statusCode == 301 || statusCode == 302 || statusCode == 303;
    }

    private NxURLConnection getNxURLConnection() {
        return this;
    }

    private AbortState getAbortState() {
        return mAbortState;
    }

    /**
     * Picks between a direct blocking connect and one bounded by a worker thread. Example: a
     * timeout of 30000 becomes 31250 after the buffer; a timeout of 0 becomes 1800000 + 1250 =
     * 1801250.
     */
    private int connect(final HttpURLConnection connection, final NxEntity entity,
                        final Boolean enableForceConnTimeout, final Integer timeout) throws IOException {
        int responseCode;
        if (enableForceConnTimeout != null && enableForceConnTimeout) {
            long finalTimeout;

            // high priority to the timeout setting value.
            if (timeout != null && (timeout == null || 0 < timeout)) {
                finalTimeout = timeout;
            } else {
                // thirty minutes.
                finalTimeout = 30 * 60 * 1000;
            }

            // timeout buffer.
            finalTimeout += 1250;

            LogTimber.tag(TAG).v("connecting... force timeout (%d)", finalTimeout);
            responseCode = connectWithForceTimeout(connection, entity, finalTimeout);
        } else {
            LogTimber.tag(TAG).v("connecting...");
            responseCode = connectRemote(connection, entity);
        }
        return responseCode;
    }

    private int connectRemote(final HttpURLConnection connection, final NxEntity entity) throws IOException {
        if (entity != null) {
            // getOutputStream opens the connection itself, so the body is sent before connect(),
            // which then has no further effect.
            OutputStream outputStream = new BufferedOutputStream(connection.getOutputStream());
            InputStream source = new BufferedInputStream(entity.getContent());

            LogTimber.tag(TAG).v("write data to connection [%d] Bytes!", entity.getContentLength());
            long length = 0;

            try {
                // Copies until the entity stream ends; both streams are closed quietly even if
                // copying fails, and length stays 0 in that case.
                length = IOUtils.copy(source, outputStream);
                outputStream.flush();
            } finally {
                LogTimber.tag(TAG).v("writing finished ! %d", length);
                IOUtils.closeQuietly(outputStream);
                IOUtils.closeQuietly(source);
            }
        }

        connection.connect();
        // Blocks until the status line has been read, so a return means the response headers have
        // arrived.
        int responseCode = connection.getResponseCode();
        return responseCode;
    }

    private void setConnectionThread(Future<?> thread) {
        LogTimber.tag(TAG).v("set connection thread [%s]", thread == null ? "-" : thread.toString());
        mConnThread = thread;
    }

    private Future<?> getConnectionThread() {
        return mConnThread;
    }

    private void cancelConnectionThread() {
        Future<?> thread = getConnectionThread();
        // cancel(true) interrupts the worker if it is still running; an absent or already
        // cancelled future is left alone.
        if (thread != null && !thread.isCancelled()) {
            boolean signal = true;
            LogTimber.tag(TAG).v("cancel connection thread [%s]", thread.toString());
            thread.cancel(signal);
        }
    }

    /**
     * Runs connectRemote on the worker thread and keeps its response code or IOException in
     * fields. Unchecked exceptions escape run and reach the caller as ExecutionException.
     */
    class ConnectionTask implements Runnable {

        private final HttpURLConnection connection;
        private final NxEntity entity;
        private IOException exception;
        private int response;

        public ConnectionTask(final HttpURLConnection connection, final NxEntity entity) {
            this.connection = connection;
            this.entity = entity;
        }

        public IOException getException() {
            return exception;
        }

        public int getResponseCode() {
            return response;
        }

        @Override
        public void run() {
            try {
                response = connectRemote(connection, entity);
            } catch (IOException ex) {
                exception = ex;
            }
        }
    }

    private int connectWithForceTimeout(final HttpURLConnection connection, final NxEntity entity, final long timeoutMillis) throws IOException {
        // Each call gets its own single-thread executor; shutdownNow in finally interrupts the
        // worker if it is still running after a timeout or cancel.
        ConnectionTask task = new ConnectionTask(connection, entity);
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Future<?> future = executorService.submit(task);
        // The future's string form tags every exception message so a failure can be matched with
        // the thread-cancel log lines.
        String key = future.toString();

        // Published before waiting so that NxCloseHandler can cancel it while this thread is
        // blocked in get.
        setConnectionThread(future);
        IOException ex = null;

        try {
            // After get returns normally, the task's fields written on the worker thread are
            // visible here, since task completion happens-before get returns.
            future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException tx) {
            String remoteAddress = "";

            if (connection != null && connection.getURL() != null) {
                final URL url = connection.getURL();
                final String host = url.getHost();
                final int port = url.getPort();
                // Example: a URL with no explicit port gives "host(port default)", while port 8443
                // gives "host(port 8443)".
                remoteAddress = host + "(port " + (port > 0 ? port : "default") + ")";
            }

            throw new SocketTimeoutException("failed to connect to " + remoteAddress
                + " after " + timeoutMillis + "ms [" + key + "]");

        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new InterruptedIOException("thread interrupted [" + key + "]");

        } catch (CancellationException cx) {
            // Raised when cancelConnectionThread cancels the future while this thread waits.
            throw new IOException("aborted by external caller [" + key + "]", cx);

        } catch (ExecutionException e) {
            e.printStackTrace();
            throw new IOException("unexpected [" + key + "]", e);

        } finally {
            executorService.shutdownNow();
        }

        // connectRemote's IOException is caught inside the task, so it is rethrown here rather
        // than arriving as ExecutionException.
        if ((ex = task.getException()) != null) {
            throw ex;
        }

        int response = task.getResponseCode();
        return response;
    }

    /**
     * Describes the abort relative to the read timeout. Example: a timeout of 20000 with 25000
     * elapsed gives ". not respond 25 sec [5]", while 8000 elapsed gives ". elapsed 8 sec [-12]".
     * It returns an empty string when either value is not positive.
     */
    private String getAbortDetail(final long socketTimeout, StopWatch stopWatch) {
        long elapsed = stopWatch.getElapsed();
        long ttl = socketTimeout;

        LogTimber.tag(TAG).v("!!! abort %d, %d", socketTimeout, elapsed);
        if (elapsed > 0 && ttl > 0) {
            String detail = " " + (elapsed/1000) + " sec " + "[" + ((elapsed-ttl)/1000) + "]";
            if (elapsed > ttl) {
                return ". not respond" + detail;
            }
            return ". elapsed" + detail;
        }

        return "";
    }

    /**
     * Synchronized so the abort path on another thread sees the phase that execute last set.
     */
    private synchronized void setConnectionState(ConnectionState state) {
        mState = state;
    }

    private synchronized ConnectionState getConnectionState() {
        return mState;
    }

    /**
     * Returns null unless the timeout is positive and the measured time exceeds it; callers then
     * keep their original exception. An unstopped or unstarted watch gives -1, which never exceeds
     * the timeout.
     */
    private NxNoResponseTimeoutException castException(final Exception e, final StopWatch stopWatch, final long socketTimeout) {
        NxNoResponseTimeoutException exception = null;
        final long elapsed = stopWatch.getElapsed();
        if (socketTimeout > 0 && elapsed > socketTimeout) {
            exception = new NxNoResponseTimeoutException(elapsed, e.getMessage());
        }
        return exception;
    }

    static class StopWatch {
        private long start = 0;
        private long end = 0;

        public StopWatch() {
        }

        protected void start() {
            // A zero start means not yet started; once set, later calls keep the first time.
            if (start == 0) {
                start = System.currentTimeMillis();
            }
        }

        protected StopWatch stop() {
            // Records end only on the first call and returns this, so the watch can be passed
            // straight into castException and getAbortDetail.
            if (end == 0) {
                end = System.currentTimeMillis();
            }
            return this;
        }

        protected long getElapsed() {
            // Returns -1 when either end is missing or both fall in the same millisecond.
            if (end > 0 && start > 0 && end > start) {
                return (end - start);
            }
            return -1;
        }
    }

    static class AbortState {
        boolean aborted = false;
        long date = -1;

        public AbortState() {
        }

        public void setAborted() {
            // Only the first call records the time, so the reported abort time is the earliest
            // one.
            if (!aborted) {
                aborted = true;
                date = System.currentTimeMillis();
            }
        }

        public String getDate() {
            // Formats the abort time as month-day and time with milliseconds; toString calls it
            // only after an abort, when date has been set.
            SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
            String formatted = df.format(new Date(date));
            return formatted;
        }

        public boolean isAborted() {
            return aborted;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (aborted) {
                builder.append("aborted at ");
                builder.append(getDate());
            } else {
                builder.append("not aborted");
            }
            return builder.toString();
        }
    }
}
