/*
 * Base class for elements whose content is one string. The value is fixed at construction and
 * value() returns it unchanged, with no null check.
 */
package com.brivirix.hd3.api.base.protocol.namespace;

public abstract class StringElement extends BaseElement {

    protected final String mValue;

    protected StringElement(String value) {
        mValue = value;
    }

    @Override
    public String value() {
        return mValue;
    }
}
