/*
 * Holds the folder limit of a Ping as an integer element and parses it from a kXML DOM element in
 * the same way as the heartbeat interval.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Ping;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class MaxFoldersElement extends IntegerElement
        implements TargetNamespace {
    public static final String ELEMENT_TAG = "MaxFolders";

    public MaxFoldersElement(int value) {
        super(value);
    }

    /**
     * Text that is not a decimal int, such as "12a" or the empty string, is logged to standard
     * error and yields null instead of throwing.
     */
    private static MaxFoldersElement createInstance(String value) {
        if (value != null) {
            try {
                return new MaxFoldersElement(Integer.parseInt(value));
            } catch (NumberFormatException e) {
                System.err.println("Invalid MaxFolders: " + value);
            }
        }
        return null;
    }

    public static MaxFoldersElement createInstance(Element element) {
        return createInstance(
                element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
