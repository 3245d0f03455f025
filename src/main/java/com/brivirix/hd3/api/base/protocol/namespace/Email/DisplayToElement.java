/*
 * Holds the DisplayTo text. The XML factory takes the element's first child as a String, or an
 * empty string when there are no children, so it never returns null.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class DisplayToElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "DisplayTo";

    public DisplayToElement(String displayNametString) {
        super(displayNametString);
    }

    public static DisplayToElement createInstance(Element elementDisplayTo) {
        return new DisplayToElement((elementDisplayTo.getChildCount() > 0) ? (String)elementDisplayTo.getChild(0) : "");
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
