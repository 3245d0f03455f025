/*
 * Each reader takes the MIME data as a stream and may throw IOException while reading it. parse
 * also needs the account id, server type and protocol version to build an IEmlEmail.
 */
package com.brivirix.hd3.domain.manager;

import android.content.Context;

import com.brivirix.hd3.domain.model.BodyData;
import com.brivirix.hd3.domain.platform.IEmlEmail;
import com.brivirix.hd3.domain.utils.mime.MimeHeader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads MIME (.eml) data.
 */
public interface EmlManager {

    IEmlEmail parse(Context context, long accountId, String serverType, double protocolVersion,
                    BufferedInputStream mime) throws IOException;

    String getHtml(BufferedInputStream mime) throws IOException;

    MimeHeader getMessageHeader(BufferedInputStream mime) throws IOException;

    /**
     * Accepts a plain InputStream, unlike the other stream readers, which take a
     * BufferedInputStream.
     */
    boolean isHasHtmlOrText(InputStream mime) throws IOException;

    /**
     * Works from BodyData rather than a stream and returns the calendar as a string.
     */
    String getICalendarFromMIME(long accountId, BodyData data);
}
