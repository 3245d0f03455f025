/*
 * Wraps one fixed boolean and renders it three ways: "true"/"false" from value(), 1/0 from
 * intValue(), and "1"/"0" as request text.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

public abstract class BooleanElement extends BaseElement {

    protected final boolean mValue;

    protected BooleanElement(boolean value) {
        mValue = value;
    }

    @Override
    public String value() {
        return mValue ? "true" : "false";
    }

    public int intValue() {
        return mValue ? 1 : 0;
    }

    // EAS booleans travel as 1/0
    @Override
    String requestText() {
        return mValue ? "1" : "0";
    }
}
