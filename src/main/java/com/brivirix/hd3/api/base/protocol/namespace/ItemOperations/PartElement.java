/*
 * Parses an ItemOperations Part number from a node's text; only the node-based factory is public,
 * so instances come only from parsing.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ItemOperations;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class PartElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Part";

    private PartElement(int value) {
        super(value);
    }

    private static PartElement createInstance(String value) {
        if (value != null) {
            try {
                // Surrounding whitespace is trimmed first, so " 3 " gives 3.
                return new PartElement(Integer.parseInt(value.trim()));
            } catch (NumberFormatException e) {
                // Empty or non-numeric text, e.g. from a childless node, is logged and the factory
                // returns null.
                System.err.println("Invalid Part: " + value);
            }
        }
        return null;
    }

    public static PartElement createInstance(Element element) {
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
