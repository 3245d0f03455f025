/*
 * Turns the AllowPOPIMAPEmail element's text into a boolean element, where any nonzero integer
 * means true.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Provision;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AllowPOPIMAPEmailElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AllowPOPIMAPEmail";

    private AllowPOPIMAPEmailElement(boolean value) {
        super(value);
    }

    /**
     * Null returns null. "0" yields false, while "1" or "4" yield true. Text that is not a decimal
     * integer is logged to standard error and returns null. A fresh instance is created per call.
     */
    static AllowPOPIMAPEmailElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowPOPIMAPEmailElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowPOPIMAPEmail: " + value);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Takes the first child as text. Without children, "" is passed, parsing fails and the result
     * is null.
     */
    public static AllowPOPIMAPEmailElement createInstance(Element element) {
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
