package com.brivirix.hd3.domain.exception;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.ssl.SSLException;

/**
 * Failure of an EAS job. The status code is an EAS/HTTP status or an app code
 * (0x10000 range: sync errors, 0x20000 range: local I/O and storage errors).
 */
public class JobCommonException extends Exception {

    private static final int NETWORK_ERROR = 65568;
    private static final int NO_RESPONSE = 65623;

    private static final int CRITICAL_IO_MIN = 0x20000;
    private static final int CRITICAL_IO_MAX = 0x2FFFF;

    private final int mStatusCode;

    public JobCommonException(int statusCode) {
        this(statusCode, null);
    }

    public JobCommonException(int statusCode, Throwable cause) {
        super("status code: " + statusCode, cause);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    /**
     * The server did not answer in time: a read time-out, not a connect time-out.
     */
    public boolean isCausedByReadTimeout() {
        if (mStatusCode == NO_RESPONSE) {
            return true;
        }
        for (Throwable t = getCause(); t != null; t = t.getCause()) {
            if (t instanceof SocketTimeoutException) {
                final String message = t.getMessage();
                return message == null || !message.toLowerCase(Locale.US).contains("connect");
            }
        }
        return false;
    }

    public boolean isNetworkError() {
        if (mStatusCode == NETWORK_ERROR || mStatusCode == NO_RESPONSE) {
            return true;
        }
        for (Throwable t = getCause(); t != null; t = t.getCause()) {
            if (t instanceof SocketException
                    || t instanceof SocketTimeoutException
                    || t instanceof UnknownHostException
                    || t instanceof SSLException) {
                return true;
            }
        }
        return false;
    }

    /**
     * Local I/O or storage failure (e.g. disk full) that retrying will not fix.
     */
    public static boolean isCriticalIOException(int statusCode) {
        return statusCode >= CRITICAL_IO_MIN && statusCode <= CRITICAL_IO_MAX;
    }
}
