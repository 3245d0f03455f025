/*
 * Holds a string body in memory and encodes it in the chosen charset each time its length, stream
 * or written bytes are requested, so all three agree while the string and charset stay the same.
 * Content-Type and Content-Encoding headers exist only after a setter gets a non-null value; until
 * then the getters return null.
 */
package com.brivirix.hd3.api.base.http;

import com.brivirix.hd3.domain.http.NxConnectionHeader;
import com.brivirix.hd3.domain.http.NxEntity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * NxEntity에 데이터를 피딩하기 위해, 문자열에 대한 엔터티를 만듭니다.
 */
public class NxStringEntity extends NxEntity {
    private String mContents;
    private String mCharset;
    private NxConnectionHeader mContentEncoding;
    private NxConnectionHeader mContentType;

    /**
     * UTF-8 기본 설정을 사용하여, NxStringEntity를 만듭니다.
     *
     * @param contents 문자열을 포함합니다.
     */
    public NxStringEntity(final String contents) {
        mContents = contents;
        mCharset = "UTF-8";
    }

    /**
     * 지정된 문자 세트를 사용하여, NxStringEntity를 만듭니다.
     *
     * @param contents 문자열을 포함합니다.
     * @param charset  문자열을 인코딩하는 데 사용됩니다. null 이면 UTF-8.
     */
    public NxStringEntity(final String contents, final String charset) {
        mContents = contents;
        mCharset = (charset != null ? charset : "UTF-8");
    }

    @Override
    public NxConnectionHeader getContentEncoding() {
        return mContentEncoding;
    }

    public void setContentEncoding(String contentEncoding) {
        // A null argument leaves any header already set in place rather than clearing it.
        if (contentEncoding != null) {
            mContentEncoding = new NxConnectionHeader("Content-Encoding", contentEncoding);
        }
    }

    @Override
    public NxConnectionHeader getContentType() {
        return mContentType;
    }

    public void setContentType(String contentType) {
        if (contentType != null) {
            mContentType = new NxConnectionHeader("Content-Type", contentType);
        }
    }

    @Override
    public long getContentLength() {
        // Counts encoded bytes, not characters: "é" is one char but 2 bytes in UTF-8. An unknown
        // charset name throws an unchecked exception here, while getContent and writeTo throw
        // UnsupportedEncodingException.
        return mContents.getBytes(java.nio.charset.Charset.forName(mCharset)).length;
    }

    @Override
    public InputStream getContent() throws IOException {
        return new ByteArrayInputStream(mContents.getBytes(mCharset));
    }

    public void writeTo(OutputStream outstream) throws IOException {
        outstream.write(mContents.getBytes(mCharset));
        // Flushes so bytes passed to a buffered stream move on before returning.
        outstream.flush();
    }

    /**
     * Nothing to release, because the body is a string that is re-encoded on every call.
     */
    public void consumeContent() throws IOException {
        // no operation
    }
}
