package com.brivirix.hd3.api.base.protocol.namespace;

// EAS date-time text (e.g. 2009-11-12T00:00:00.000Z), kept as received
public abstract class DateTimeElement extends StringElement {

    protected DateTimeElement(String value) {
        super(value);
    }
}
