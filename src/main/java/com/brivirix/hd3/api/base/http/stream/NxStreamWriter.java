/*
 * Passes write, flush and close straight to the wrapped OutputStream with no buffering. Because
 * close() also closes the wrapped stream, the stream cannot be used after this writer is closed.
 */
package com.brivirix.hd3.api.base.http.stream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes straight to the stream, without a timeout.
 */
public class NxStreamWriter implements NxStreamWriterImpl {
    private final OutputStream mOutputStream;

    public NxStreamWriter(final OutputStream outputStream) {
        mOutputStream = outputStream;
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        mOutputStream.write(b, off, len);
    }

    @Override
    public void close() throws IOException {
        mOutputStream.close();
    }

    @Override
    public void flush() throws IOException {
        mOutputStream.flush();
    }
}
