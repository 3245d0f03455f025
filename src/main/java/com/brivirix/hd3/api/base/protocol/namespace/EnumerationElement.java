package com.brivirix.hd3.api.base.protocol.namespace;

// An integer code with a readable description; the text value is the decimal code.
// Subclasses keep shared instances that callers compare with ==.
public abstract class EnumerationElement extends StringElement {

    private final int mEnumValue;

    private final String mDescription;

    protected EnumerationElement(int value, String description) {
        super(Integer.toString(value));
        mEnumValue = value;
        mDescription = description;
    }

    public int enumValue() {
        return mEnumValue;
    }

    @Override
    protected String description() {
        return mDescription;
    }
}
