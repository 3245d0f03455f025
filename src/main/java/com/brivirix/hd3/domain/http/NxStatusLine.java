/*
 * Holds an HTTP status code and reason phrase and formats them as a status line.
 */
package com.brivirix.hd3.domain.http;

public class NxStatusLine {
    private static final String PROTOCOL = "HTTP/1.1";

    private final int mStatusCode;
    private final String mReasonPhrase;

    public NxStatusLine(final int statusCode, final String reasonPhrase) {
        mStatusCode = statusCode;
        mReasonPhrase = reasonPhrase;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public String toString() {
        // A null reason phrase is left out, so code 200 gives "HTTP/1.1 200".
        return PROTOCOL + " " + mStatusCode + (mReasonPhrase != null ? " " + mReasonPhrase : "");
    }
}
