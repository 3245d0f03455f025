/*
 * Three forms of body data share one API: a length, a new buffered stream on each call, and
 * toBodyData for a copy that lasts. NormalData holds a String, ByteArrayData a byte array and
 * StreamData a file path. A null payload counts as empty in every form: its length is 0 and its
 * stream has no bytes.
 */
package com.brivirix.hd3.domain.model;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Body data of an item with its AirSyncBase body type ("1" text, "2" HTML, "3" RTF, "4" MIME).
 * The data is a string, a byte array or a file written by the streaming parser.
 */
public abstract class BodyData {
    private final String mType;

    protected BodyData(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public abstract long getLength();

    public abstract BufferedInputStream getBodyStream() throws IOException;

    // a copy that stays valid after the source (e.g. a temporary file) is gone
    public abstract BodyData toBodyData() throws IOException;

    /**
     * For StreamData a missing file also counts as empty, because File.length returns 0 for it.
     */
    public boolean isNotEmpty() {
        return getLength() > 0;
    }

    public static class NormalData extends BodyData {
        private final String mData;

        public NormalData(String data, String type) {
            super(type);
            mData = data;
        }

        public String getData() {
            return mData;
        }

        @Override
        public long getLength() {
            // Counts UTF-16 chars, not UTF-8 bytes: "é" gives 1 here, but its stream holds 2
            // bytes.
            return mData != null ? mData.length() : 0;
        }

        @Override
        public BufferedInputStream getBodyStream() {
            final byte[] bytes = mData != null ? mData.getBytes(StandardCharsets.UTF_8) : new byte[0];
            return new BufferedInputStream(new ByteArrayInputStream(bytes));
        }

        @Override
        public BodyData toBodyData() {
            // Strings are immutable, so sharing mData is enough for a lasting copy.
            return new NormalData(mData, getType());
        }
    }

    public static class ByteArrayData extends BodyData {
        private final byte[] mData;

        public ByteArrayData(byte[] data, String type) {
            super(type);
            mData = data;
        }

        @Override
        public long getLength() {
            return mData != null ? mData.length : 0;
        }

        @Override
        public BufferedInputStream getBodyStream() {
            final byte[] bytes = mData != null ? mData : new byte[0];
            return new BufferedInputStream(new ByteArrayInputStream(bytes));
        }

        @Override
        public BodyData toBodyData() {
            // Cloning keeps later writes to the source array from reaching the copy.
            return new ByteArrayData(mData != null ? mData.clone() : null, getType());
        }
    }

    public static class StreamData extends BodyData {
        // path of the file holding the data
        private final String mPath;

        public StreamData(String path, String type) {
            super(type);
            mPath = path;
        }

        public String getPath() {
            return mPath;
        }

        @Override
        public long getLength() {
            if (mPath == null) {
                return 0;
            }
            // File.length gives 0 for a missing file, so a removed file reads as empty.
            return new File(mPath).length();
        }

        @Override
        public BufferedInputStream getBodyStream() throws IOException {
            // Unlike getLength, this throws FileNotFoundException when the file is gone.
            final InputStream in = mPath != null
                    ? new FileInputStream(mPath) : new ByteArrayInputStream(new byte[0]);
            return new BufferedInputStream(in);
        }

        @Override
        public BodyData toBodyData() throws IOException {
            // A missing file yields empty ByteArrayData instead of an exception.
            if (mPath == null || !new File(mPath).exists()) {
                return new ByteArrayData(new byte[0], getType());
            }
            // The whole file is read into memory so the copy outlives the file, which means a
            // large body is held in full.
            return new ByteArrayData(Files.readAllBytes(new File(mPath).toPath()), getType());
        }
    }
}
