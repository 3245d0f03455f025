/*
 * Parses an integer status into an enumeration element. It reuses three shared constants for codes
 * 0, 1 and 2 and creates a new element for any other integer.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.CommonStatusCodes;
import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class StatusElement extends EnumerationElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "FlagStatus";

    public static final StatusElement CLEARED  = new StatusElement(0, "Flag cleared.");
    public static final StatusElement COMPLETE = new StatusElement(1, "Complete.");
    public static final StatusElement ACTIVE   = new StatusElement(2, "Active.");

    private StatusElement(int value, String description) {
        super(value, description);
    }

    public static StatusElement createInstance(String value) {

        if (value != null) {
            try {
                StatusElement v;
                switch (Integer.parseInt(value)) {
                    case 0: v = CLEARED; break;
                    case 1: v = COMPLETE; break;
                    case 2: v = ACTIVE; break;
                    default:
                        // Any other code, such as 5, gets a fresh instance described by
                        // CommonStatusCodes.getDescription(5). An identity check against the
                        // shared constants therefore fails for it. Parsing again here cannot
                        // throw, because the switch has already parsed the same string.
                        v = new StatusElement(Integer.parseInt(value), CommonStatusCodes.getDescription(Integer.parseInt(value)));
                        break;
                }
                return v;
            }
            catch (NumberFormatException e) {
                // Non-numeric text is reported on System.err and yields null. Null input returns
                // null without a message.
                System.err.println("Invalid value: " + value);
            }
        }
        return null;
    }

    public static StatusElement createInstance(Element e) {
        // A childless element reads as an empty string and so yields null.
        return createInstance(
                e.getChildCount() > 0 ?
                        (String)e.getChild(0) : "");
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
