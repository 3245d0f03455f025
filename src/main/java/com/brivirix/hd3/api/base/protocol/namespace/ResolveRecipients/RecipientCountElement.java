/*
 * Holds the integer recipient count carried in a ResolveRecipients response, parsed from an
 * element's text.
 */
package com.brivirix.hd3.api.base.protocol.namespace.ResolveRecipients;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class RecipientCountElement extends IntegerElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "RecipientCount";

    public RecipientCountElement(int count) {
        super(count);
    }

    /**
     * Returns null both for null input and for text that is not a decimal int, logging the latter
     * to stderr; for example "25" gives 25 and "2x" gives null.
     */
    private static RecipientCountElement createInstance(String count) {
        if (count != null) {
            try {
                return new RecipientCountElement(Integer.parseInt(count));
            } catch (NumberFormatException e) {
                // Invalid RecipientCount value
                System.err.println("Invalid RecipientCount: " + count);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The first child is cast to String, so it must be a text node. An element with no children
     * passes an empty string, which fails parsing and yields null.
     */
    public static RecipientCountElement createInstance(Element elm) {
        String countStr = "";
        if (elm.getChildCount() > 0) {
            countStr = (String)elm.getChild(0);
        }

        return createInstance(countStr);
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
