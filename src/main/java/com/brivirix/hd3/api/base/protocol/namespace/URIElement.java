package com.brivirix.hd3.api.base.protocol.namespace;

// URI text (e.g. a UNC path or URL)
public abstract class URIElement extends StringElement {

    protected URIElement(String value) {
        super(value);
    }
}
