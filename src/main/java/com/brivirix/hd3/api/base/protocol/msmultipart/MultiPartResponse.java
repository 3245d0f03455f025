/*
 * Parses a multipart body in one forward pass over the stream. parse() reads the count and the
 * offset/length table, then visits the parts in ascending offset order, skipping any gap before
 * each one. The first part is kept as bytes, and every other part is copied into a temp file
 * obtained from the file manager. mPosition counts the bytes consumed, which lets skips be
 * computed and overlaps rejected. The optional listener gets begin with the summed size of the
 * file parts, a written call per copied chunk, and end once all parts are stored.
 */
package com.brivirix.hd3.api.base.protocol.msmultipart;

import com.brivirix.hd3.domain.manager.FileManager;
import com.brivirix.hd3.domain.platform.cypher.file.IFile;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;

// application/vnd.ms-sync.multipart body: PartsCount (int32 LE), PartsCount x {Offset, Length} (int32 LE,
// offsets from the start of the body), then the parts. Part 0 is the WBXML response and stays in memory,
// the other parts are stored in files in the temp directory.
public class MultiPartResponse {

    /**
     * Size of the copy chunk, so each listener written call reports at most 4096 bytes.
     */
    private static final int BUF_SIZE = 4 * 1024;
    private static final String PART_FILE_PREFIX = "attachment_part";

    private final FileManager mFileManager;
    private final InputStream mIn;
    private String mTempDirectory;
    private StreamOperationListener mListener;
    private Parts[] mParts;
    /**
     * Exact count of bytes taken from mIn since parse started; skipTo depends on it to turn
     * absolute offsets into skip lengths.
     */
    private long mPosition;

    public MultiPartResponse(FileManager fileManager, InputStream in) {
        mFileManager = fileManager;
        mIn = in;
    }

    public void setTempDirectory(String path) {
        mTempDirectory = path;
    }

    public void setListener(StreamOperationListener listener) {
        mListener = listener;
    }

    public Parts[] getParts() {
        return mParts;
    }

    public void parse() throws IOException {
        // Offsets in the table are measured from the body start, so the counter must begin at
        // zero, before the count itself is read.
        mPosition = 0;
        int count = readInt32();
        if (count <= 0) {
            throw new IOException("Invalid multipart count: " + count);
        }
        // grown while reading, so that a broken count fails with EOF instead of a huge allocation
        int[] offsets = new int[Math.min(count, 64)];
        int[] lengths = new int[offsets.length];
        for (int i = 0; i < count; i++) {
            if (i == offsets.length) {
                // The array doubles but never goes past count; with count 200 it grows 64 → 128 →
                // 200.
                offsets = Arrays.copyOf(offsets, Math.min(count, i * 2));
                lengths = Arrays.copyOf(lengths, offsets.length);
            }
            offsets[i] = readInt32();
            lengths[i] = readInt32();
            if (offsets[i] < 0 || lengths[i] < 0) {
                throw new IOException("Invalid multipart metadata at " + i);
            }
        }

        // The total leaves out part 0 because that part is never reported through written; for
        // lengths {100, 2000, 500} the listener is told 2500.
        Integer[] order = new Integer[count];
        long total = 0;
        for (int i = 0; i < count; i++) {
            order[i] = i;
            if (i > 0) {
                total += lengths[i];
            }
        }
        final int[] partOffsets = offsets;
        // Sorting by offset lets the stream be read strictly forward. Arrays.sort on objects is
        // stable, so parts that share an offset keep their index order.
        Arrays.sort(order, (a, b) -> Integer.compare(partOffsets[a], partOffsets[b]));

        if (mListener != null) {
            mListener.begin(total);
        }
        Parts[] parts = new Parts[count];
        for (int index : order) {
            // Empty parts skip no data, so their offset is never checked against the current
            // position.
            if (lengths[index] > 0) {
                skipTo(offsets[index]);
            }
            if (index == 0) {
                // Index 0 is always held in memory whatever its place in the order; every other
                // index goes to a file.
                parts[index] = new Parts(readBytes(lengths[index]));
            } else {
                parts[index] = new Parts(storePart(lengths[index]));
            }
        }
        // Published only after every part is read, so getParts stays null if parse throws.
        mParts = parts;
        if (mListener != null) {
            mListener.end();
        }
    }

    // Reads what is left of the body and closes it; stored part files are kept.
    public void consumeContents() {
        try {
            // Drains the remaining bytes before closing; the temp files already returned in Parts
            // are left untouched.
            IOUtils.consume(mIn);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(mIn);
        }
    }

    private IFile storePart(int length) throws IOException {
        // The directory is created if it is missing before the temp file is requested.
        File dir = mTempDirectory != null ? new File(mTempDirectory) : null;
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        IFile file = mFileManager.createTempFile(PART_FILE_PREFIX, null, dir);
        BufferedOutputStream out = null;
        try {
            out = file.newBufferedOutputStream();
            byte[] buf = new byte[BUF_SIZE];
            int remaining = length;
            while (remaining > 0) {
                // Never reads past the part's remaining length, so the bytes of the next part stay
                // in the stream.
                int n = mIn.read(buf, 0, Math.min(buf.length, remaining));
                if (n == -1) {
                    throw new EOFException("Multipart body ended inside a part");
                }
                out.write(buf, 0, n);
                remaining -= n;
                mPosition += n;
                if (mListener != null) {
                    mListener.written(n);
                }
            }
            out.flush();
        } finally {
            // The output stream is closed both on success and when the copy throws.
            IOUtils.closeQuietly(out);
        }
        return file;
    }

    private byte[] readBytes(int length) throws IOException {
        byte[] data = new byte[length];
        // readFully throws EOFException when the stream holds fewer than length bytes.
        IOUtils.readFully(mIn, data);
        mPosition += length;
        return data;
    }

    private void skipTo(long offset) throws IOException {
        // A part that starts before the bytes already consumed cannot be reached by a forward-only
        // stream.
        if (offset < mPosition) {
            throw new IOException("Overlapping multipart parts at offset " + offset);
        }
        // skipFully throws EOFException if the stream ends before the target offset.
        IOUtils.skipFully(mIn, offset - mPosition);
        mPosition = offset;
    }

    private int readInt32() throws IOException {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int b = mIn.read();
            if (b == -1) {
                throw new EOFException("Multipart body ended inside the metadata");
            }
            // Little-endian: the bytes 01 02 00 00 give 0x0201 = 513. A high fourth byte of 0x80
            // or more gives a negative value, which parse rejects.
            value |= b << (8 * i);
        }
        mPosition += 4;
        return value;
    }
}
