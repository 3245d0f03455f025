package com.brivirix.hd3.domain.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * Body of a request or a response.
 */
public abstract class NxEntity {

    public abstract NxConnectionHeader getContentType();

    public abstract NxConnectionHeader getContentEncoding();

    /**
     * @return number of bytes of the content, negative if unknown.
     */
    public abstract long getContentLength();

    public abstract InputStream getContent() throws IOException;
}
