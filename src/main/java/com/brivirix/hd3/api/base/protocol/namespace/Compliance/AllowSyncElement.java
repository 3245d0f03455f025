/*
 * Builds the AllowSync compliance flag from a parsed node as a boolean element, treating the first
 * child as an integer where any non-zero value means true. The Calendar, Contacts and Email
 * containers in this package read it for their sync setting.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Compliance;

import com.brivirix.hd3.api.base.protocol.namespace.BooleanElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class AllowSyncElement extends BooleanElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "AllowSync";

    private AllowSyncElement(boolean value) {
        super(value);
    }

    /**
     * Unparsable text, such as "" from a childless node, is reported on standard error and yields
     * null.
     */
    private static AllowSyncElement createInstance(String value) {
        if (value != null) {
            try {
                return new AllowSyncElement(Integer.parseInt(value) != 0);
            } catch (NumberFormatException e) {
                System.err.println("Invalid AllowSyncElement: " + value);
            }
        }
        return null;
    }

    public static AllowSyncElement createInstance(final Element element) {
        return createInstance(element.getChildCount() > 0 ? (String)element.getChild(0) : "");
    }

    public Namespace targetNamespace() { return TARGET_NAMESPACE; }

    public String tagName() { return ELEMENT_TAG; }

}
