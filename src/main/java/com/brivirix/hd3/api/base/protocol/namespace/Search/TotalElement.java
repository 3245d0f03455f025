/*
 * Holds the integer Total of a Search response, parsed from the element's text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Search;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class TotalElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Total";

    public TotalElement(int total) {
        super(total);
    }

    /**
     * Returns null for null input. For non-numeric text, such as "12a", it prints "Invalid Total"
     * and also returns null.
     */
    private static TotalElement createInstance(String total) {
        if (total != null) {
            try {
                return new TotalElement(Integer.parseInt(total));
            } catch (NumberFormatException e) {
                System.err.println("Invalid Total: " + total);
            }
        }
        return null;
    }

    public static TotalElement createInstance(Element element) {
        // An element with no children yields "". Parsing "" fails, so the result is null after the
        // error is printed.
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
