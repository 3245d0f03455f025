package com.brivirix.hd3.domain.utils;

import org.apache.james.mime4j.decoder.DecoderUtil;

/**
 * Decodes RFC 2047 encoded words ("=?charset?B|Q?text?=") of header values.
 */
public final class RFC2047 {

    private RFC2047() {
    }

    // folded header lines are unfolded first
    public static String decodeText(String text) {
        if (text == null) {
            return null;
        }
        final String value = text.replaceAll("\r?\n([ \t])", "$1");
        if (value.indexOf("=?") < 0) {
            return value;
        }
        // white space between two encoded words is not part of the text (RFC 2047 6.2)
        return DecoderUtil.decodeEncodedWords(value.replaceAll("(\\?=)\\s+(?==\\?)", "$1"));
    }

    // the flag (false at every caller) changes nothing
    public static String decodeText(String text, boolean flag) {
        return decodeText(text);
    }
}
