package com.brivirix.hd3.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Several tagged values in one string: {@code tag \u0002 value}, the entries separated by \u0001.
 */
public class PackedString {
    private static final char DELIMITER_ELEMENT = '\u0001';
    private static final char DELIMITER_TAG = '\u0002';

    private final String mString;
    private Map<String, String> mExploded;

    public PackedString(String string) {
        mString = string;
    }

    // the value of the tag, or null
    public String get(String tag) {
        if (mExploded == null) {
            mExploded = explode(mString);
        }
        return mExploded.get(tag);
    }

    @Override
    public String toString() {
        return mString;
    }

    private static Map<String, String> explode(String packed) {
        final Map<String, String> map = new LinkedHashMap<>();
        if (packed == null || packed.isEmpty()) {
            return map;
        }
        int start = 0;
        final int length = packed.length();
        while (start <= length) {
            int end = packed.indexOf(DELIMITER_ELEMENT, start);
            if (end < 0) {
                end = length;
            }
            final String element = packed.substring(start, end);
            final int tagEnd = element.indexOf(DELIMITER_TAG);
            if (tagEnd > 0) {
                map.put(element.substring(0, tagEnd), element.substring(tagEnd + 1));
            }
            start = end + 1;
        }
        return map;
    }

    public static class Builder {
        private final Map<String, String> mMap = new LinkedHashMap<>();

        public Builder() {
        }

        // a null value removes the tag
        public void put(String tag, String value) {
            if (value == null) {
                mMap.remove(tag);
            } else {
                mMap.put(tag, value);
            }
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : mMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(DELIMITER_ELEMENT);
                }
                sb.append(entry.getKey()).append(DELIMITER_TAG).append(entry.getValue());
            }
            return sb.toString();
        }
    }
}
