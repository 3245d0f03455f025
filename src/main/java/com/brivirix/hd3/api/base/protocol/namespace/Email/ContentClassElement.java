/*
 * Holds the ContentClass value as text. createInstance takes the first child of a parsed XML
 * element as a String, or an empty string when the element has no children. tagName and
 * targetNamespace give the name and namespace the element is written under.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class ContentClassElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "ContentClass";

    public ContentClassElement(String contentClassString) {
        super(contentClassString);
    }

    public static ContentClassElement createInstance(Element elementContentClass) {
        // A childless element gives an empty string rather than null. A first child that is not a
        // String fails the cast with a ClassCastException.
        return new ContentClassElement((elementContentClass.getChildCount() > 0) ? (String)elementContentClass.getChild(0) : "");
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
