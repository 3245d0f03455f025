/*
 * Represents whether a search result has attachments, built from a number in the text.
 * createInstance(String) parses the value as an integer and treats any count above zero as true.
 * createInstance(Element) reads the first text child and sends it through the same parsing.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Find;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public class HasAttachmentsElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "HasAttachments";

    public HasAttachmentsElement(boolean value) {
        super(value);
    }

    public static HasAttachmentsElement createInstance(String value) {
        if (value != null) {
            try {
                // For example, "2" gives true, while "0" or "-1" give false. Non-numeric text such
                // as "true" or "" throws NumberFormatException, which is logged to standard error
                // and turned into a null return.
                int count = Integer.parseInt(value);
                return new HasAttachmentsElement(count > 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid HasAttachments: " + value);
                return null;
            }
        } else {
            return null;
        }
    }

    public static HasAttachmentsElement createInstance(Element root) {
        // A childless element passes "", which fails to parse and so returns null instead of
        // false.
        return createInstance(root.getChildCount() > 0 ? (String) root.getChild(0) : "");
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
