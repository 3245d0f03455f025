package com.brivirix.hd3.domain.http;

import com.brivirix.hd3.domain.manager.FileManager;

/**
 * Response of NxConnection.execute: status line, headers, body and the close handler of its connection.
 */
public class NxConnectionResponseBase extends NxConnectionBase {
    protected final FileManager mFileManager;
    private final NxStatusLine mStatusLine;

    public NxConnectionResponseBase(final FileManager fileManager, final NxStatusLine statusLine) {
        mFileManager = fileManager;
        mStatusLine = statusLine;
    }

    public NxStatusLine getStatusLine() {
        return mStatusLine;
    }
}
