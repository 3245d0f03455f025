/*
 * SocketTimeoutException that also records an elapsed-time value, readable through getElapsed. Its
 * unit is whatever the code that throws it passes in.
 */
package com.brivirix.hd3.api.base.http;

import java.net.SocketTimeoutException;

public class NxNoResponseTimeoutException extends SocketTimeoutException {

    private final long elapsed;

    public NxNoResponseTimeoutException(long elapsed) {
        super();
        this.elapsed = elapsed;
    }

    public NxNoResponseTimeoutException(long elapsed, String detailMessage) {
        super(detailMessage);
        this.elapsed = elapsed;
    }

    public long getElapsed() {
        return elapsed;
    }
}
