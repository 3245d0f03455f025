/*
 * Holds the From text. The XML factory takes the element's first child as a String, or an empty
 * string when there are no children, and always builds a new instance.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class FromElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "From";

    public FromElement(String fromNameString) {
        super(fromNameString);
    }

    public static FromElement createInstance(Element elementSub) {
        // A first child that is not a String fails the cast with a ClassCastException.
        return new FromElement((elementSub.getChildCount() > 0) ? (String)elementSub.getChild(0) : "");
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
