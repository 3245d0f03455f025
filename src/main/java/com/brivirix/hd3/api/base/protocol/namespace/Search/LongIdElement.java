/*
 * Holds a LongId string value. One factory takes the raw string, and the other reads the first
 * child of a parsed kxml2 node and passes it on.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

/**
 *  <LongId>value</LongId>
 *  string element.
 */
public final class LongIdElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "LongId";

    private LongIdElement(String id) {
        super(id);
    }

    public static LongIdElement createInstance(String id) {
        // Null maps to null, so an absent id produces no element.
        return (null != id ? new LongIdElement(id) : null);
    }

    public static LongIdElement createInstance(Element ele) {
        // A node with no children becomes an empty-string LongId, not null. A non-String first
        // child throws ClassCastException.
        return createInstance((ele.getChildCount() > 0 ? (String)ele.getChild(0) : ""));
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }
}
