package com.brivirix.hd3.domain.utils;

import org.apache.james.mime4j.decoder.DecoderUtil;

/**
 * Decodes RFC 2047 encoded words ("=?charset?B|Q?text?=") of header values.
 */
public final class RFC2047 {

    private RFC2047() {
    }

    public static String decodeText(String text) {
        return decodeText(text, false);
    }

    // keepLineBreaks false: folded header lines are unfolded first
    public static String decodeText(String text, boolean keepLineBreaks) {
        if (text == null) {
            return null;
        }
        String value = keepLineBreaks ? text : text.replaceAll("\r?\n([ \t])", "$1");
        if (value.indexOf("=?") < 0) {
            return value;
        }
        // white space between two encoded words is not part of the text (RFC 2047 6.2)
        return DecoderUtil.decodeEncodedWords(value.replaceAll("(\\?=)\\s+(?==\\?)", "$1"));
    }
}
