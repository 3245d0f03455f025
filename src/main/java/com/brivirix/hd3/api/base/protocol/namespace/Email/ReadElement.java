/*
 * Models the read flag as two shared instances, UNREAD (0) and READ (1), so callers can compare
 * with ==. Every factory returns one of these two or null, and never a new object.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.EnumerationElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ReadElement extends EnumerationElement implements TargetNamespace {
    public static final String ELEMENT_TAG = "Read";

    public static final ReadElement UNREAD = new ReadElement(0, "The message has not been read.");
    public static final ReadElement READ = new ReadElement(1, "The message has been read.");

    private ReadElement(int value, String description) {
        super(value, description);
    }

    public static ReadElement createInstance(boolean read) {
        return read ? READ : UNREAD;
    }

    /**
     * Only "0" and "1" map to a flag; "2", "yes" or "" are printed to standard error and return
     * null, and a null string returns null with no message.
     */
    public static ReadElement createInstance(String value) {
        if (value != null) {
            try {
                switch (Integer.parseInt(value)) {
                    case 0: return UNREAD;
                    case 1: return READ;
                    default:
                        System.err.println("Invalid Read: " + value);
                        break;
                }
            } catch (NumberFormatException e) {
                System.err.println("Invalid Read: " + value);
            }
        }
        return null;
    }

    public static ReadElement createInstance(Element element) {
        // A childless node passes "", which fails parsing and so yields null.
        return createInstance(element.getChildCount() > 0 ? (String) element.getChild(0) : "");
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
