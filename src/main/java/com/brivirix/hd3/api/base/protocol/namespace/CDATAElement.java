package com.brivirix.hd3.api.base.protocol.namespace;

public abstract class CDATAElement extends StringElement {

    protected CDATAElement(String value) {
        super(value);
    }

    @Override
    void appendText(StringBuilder buffer, String text) {
        // "]]>" cannot appear inside a CDATA section: split it over two sections; a CR goes between
        // sections as a character reference, as a reader turns a bare CR into LF
        buffer.append("<![CDATA[").append(text.replace("]]>", "]]]]><![CDATA[>").replace("\r", "]]>&#13;<![CDATA["))
                .append("]]>");
    }
}
