package com.brivirix.hd3.api.base.http.stream;

import java.io.IOException;

/**
 * Interface used for a class that can write to a HTTP stream.
 */
public interface NxStreamWriterImpl {

    /**
     * Same arguments as OutputStream.write; implementations may throw on timeout.
     */
    void write(byte[] b, int off, int len) throws IOException;

    void close() throws IOException;

    void flush() throws IOException;
}
