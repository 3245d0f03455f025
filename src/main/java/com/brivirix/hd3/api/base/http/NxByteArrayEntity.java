/*
 * Request body entity backed by an in-memory byte array that can be read any number of times. The
 * length comes from the array, and each getContent call returns a new stream over the same bytes.
 * writeTo copies the whole range to the output and flushes it. The content type and encoding
 * headers stay null until their setters are called.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxConnectionHeader;
import com.brivirix.hd3.domain.http.NxEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A self contained, repeatable entity that obtains its content
 * from a byte array.
 *
 */
public class NxByteArrayEntity extends NxEntity {
    private final byte[] mBin;
    private final int mOffset;
    private final int mLen;

    private NxConnectionHeader mContentEncoding;
    private NxConnectionHeader mContentType;

    public NxByteArrayEntity(final byte[] b) {
        super();
        // The array is kept by reference, so later changes by the caller show up in the body. A
        // null array throws NullPointerException on the next line.
        this.mBin = b;
        this.mOffset = 0;
        this.mLen = this.mBin.length;
    }

    @Override
    public NxConnectionHeader getContentEncoding() {
        return mContentEncoding;
    }

    public void setContentEncoding(final String ce) {
        // A null argument leaves any earlier header in place rather than clearing it, and the same
        // holds for setContentType.
        if (ce != null) {
            this.mContentEncoding = new NxConnectionHeader("Content-Encoding", ce);
        }
    }

    @Override
    public NxConnectionHeader getContentType() {
        return mContentType;
    }

    public void setContentType(final String ct) {
        if (ct != null) {
            this.mContentType = new NxConnectionHeader("Content-Type", ct);
        }
    }

    @Override
    public long getContentLength() {
        return this.mLen;
    }

    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(this.mBin, this.mOffset, this.mLen);
    }

    public void writeTo(final OutputStream outstream) throws IOException {
        outstream.write(this.mBin, this.mOffset, this.mLen);
        outstream.flush();
    }

    /**
     * Nothing needs releasing for an in-memory array, so this is a no-op.
     */
    public void consumeContent() throws IOException {
    }

}
