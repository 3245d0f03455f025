/*
 * Turns the AllowSaveAttachment compliance node into a boolean element, reading its first child as
 * an int where 0 means false and any other number means true. The string factory is private, so
 * the node overload is the sole public way to build one.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AllowSaveAttachmentElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AllowSaveAttachment";

    private AllowSaveAttachmentElement(boolean value) {
        super(value);
    }

    /**
     * A null string returns null quietly. Unparsable text, including the "" passed for an empty
     * node, prints a message to standard error and also returns null.
     */
    private static AllowSaveAttachmentElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowSaveAttachmentElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowSaveAttachmentElement: " + value);
            }
        }
        return null;
    }

    public static AllowSaveAttachmentElement createInstance(final Element element) {
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }
}
