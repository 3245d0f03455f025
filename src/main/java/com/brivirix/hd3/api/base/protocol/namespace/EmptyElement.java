package com.brivirix.hd3.api.base.protocol.namespace;

// An element whose presence is its value: always written as <Tag/>
public abstract class EmptyElement extends BaseElement {

    protected EmptyElement() {
        setVacuum();
    }

    @Override
    public String value() {
        return "true";
    }
}
