/*
 * Stores a fixed int; value() gives its decimal text for output and intValue() the raw number.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

public abstract class IntegerElement extends BaseElement {

    protected final int mValue;

    protected IntegerElement(int value) {
        mValue = value;
    }

    @Override
    public String value() {
        return Integer.toString(mValue);
    }

    public int intValue() {
        return mValue;
    }
}
