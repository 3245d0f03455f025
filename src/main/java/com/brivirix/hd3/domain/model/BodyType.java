/*
 * Maps the two supported body types to their numeric codes through getValue.
 */
package com.brivirix.hd3.domain.model;

// AirSyncBase body types
public enum BodyType {
    Text(1),
    Html(2);

    private final int mValue;

    BodyType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
