/*
 * Represents a reminder as an integer element parsed from text, yielding null when the text is
 * missing or is not a valid int.
 */
package com.brivirix.hd3.api.base.protocol.namespace.Email;

import com.brivirix.hd3.api.base.protocol.namespace.IntegerElement;
import com.brivirix.hd3.api.base.protocol.namespace.Namespace;

import org.kxml2.kdom.Element;

public final class ReminderElement extends IntegerElement implements TargetNamespace {

    public static final String ELEMENT_TAG = "Reminder";

    public ReminderElement(int value) {
        super(value);
    }

    /**
     * Null input returns null without a message. Non-numeric or out-of-range text, such as "abc"
     * or "3000000000", is reported on System.err and also returns null. Signs are accepted, so
     * "-5" gives -5.
     */
    public static ReminderElement createInstance(String value) {

        if (value != null) {
            try {
                return new ReminderElement(Integer.parseInt(value));
            }
            catch (NumberFormatException e) {
                System.err.println("Invalid Reminder: " + value);
            }
        }
        return null;
    }

    public static ReminderElement createInstance(Element e) {
        // A childless element is read as an empty string, which fails parsing and yields null.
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
