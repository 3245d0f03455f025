/*
 * Holds Find Range text in the form start-end. The int factory joins the two numbers with a
 * hyphen, e.g. (0, 49) gives "0-49". The node factory keeps the received text, or "" when the node
 * has no children.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.Namespace;
import com.brivirix.hd3.api.base.protocol.namespace.StringElement;

import org.kxml2.kdom.Element;

public class RangeElement extends StringElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Range";

    private RangeElement(String value) {
        super(value);
    }

    public static RangeElement createInstance(int start, int end) {
        // No order or sign check is made, so (5, -1) gives "5--1".
        return new RangeElement(String.valueOf(start) + '-' + String.valueOf(end));
    }

    public static RangeElement createInstance(Element root) {
        return new RangeElement(root.getChildCount() > 0 ? (String) root.getChild(0) : "");
    }

    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }

    public String tagName() {
        return ELEMENT_TAG;
    }
}
