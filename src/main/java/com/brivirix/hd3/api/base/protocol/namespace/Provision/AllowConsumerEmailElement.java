/*
 * Turns the AllowConsumerEmail element's text into a boolean element, where any nonzero integer
 * counts as true.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AllowConsumerEmailElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AllowConsumerEmail";

    private AllowConsumerEmailElement(boolean value) {
        super(value);
    }

    /**
     * Null input returns null. "0" yields false, and "1" or "5" yield true. Non-numeric text such
     * as "on" is logged to standard error and returns null. Each call creates a fresh object.
     */
    static AllowConsumerEmailElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowConsumerEmailElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowConsumerEmail: " + value);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The first child must be text. An element without children sends "", which fails to parse and
     * gives null.
     */
    public static AllowConsumerEmailElement createInstance(Element element) {
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
