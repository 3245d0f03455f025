package com.brivirix.hd3.api.base.protocol.namespace;

// EAS compact date-time text (e.g. 20091112T000000Z), kept as received
public abstract class FileTimeElement extends StringElement {

    protected FileTimeElement(String value) {
        super(value);
    }
}
