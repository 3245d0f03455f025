/*
 * Range value of the ItemOperations namespace, made only through the factories so that a null
 * value produces no element at all.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

// Byte range "m-n" of a document library item.
public final class RangeElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Range";

    private RangeElement(String value) {
        super(value);
    }

    public static RangeElement createInstance(String value) {
        // A null value returns null, so a caller can pass an optional range and add nothing.
        return (value != null) ? new RangeElement(value) : null;
    }

    public static RangeElement createInstance(Element element) {
        // A parsed element with no text child becomes an empty range, never null.
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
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
