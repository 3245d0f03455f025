/*
 * Typed accessors over an NxHttpParams store for several connection settings: connect, read and
 * write timeouts, redirect, forced connection timeout, fixed-length streaming, and proxy host and
 * port. Each setting has its own string key. Every setter ignores a null params object, and every
 * getter returns null for one. copyParams reads each setting through its getter and writes it
 * through the matching setter. It skips any value that comes back null.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxHttpParams;

public class NxConnectionParams {
    /**
     * Each setter and its getter must use the same key, and these constants keep the pairs in
     * step.
     */
    public static final String CONNECTION_TIMEOUT = "nx.conn.connection.timeout";
    public static final String READ_TIMEOUT = "nx.conn.read.timeout";
    public static final String WRITE_TIMEOUT = "nx.conn.write.timeout";
    public static final String ENABLE_REDIRECT = "nx.conn.enable.redirect";
    public static final String ENABLE_FORCE_CONNECTION_TIMEOUT = "nx.conn.enable.force.connection.timeout";
    public static final String FORCE_CONNECTION_TIMEOUT = "nx.conn.force.connection.timeout";
    public static final String ENABLE_FIXED_LENGTH_STREAMING_MODE = "nx.conn.enable.fixed.length.stream.mode";
    public static final String PROXY_HOST = "nx.conn.proxy.host";
    public static final String PROXY_PORT = "nx.conn.proxy.port";

    /**
     * Returns a new set with all four timeouts at zero and redirect, forced timeout and
     * fixed-length streaming switched off. The proxy host and port are not written here.
     */
    public static NxHttpParams getDefault() {
        NxHttpParams params = new NxHttpParams();

        setConnectTimeout(params, 0);
        setReadTimeout(params, 0);
        setWriteTimeout(params, 0);
        setEnableRedirect(params, false);
        setEnableForceConnectionTimeout(params, false);
        setForceConnectionTimeout(params, 0);
        setEnableFixedLengthStreamingMode(params, false);

        return params;
    }

    /**
     * A null params object makes this a silent no-op. The value is stored as given, with no range
     * check, and the other int setters follow the same pattern.
     */
    public static void setConnectTimeout(NxHttpParams params, int connectTimeout) {
        if (params != null) {
            params.setInteger(CONNECTION_TIMEOUT, connectTimeout);
        }
    }

    /**
     * Returns null when params is null. Otherwise it returns whatever the store holds under
     * CONNECTION_TIMEOUT, and the other getters work the same way with their own keys.
     */
    public static Integer getConnectTimeout(NxHttpParams params) {
        Integer timeout = null;

        if (params != null) {
            timeout = params.getInteger(CONNECTION_TIMEOUT);
        }

        return timeout;
    }

    public static void setReadTimeout(NxHttpParams params, int readTimeout) {
        if (params != null) {
            params.setInteger(READ_TIMEOUT, readTimeout);
        }
    }

    public static Integer getReadTimeout(NxHttpParams params) {
        Integer timeout = null;

        if (params != null) {
            timeout = params.getInteger(READ_TIMEOUT);
        }

        return timeout;
    }

    public static void setWriteTimeout(NxHttpParams params, int writeTimeout) {
        if (params != null) {
            params.setInteger(WRITE_TIMEOUT, writeTimeout);
        }
    }

    public static Integer getWriteTimeout(NxHttpParams params) {
        Integer timeout = null;

        if (params != null) {
            timeout = params.getInteger(WRITE_TIMEOUT);
        }

        return timeout;
    }

    public static void setEnableRedirect(NxHttpParams params, boolean ensable) {
        if (params != null) {
            params.setBoolean(ENABLE_REDIRECT, ensable);
        }
    }

    public static Boolean getEnableRedirect(NxHttpParams params) {
        Boolean enable = null;

        if (params != null) {
            enable = params.getBoolean(ENABLE_REDIRECT);
        }

        return enable;
    }

    public static void setEnableForceConnectionTimeout(NxHttpParams params, boolean enable) {
        if (params != null) {
            params.setBoolean(ENABLE_FORCE_CONNECTION_TIMEOUT, enable);
        }
    }

    public static Boolean getEnableForceConnectionTimeout(NxHttpParams params) {
        Boolean enable = null;

        if (params != null) {
            enable = params.getBoolean(ENABLE_FORCE_CONNECTION_TIMEOUT);
        }

        return enable;
    }

    public static void setForceConnectionTimeout(NxHttpParams params, int timeout) {
        if (params != null) {
            params.setInteger(FORCE_CONNECTION_TIMEOUT, timeout);
        }
    }

    public static Integer getForceConnectionTimeout(NxHttpParams params) {
        Integer timeout = null;

        if (params != null) {
            timeout = params.getInteger(FORCE_CONNECTION_TIMEOUT);
        }

        return timeout;
    }

    public static void setEnableFixedLengthStreamingMode(NxHttpParams params, boolean enable) {
        if (params != null) {
            params.setBoolean(ENABLE_FIXED_LENGTH_STREAMING_MODE, enable);
        }
    }

    public static Boolean getEnableFixedLengthStreamingMode(NxHttpParams params) {
        Boolean enable = null;

        if (params != null) {
            enable = params.getBoolean(ENABLE_FIXED_LENGTH_STREAMING_MODE);
        }

        return enable;
    }

    /**
     * Null or empty host strings are ignored, so a host stored earlier cannot be cleared through
     * this setter. With "proxy.local" the value is stored; with "" nothing changes.
     */
    public static void setProxyHost(NxHttpParams params, String proxyHost) {
        if (params != null && proxyHost != null && proxyHost.length() > 0) {
            params.setString(PROXY_HOST, proxyHost);
        }
    }

    public static String getProxyHost(NxHttpParams params) {
        String proxyHost = null;

        if (params != null) {
            proxyHost = params.getString(PROXY_HOST);
        }

        return proxyHost;
    }

    /**
     * There is no range check, so a port of 0 or -1 is stored the same way as 8080.
     */
    public static void setProxyPort(NxHttpParams params, int port) {
        if (params != null) {
            params.setInteger(PROXY_PORT, port);
        }
    }

    public static Integer getProxyPort(NxHttpParams params) {
        Integer proxyPort = null;

        if (params != null) {
            proxyPort = params.getInteger(PROXY_PORT);
        }

        return proxyPort;
    }

    /**
     * Copies each setting the source yields into dst and leaves dst's other keys untouched.
     * Nothing happens if either side is null. Take a source built by getDefault with its read
     * timeout then set to 30000: dst receives the six other default values plus that read timeout.
     * Its proxy keys change only when src's proxy getters return non-null.
     */
    public static void copyParams(NxHttpParams src, NxHttpParams dst) {
        if (src != null && dst != null) {
            Integer connectTimeout = getConnectTimeout(src);

            if (connectTimeout != null) {
                setConnectTimeout(dst, connectTimeout);
            }

            Integer readTimeout = getReadTimeout(src);

            if (readTimeout != null) {
                setReadTimeout(dst, readTimeout);
            }

            Integer writeTimeout = getWriteTimeout(src);

            if (writeTimeout != null) {
                setWriteTimeout(dst, writeTimeout);
            }

            Boolean enableRedirect = getEnableRedirect(src);

            if (enableRedirect != null) {
                setEnableRedirect(dst, enableRedirect);
            }

            Boolean enableForceConnectionTimeout = getEnableForceConnectionTimeout(src);

            if (enableForceConnectionTimeout != null) {
                setEnableForceConnectionTimeout(dst, enableForceConnectionTimeout);
            }

            Integer forceConnectionTimeout = getForceConnectionTimeout(src);

            if (forceConnectionTimeout != null) {
                setForceConnectionTimeout(dst, forceConnectionTimeout);
            }

            Boolean enableFixedLengthStreamingMode = getEnableFixedLengthStreamingMode(src);

            if (enableFixedLengthStreamingMode != null) {
                setEnableFixedLengthStreamingMode(dst, enableFixedLengthStreamingMode);
            }

            String proxyHost = getProxyHost(src);

            // Copying through setProxyHost means an empty host in src does not overwrite dst's
            // host.
            if (proxyHost != null) {
                setProxyHost(dst, proxyHost);
            }

            Integer proxyPort = getProxyPort(src);

            if (proxyPort != null) {
                setProxyPort(dst, proxyPort);
            }
        }
    }
}
