/*
 * Models a Truncated flag as an empty AirSyncBase element whose presence means true. False is
 * represented by a null instance rather than by a value.
 */
package com.brivirix.hd3.api.base.protocol.namespace.AirSyncBase;

import com.brivirix.hd3.api.base.protocol.namespace.EmptyElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class TruncatedElement extends EmptyElement
                                    implements TargetNamespace {
    public static final String ELEMENT_TAG = "Truncated";

    private TruncatedElement() {
    }

    /**
     * Text "0" maps to null and any other integer, such as "1" or "-5", to an element. Non-numeric
     * text, including the empty string from a childless element, is logged to stderr and also
     * gives null.
     */
    private static TruncatedElement createInstance(String value) {
        if (value != null) {
            try {
                if (Integer.parseInt(value) == 0) return null;
                return new TruncatedElement();
            } catch (NumberFormatException error) {
                System.err.println("Invalid Truncated: " +
                                   "(default Not Truncated)" + value);
                return null;
            }
        } else {
            return null;
        }
    }

    public static TruncatedElement createInstance(boolean truncated) {
        // False returns null, so the caller omits the tag entirely.
        if (truncated) {
            return new TruncatedElement();
        } else {
            return null;
        }
    }

    public static TruncatedElement createInstance(Element child) {
        String value = (child.getChildCount() > 0) ? (String) child.getChild(0): "";
        return createInstance(value);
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
