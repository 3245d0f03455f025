/*
 * Request body entity that sends bytes from a caller-supplied InputStream, which can be read only
 * once. writeTo drains the stream to EOF when the length is negative, and otherwise copies at most
 * that many bytes. getContent hands out the same stream, so reading from it consumes bytes writeTo
 * would otherwise send. consumeContent closes the stream.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxConnectionHeader;
import com.brivirix.hd3.domain.http.NxEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A streamed, non-repeatable entity that obtains its content from
 * an {@link InputStream}.
 *
 */
public class NxInputStreamEntity extends NxEntity {

    private static final int BUFFER_SIZE = 1024 * 4;

    private NxConnectionHeader mContentType;
    private NxConnectionHeader mContentEncoding;

    private InputStream mInstream;
    /**
     * A negative length means the size is unknown, and writeTo then reads until EOF.
     */
    private long mLength;

    public NxInputStreamEntity(final InputStream instream, long length) {
        super();
        this.mInstream = instream;
        this.mLength = length;
    }

    @Override
    public NxConnectionHeader getContentEncoding() {
        return mContentEncoding;
    }

    public void setContentEncoding(final String ce) {
        if (ce != null) {
            mContentEncoding = new NxConnectionHeader("Content-Encoding", ce);
        }
    }

    @Override
    public NxConnectionHeader getContentType() {
        return mContentType;
    }

    public void setContentType(final String ct) {
        if (ct != null) {
            mContentType = new NxConnectionHeader("Content-Type", ct);
        }
    }

    @Override
    public long getContentLength() {
        return this.mLength;
    }

    @Override
    public InputStream getContent() throws IOException {
        return this.mInstream;
    }

    public void writeTo(final OutputStream outstream) throws IOException {
        if (outstream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }
        // The null check comes first, so a null target fails with IllegalArgumentException before
        // any input is read.
        final byte[] buffer = new byte[BUFFER_SIZE];
        int l;
        if (mLength < 0) {
            // consume until EOF
            while ((l = this.mInstream.read(buffer)) != -1) {
                outstream.write(buffer, 0, l);
            }
        } else {
            // consume no more than length
            long remaining = mLength;
            while (remaining > 0) {
                // Each read asks for the smaller of 4096 and the bytes still remaining. With
                // length 5000 that is 4096 then 904. The int cast cannot overflow because the
                // value never exceeds 4096.
                l = mInstream.read(buffer, 0, (int)Math.min(BUFFER_SIZE, remaining));
                if (l == -1) {
                    // A stream shorter than the declared length ends the copy early without an
                    // error, so fewer bytes than getContentLength reports may be written.
                    break;
                }
                outstream.write(buffer, 0, l);
                remaining -= l;
            }
        }
    }

    public void consumeContent() throws IOException {
        if (this.mInstream != null) {
            this.mInstream.close();
        }
    }
}
