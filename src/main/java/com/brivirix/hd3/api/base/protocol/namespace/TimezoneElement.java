package com.brivirix.hd3.api.base.protocol.namespace;

// Base64 text of the EAS TIME_ZONE_INFORMATION blob
public abstract class TimezoneElement extends StringElement {

    protected TimezoneElement(String value) {
        super(value);
    }
}
