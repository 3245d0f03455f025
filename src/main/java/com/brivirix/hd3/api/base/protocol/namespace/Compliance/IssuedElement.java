/*
 * Wraps the Compliance Issued value as a string element kept as raw text without conversion, built
 * from a string or from a parsed node's first child.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public final class IssuedElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Issued";

    private IssuedElement(String value) {
        super(value);
    }

    public static IssuedElement createInstance(String value) {
        return (value != null) ? new IssuedElement(value) : null;
    }

    public static IssuedElement createInstance(final Element element) {
        // A node with no children gives an element holding "".
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }

}
