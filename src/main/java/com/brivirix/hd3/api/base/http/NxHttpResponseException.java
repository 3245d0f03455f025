/*
 * IOException that carries an HTTP status code and, optionally, the response headers as one string
 * alongside the message.
 */
package com.brivirix.hd3.api.base.http;

import java.io.IOException;

public class NxHttpResponseException extends IOException {
    private final int mStatusCode;
    private final String mHeaders;

    public NxHttpResponseException(int code, final String s) {
        // This form sets the headers to null, so getHeaders returns null.
        this(code, s, null);
    }

    public NxHttpResponseException(int code, final String s, final String headers) {
        super(s);
        this.mStatusCode = code;
        this.mHeaders = headers;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getHeaders() {
        return mHeaders;
    }

}
