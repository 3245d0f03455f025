package com.brivirix.hd3.api.base.protocol.msmultipart;

import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

// One part of a multipart response: kept in memory (the WBXML part) or stored in a file.
public class Parts {

    private final byte[] mData;
    private final IFile mFile;

    Parts(byte[] data) {
        mData = data;
        mFile = null;
    }

    Parts(IFile file) {
        mData = null;
        mFile = file;
    }

    public InputStream getInputStream() throws IOException {
        if (mFile != null) {
            return mFile.newBufferedInputStream();
        }
        return new ByteArrayInputStream(mData);
    }

    public String getPath() {
        return mFile != null ? mFile.getAbsolutePath() : null;
    }
}
