/*
 * Wraps the Name text in the AutoDiscover namespace and can be built directly or from a parsed
 * element.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AutoDiscover;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class NameElement extends StringElement
                               implements TargetNamespace {
    public static final String ELEMENT_TAG = "Name";

    public NameElement(String value) {
        super(value);
    }

    public static NameElement createInstance(Element child) {
        // A childless element gives the empty string, and a first child is cast to String, so it
        // must be text.
        String value = (child.getChildCount() > 0) ? (String) child.getChild(0): "";
        return new NameElement(value);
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
