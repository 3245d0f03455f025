/*
 * Supplies header text to cut from output and a write timeout; a positive timeout selects a timed
 * writer.
 */
package com.brivirix.hd3.api.base.http;

public interface NxStreamHandlerImpl {
    void setRemoveHttpHeader(final String headerName);
    String getRemoveHttpHeader();

    void setWriteTimeout(final int timeout);
    int getWriteTimeout();
}
