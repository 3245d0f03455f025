package com.brivirix.hd3.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Several tagged values in one string: {@code tag \u0002 value}, the entries separated by \u0001.
 */
public class PackedString {
    private static final char DELIMITER_ELEMENT = '\u0001';
    private static final char DELIMITER_TAG = '\u0002';

    private final Map<String, String> mValues = new LinkedHashMap<>();

    public PackedString(String string) {
        if (string == null) {
            return;
        }
        for (String element : string.split(String.valueOf(DELIMITER_ELEMENT))) {
            final int tagEnd = element.indexOf(DELIMITER_TAG);
            if (tagEnd > 0) {
                mValues.put(element.substring(0, tagEnd), element.substring(tagEnd + 1));
            }
        }
    }

    // the value of the tag, or null
    public String get(String tag) {
        return mValues.get(tag);
    }

    public static class Builder {
        private final Map<String, String> mMap = new LinkedHashMap<>();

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
