/*
 * Integer element for Occurrences, read from the first text child of a node.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class OccurrencesElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Occurrences";

    public OccurrencesElement(int value) {
        super(value);
    }

    /**
     * Non-numeric text is printed to standard error and gives null; sign and range are not
     * checked, so "-1" parses to -1 and "+5" to 5.
     */
    static OccurrencesElement createInstance(final String stringValue) {
        if (stringValue != null) {
            try {
                return new OccurrencesElement(Integer.parseInt(stringValue));
            } catch (NumberFormatException e) {
                System.err.println("Invalid Occurrences: " + stringValue);
            }
        }
        return null;
    }

    public static OccurrencesElement createInstance(Element element) {
        // A childless node passes "", which cannot be parsed, so the result is null rather than a
        // zero count.
        return createInstance((element.getChildCount() > 0) ? (String) element.getChild(0) : "");
    }

    @Override
    public String tagName() {
        return ELEMENT_TAG;
    }

    @Override
    public Namespace targetNamespace() {
        return TARGET_NAMESPACE;
    }
}
