/*
 * Immutable name and value pair that serves as one HTTP header.
 */
package com.brivirix.hd3.domain.http;

public class NxConnectionHeader {
    private final String mName;
    private final String mValue;

    /**
     * Both parts are stored as given, and null is not rejected.
     */
    public NxConnectionHeader(final String name, final String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
