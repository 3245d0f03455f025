/*
 * Reads the AllowGALShare compliance flag from a parsed node as a boolean element. Its text is
 * parsed as an int, and any non-zero number counts as true. Only the node factory is public, so
 * instances come from parsed input.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AllowGALShareElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AllowGALShare";

    private AllowGALShareElement(boolean value) {
        super(value);
    }

    /**
     * Returns null when the text is not an integer, printing it to standard error. For example, ""
     * from an empty node and "true" both give null.
     */
    private static AllowGALShareElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowGALShareElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowGALShareElement: " + value);
            }
        }
        return null;
    }

    public static AllowGALShareElement createInstance(final Element element) {
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }
}
