/*
 * Parses the AllowShareAttachment compliance node into a boolean element. The node's first child
 * is read as text and converted with Integer.parseInt, so "0" gives false while "1" or "-3" give
 * true. Construction is reachable only through the public node factory.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AllowShareAttachmentElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AllowShareAttachment";

    private AllowShareAttachmentElement(boolean value) {
        super(value);
    }

    /**
     * A failed parse prints the offending text to standard error and returns null.
     */
    private static AllowShareAttachmentElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowShareAttachmentElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowShareAttachmentElement: " + value);
            }
        }
        return null;
    }

    public static AllowShareAttachmentElement createInstance(final Element element) {
        // Passes "" when the node has no children, which leads to the null result above.
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }

}
