package com.brivirix.hd3.domain.http;

import java.net.URI;

/**
 * Request sent by NxConnection.execute; a null entity sends no body.
 */
public class NxConnectionRequestBase extends NxConnectionBase {
    private final String mMethod;
    private final URI mURI;

    public NxConnectionRequestBase(final String method, final URI uri) {
        mMethod = method;
        mURI = uri;
    }

    public String getMethod() {
        return mMethod;
    }

    public URI getURI() {
        return mURI;
    }
}
