package com.brivirix.hd3.api.base.protocol.namespace;

public abstract class CDATAElement extends StringElement {

    protected CDATAElement(String value) {
        super(value);
    }

    @Override
    void appendText(StringBuilder buffer, String text) {
        // "]]>" cannot appear inside a CDATA section: split it over two sections
        buffer.append("<![CDATA[").append(text.replace("]]>", "]]]]><![CDATA[>")).append("]]>");
    }
}
