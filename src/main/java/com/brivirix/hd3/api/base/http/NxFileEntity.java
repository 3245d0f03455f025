/*
 * Request body entity that streams a file's bytes. getContent and writeTo each open a new buffered
 * stream from the file, so the body can be sent more than once. The length is read from the file
 * on request rather than stored. The content type header is set at construction.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxConnectionHeader;
import com.brivirix.hd3.domain.http.NxEntity;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A repeatable entity that obtains its content from a file.
 *
 */
public class NxFileEntity extends NxEntity {

    private final IFile mFile;

    private NxConnectionHeader mContentEncoding;
    private NxConnectionHeader mContentType;

    public NxFileEntity(final IFile file, final String contentType) {
        super();
        this.mFile = file;
        // A null contentType still produces a Content-Type header object here, whereas
        // setContentType ignores null.
        this.mContentType = new NxConnectionHeader("Content-Type", contentType);
    }

    @Override
    public NxConnectionHeader getContentEncoding() {
        return mContentEncoding;
    }

    public void setContentEncoding(final String ce) {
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
        // The length is read on each call. If the file changes between this call and writeTo, the
        // declared length and the bytes actually sent can differ.
        return this.mFile.length();
    }

    @Override
    public InputStream getContent() throws IOException {
        return this.mFile.newBufferedInputStream();
    }

    public void writeTo(final OutputStream outstream) throws IOException {
        final InputStream instream = this.mFile.newBufferedInputStream();
        try {
            // Copies in chunks of up to 4096 bytes until read returns -1. A 10,000-byte file can
            // go out as 4096, 4096 and 1808 bytes.
            final byte[] tmp = new byte[4096];
            int l;
            while ((l = instream.read(tmp)) != -1) {
                outstream.write(tmp, 0, l);
            }
            outstream.flush();
        } finally {
            // The finally block closes the file stream even if a write throws. The output stream
            // is left open for the caller.
            instream.close();
        }
    }

    public void consumeContent() throws IOException {
    }

}
