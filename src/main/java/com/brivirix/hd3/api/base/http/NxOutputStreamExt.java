package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.api.base.http.stream.NxStreamWriter;
import com.brivirix.hd3.api.base.http.stream.NxStreamWriterImpl;
import com.brivirix.hd3.api.base.http.stream.NxTimeoutStreamWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Forwards writes to a writer picked once from the handler's write timeout. When a header name is
 * set, it also drops the first line starting with that name that it finds inside one write call.
 */
public class NxOutputStreamExt extends OutputStream {
    final NxStreamHandlerImpl streamHandler;
    final NxStreamWriterImpl streamWriter;

    static final byte [] CRLF = new byte[] { (byte)'\r', (byte)'\n'};

    /**
     * Writes exactly the data provided to the underlying stream.
     * @param os The output stream where you write.
     */
    public NxOutputStreamExt(final OutputStream os, final NxStreamHandlerImpl streamHandler) {

        this.streamHandler = streamHandler;

        // A write timeout above zero picks the timed writer. Zero or less picks the plain writer.
        // This is decided once, when the stream is built.
        if(streamHandler.getWriteTimeout() > 0) {
            streamWriter = new NxTimeoutStreamWriter(os, streamHandler.getWriteTimeout());
        } else {
            streamWriter = new NxStreamWriter(os);
        }
    }

    /**
     * Writes a character.
     * @throws IOException If there's an exception while writing to the underlying stream.
     */
    public void write(int b) throws IOException {
        writeOutputStream( new byte[] { (byte) b }, 0, 1);
    }

    /**
     * Writes the specified byte to this output stream.
     * @param b the data
     * @throws IOException If there's an exception while writing to the underlying stream.
     */
    public void write(byte [] b) throws IOException {
        writeOutputStream(b, 0, b.length);
    }

    /**
     * Writes len bytes from the specified byte array starting at off to this output stream.
     * @param b the buffer
     * @param off the start of the data
     * @param len the length of the data
     * @throws IOException If there's an exception while writing to the underlying stream.
     */
    public void write(byte [] b, int off, int len) throws IOException {
        writeOutputStream(b, off, len);
    }

    @Override
    public void close() throws IOException {
        streamWriter.close();
    }

    @Override
    public void flush() throws IOException {
        streamWriter.flush();
    }

    /**
     * With no match, the chunk passes through unchanged. A match at offset 0 skips the leading
     * bytes. Any other match is cut out by writing two parts: off=0, len=20, header at 5 with
     * length 8 writes bytes 0..4, then 7 bytes from 13.
     */
    private void writeOutputStream(byte [] b, int off, int len) throws IOException {
        // remove header check.
        HeaderInfo processRemoveHeader = processRemoveHeader(streamHandler, b, off, len);

        if(processRemoveHeader == null || processRemoveHeader.getOffset() < 0 || processRemoveHeader.getLen() <= 0) {
            streamWriter.write(b, off, len);
        } else {
            if(processRemoveHeader.getOffset() == 0) {
                streamWriter.write(b, off + processRemoveHeader.getLen(), len - processRemoveHeader.getLen());
            } else {
                streamWriter.write(b, off, processRemoveHeader.getOffset());
                streamWriter.write(b, off + processRemoveHeader.getOffset() + processRemoveHeader.getLen(),
                            len - processRemoveHeader.getOffset() - processRemoveHeader.getLen());
            }
        }
    }

    /**
     * Only this call's bytes are searched, so a header split across two writes is kept. A match
     * runs from the header text through the next CRLF inclusive. The offset returned is relative
     * to offset.
     */
    private HeaderInfo processRemoveHeader(NxStreamHandlerImpl streamHandler, byte[] originalBytes, int offset, int length) {
        if(streamHandler.getRemoveHttpHeader() == null) {
            return null;
        }
        HeaderInfo info = new HeaderInfo();

        // Body의 HEADER내용을 제거하기 위해, 같은 offset으로 전달 받은 데이터를 찾아 제거한다.
        byte[] newInputBuffer = streamHandler.getRemoveHttpHeader().getBytes();
        // An empty header name, or a chunk no longer than the name, returns the default info
        // (offset -1), so nothing is removed.
        if(newInputBuffer.length > 0 && length > newInputBuffer.length) {
            int findNewHeaderPos = -1;
            int headerLen = 0;
            for (int i = 0; i < length - newInputBuffer.length; i++) {
                // Only the first match is recorded. After it, bytes are scanned only for the CRLF
                // that ends the line.
                if(0 > findNewHeaderPos && compareByte(originalBytes, offset + i, newInputBuffer) ) {
                    findNewHeaderPos = i;
                } else if(findNewHeaderPos >= 0) {
                    if(compareByte(originalBytes, offset + i, CRLF)) {
                        // Header at i=5 and CRLF at i=11 gives 11 + 2 - 5 = 8 bytes, header line
                        // and CRLF together.
                        headerLen = i + CRLF.length - findNewHeaderPos;
                        break;
                    }
                }
            }

            // If no CRLF follows within the chunk, headerLen stays 0 and the line is kept.
            if(findNewHeaderPos >= 0 && headerLen  > 0) {
                info.setOffset(findNewHeaderPos);
                info.setLen(headerLen);
            }
            return info;
        }
        else {
            return info;
        }
    }

    /**
     * The room check uses the end of the whole array, not the caller's len. It needs at least
     * bytes.length + 2 bytes from originalOffset, else it reports no match.
     */
    private boolean compareByte(byte[] originalBytes, int originalOffset, byte[] bytes) {
        // originalBytes가 비교 bytes 보다 다음경우에 원본이므로 remainCount의 길이가 bytes보다 커야 끝까지 비교가 가능하다.
        int remainCount = originalBytes.length - originalOffset - 1;
        if(remainCount <= bytes.length) {
            return false;
        }

        for (int i = 0; i < bytes.length; i++) {
            // 모두 동일하지 않으면 원본대상이 아니다.
            if(bytes[i] != originalBytes[originalOffset + i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Default offset -1 and length 0 mean nothing to remove, which writeOutputStream treats as a
     * pass-through.
     */
    private class HeaderInfo {
        private int offset;
        private int len;

        HeaderInfo() {
            setOffset(-1);
            setLen(0);
        }

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getLen() {
            return len;
        }

        public void setLen(int len) {
            this.len = len;
        }
    }
}
