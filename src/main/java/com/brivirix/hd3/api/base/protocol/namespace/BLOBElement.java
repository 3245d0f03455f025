package com.brivirix.hd3.api.base.protocol.namespace;

// Binary data held as its base64 text bytes
public abstract class BLOBElement extends BaseElement {

    protected final byte[] mValue;

    protected BLOBElement(byte[] value) {
        mValue = value;
    }

    public byte[] bytes() {
        return mValue;
    }

    @Override
    String requestText() {
        return mValue != null ? new String(mValue) : null;
    }
}
